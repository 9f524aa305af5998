/*
 * Holds one news record as plain fields whose getters and setters store and return values without
 * checks or conversion. The list adapter reads webName, nidTitle, pushTime and imgList from it
 * through Bean_news_Enti_basic. setImgList keeps the caller's list object itself, so later changes
 * to that list show up here.
 */
package com.example.zhuxiaoming.newsweethome.apapter_news_list;

import java.util.List;

public class Bean_news_test {
    private String sid;
    private String webName;
    private String nid;
    private int nidClass;
    private int nidType;
    private int nidState;
    /**
     * The adapter shows this text in tv_content for every layout type.
     */
    private String nidTitle;
    private String nidBody;
    private String topImg;
    private String vcdSrc;
    private String vcdImg;
    private String nidSrc;
    /**
     * Kept as a string and shown unchanged in tv_time; nothing here parses or formats it.
     */
    private String pushTime;
    /**
     * Depending on the entry's item type, the adapter reads position 0 or positions 0 to 2 from
     * this list, so for picture rows the list must hold that many URLs.
     */
    private List<String> imgList;

    /**
     * Public, with no accessors, and starts at 0; the adapter picks layouts from
     * Bean_news_Enti_basic's item type, not from this field.
     */
    public int newsType = 0;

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
