/*
 * Holds one news record, which the home fragment parses with Gson from the server's data array and
 * passes whole to the detail screen as an Intent extra; that extra needs the class to be
 * Serializable. Gson fills fields by matching their names to JSON keys, so renaming a field stops
 * that value from being parsed. The row adapters read the title, source name, push time, image
 * URLs and article link, and newsType decides which row adapter draws the item.
 */
package com.example.zhuxiaoming.newsweethome.adapter_home;

import java.io.Serializable;
import java.util.List;

/**
 * 每条新闻的bean信息
 */

public class News implements Serializable {

    private String sid;
    /**
     * Sent as the nid extra when the row is tapped.
     */
    private String nid;
    private int nidClass;
    private int nidType;
    private int nidState;
    /**
     * Shown as the row text and sent as the title extra.
     */
    private String nidTitle;
    private String nidBody;
    private String topImg;
    private String vcdSrc;
    private String vcdImg;
    /**
     * Article link; each row adapter stores it on the title view's tag, and the tap handler sends
     * it as linkUrl.
     */
    private String nidSrc;
    private String webName;
    private String pushTime;
    /**
     * Image URLs; rows of type 1 read index 0 and rows of type 2 read indexes 0 to 2.
     */
    private List<String> imgList;
    /**
     * Public and read directly by each row adapter's isConformNews. With the three adapters the
     * fragment registers, any value other than 0, 1 or 2 matches none, and
     * NewsAdapter.getItemViewType throws.
     */
    public int newsType = 0; //新闻类别 0表示无图 1表示单图 2 表示3图


    public String getWebName() {
        return webName;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public int getNidClass() {
        return nidClass;
    }

    public void setNidClass(int nidClass) {
        this.nidClass = nidClass;
    }

    public int getNidType() {
        return nidType;
    }

    public void setNidType(int nidType) {
        this.nidType = nidType;
    }

    public int getNidState() {
        return nidState;
    }

    public void setNidState(int nidState) {
        this.nidState = nidState;
    }

    public String getNidTitle() {
        return nidTitle;
    }

    public void setNidTitle(String nidTitle) {
        this.nidTitle = nidTitle;
    }

    public String getNidBody() {
        return nidBody;
    }

    public void setNidBody(String nidBody) {
        this.nidBody = nidBody;
    }

    public String getTopImg() {
        return topImg;
    }

    public void setTopImg(String topImg) {
        this.topImg = topImg;
    }

    public String getVcdSrc() {
        return vcdSrc;
    }

    public void setVcdSrc(String vcdSrc) {
        this.vcdSrc = vcdSrc;
    }

    public String getVcdImg() {
        return vcdImg;
    }

    public void setVcdImg(String vcdImg) {
        this.vcdImg = vcdImg;
    }

    public String getNidSrc() {
        return nidSrc;
    }

    public void setNidSrc(String nidSrc) {
        this.nidSrc = nidSrc;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
