package com.example.zhuxiaoming.newsweethome.tray;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;

/**
 * Tray store with the module name "myLocation" and version 1; the position is read from its keys
 * "lat" and "lon".
 */
public class MyLocation extends TrayPreferences {

    public MyLocation(final Context context) {
        super(context, "myLocation", 1);
    }

}
