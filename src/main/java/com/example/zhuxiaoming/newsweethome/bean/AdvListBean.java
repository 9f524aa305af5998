/*
 * Holds three string fields, topImg, nidSrc and sid, with getters and setters that store and
 * return them unchanged; each field stays null until its setter runs.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class AdvListBean {

    private String topImg;
    private String nidSrc;
    private String sid;

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public String getNidSrc() {
        return nidSrc;
    }

    public void setNidSrc(String nidSrc) {
        this.nidSrc = nidSrc;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
