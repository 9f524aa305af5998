package com.example.zhuxiaoming.newsweethome.tray;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;

/**
 * Tray store with the module name "myLogin" and version 1; the login is read from its key "myInfo".
 */
public class MyLogin extends TrayPreferences {

    public MyLogin(final Context context) {
        super(context, "myLogin", 1);
    }

}
