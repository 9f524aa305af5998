/*
 * Holds one gid entry with a state, content text, time and image list, all stored as set with no
 * checks. gidState is a String here, unlike the int in GdlbBean.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import java.util.List;

public class GidingListBean {
    private String gid;
    private String gidState;
    private String gidingContent;
    private String gidingTime;
    /**
     * Null until set. The setter and getter share the caller's list object rather than copying it.
     */
    private List<String> gidingImgList;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getGidState() {
        return gidState;
    }

    public void setGidState(String gidState) {
        this.gidState = gidState;
    }

    public String getGidingContent() {
        return gidingContent;
    }

    public void setGidingContent(String gidingContent) {
        this.gidingContent = gidingContent;
    }

    public String getGidingTime() {
        return gidingTime;
    }

    public void setGidingTime(String gidingTime) {
        this.gidingTime = gidingTime;
    }

    public List<String> getGidingImgList() {
        return gidingImgList;
    }

    public void setGidingImgList(List<String> gidingImgList) {
        this.gidingImgList = gidingImgList;
    }
}
