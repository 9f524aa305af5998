/*
 * Carries one record keyed by gid together with two party sids, a display name and photo, a push
 * time, several int scores, a text and a list of image strings. It is a plain mutable holder with
 * no logic: fields start at null or 0 until set, and no setter checks its input. Unlike
 * BeanUserInfoForMap, it does not implement Serializable, so it cannot go through Java object
 * serialization as it is.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import java.util.List;

public class CommentBean {
    private String xiadanrenSid;
    private String jiedanrenSid;
    private String showName;
    private String showPhoto;
    private String gid;
    private int replyType;
    private String pushTime;
    private int gidGood;
    /**
     * The three scores are separate ints, and nothing here combines them. The similarly named
     * averages in BeanUserInfoForMap are float, so copying a score there widens it without
     * rounding, but no averaging happens in either bean.
     */
    private int plyGCZL;
    private int plyFWTD;
    private int plyCSSX;
    /**
     * An int rather than a boolean. Any value is accepted and it reads 0 until set.
     */
    private int isNil;
    private String gidValuationContent;
    private List<String> gidValuationImgList;

    public String getXiadanrenSid() {
        return xiadanrenSid;
    }

    public void setXiadanrenSid(String xiadanrenSid) {
        this.xiadanrenSid = xiadanrenSid;
    }

    public String getJiedanrenSid() {
        return jiedanrenSid;
    }

    public void setJiedanrenSid(String jiedanrenSid) {
        this.jiedanrenSid = jiedanrenSid;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowPhoto() {
        return showPhoto;
    }

    public void setShowPhoto(String showPhoto) {
        this.showPhoto = showPhoto;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getReplyType() {
        return replyType;
    }

    public void setReplyType(int replyType) {
        this.replyType = replyType;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public int getGidGood() {
        return gidGood;
    }

    public void setGidGood(int gidGood) {
        this.gidGood = gidGood;
    }

    public int getPlyGCZL() {
        return plyGCZL;
    }

    public void setPlyGCZL(int plyGCZL) {
        this.plyGCZL = plyGCZL;
    }

    public int getPlyFWTD() {
        return plyFWTD;
    }

    public void setPlyFWTD(int plyFWTD) {
        this.plyFWTD = plyFWTD;
    }

    public int getPlyCSSX() {
        return plyCSSX;
    }

    public void setPlyCSSX(int plyCSSX) {
        this.plyCSSX = plyCSSX;
    }

    public int getIsNil() {
        return isNil;
    }

    public void setIsNil(int isNil) {
        this.isNil = isNil;
    }

    public String getGidValuationContent() {
        return gidValuationContent;
    }

    public void setGidValuationContent(String gidValuationContent) {
        this.gidValuationContent = gidValuationContent;
    }

    public List<String> getGidValuationImgList() {
        return gidValuationImgList;
    }

    /**
     * Stores the caller's list reference as is, with no copy; the getter hands back that same
     * object, or null if none was set.
     */
    public void setGidValuationImgList(List<String> gidValuationImgList) {
        this.gidValuationImgList = gidValuationImgList;
    }
}
