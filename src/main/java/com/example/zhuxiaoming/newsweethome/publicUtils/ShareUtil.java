package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.app.Activity;

/**
 * Share helper bound to one screen. The screens only create it; the sharing itself is done
 * through the WeChat and QQ SDK calls in those screens.
 */
public class ShareUtil {

    private final Activity activity;

    public ShareUtil(Activity activity) {
        this.activity = activity;
    }
}
