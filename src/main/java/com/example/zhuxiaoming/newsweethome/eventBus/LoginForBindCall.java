/*
 * Wraps the Intent passed to its constructor and hands the same reference back from getParam, with
 * no copying.
 */
package com.example.zhuxiaoming.newsweethome.eventBus;

import android.content.Intent;

public class LoginForBindCall {
    private Intent param;
    private int optype=0;

    public LoginForBindCall(Intent intent){
        param = intent;
    }

    public Intent getParam(){
        return param;
    }
}
