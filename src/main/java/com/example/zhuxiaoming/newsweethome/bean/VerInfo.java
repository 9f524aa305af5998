package com.example.zhuxiaoming.newsweethome.bean;

/**
 * Current app version, the "data" of getAppVersionInfo.
 */
public class VerInfo {
    private int verCode;
    private String verName;
    private String appName;

    public int getVerCode() {
        return verCode;
    }

    public String getVerName() {
        return verName;
    }

    public String getAppName() {
        return appName;
    }
}
