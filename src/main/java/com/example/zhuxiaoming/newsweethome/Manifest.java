/*
 * Holds the WRITE_SETTINGS permission name as a string constant.
 */
package com.example.zhuxiaoming.newsweethome;

public final class Manifest {

    public static final class permission {
        public static final String WRITE_SETTINGS = "android.permission.WRITE_SETTINGS";
    }
}
