/*
 * Names the Tray preference module "userInfo" at version 1, where UserService keeps every value it
 * stores.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import android.content.Context;

import net.grandcentrix.tray.TrayPreferences;

public class UserInfoTray extends TrayPreferences {

	private static final int version = 1;

	public UserInfoTray(Context context) {
		super(context, "userInfo", version);
	}

}
