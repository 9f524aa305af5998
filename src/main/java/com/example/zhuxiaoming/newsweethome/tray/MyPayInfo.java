/*
 * Opens a Tray preferences store named "myLocation", at version 1, for the given context.
 */
package com.example.zhuxiaoming.newsweethome.tray;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;

public class MyPayInfo extends TrayPreferences {

    public MyPayInfo(final Context context) {
        super(context, "myLocation", 1);
    }

}
