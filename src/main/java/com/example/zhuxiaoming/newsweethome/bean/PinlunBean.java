/*
 * Holds one entry with its nid, the writer's sid under punlunrenSID, the content text, countZan
 * with zanList, the replyTime string and the writer's display fields, all as unvalidated mutable
 * fields.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class PinlunBean {
    private String nid;
    private String punlunrenSID;
    private String content;
    /**
     * countZan and zanList are stored separately, so the count is not recomputed when the list
     * string changes, and a caller must set both.
     */
    private int countZan;
    private String zanList;
    /**
     * replyTime is kept as a string exactly as given; nothing here parses it or orders by it.
     */
    private String replyTime;
    private String userGz;
    private String webName;
    private String userPhoto;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getPunlunrenSID() {
        return punlunrenSID;
    }

    public void setPunlunrenSID(String punlunrenSID) {
        this.punlunrenSID = punlunrenSID;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCountZan() {
        return countZan;
    }

    public void setCountZan(int countZan) {
        this.countZan = countZan;
    }

    public String getZanList() {
        return zanList;
    }

    public void setZanList(String zanList) {
        this.zanList = zanList;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getUserGz() {
        return userGz;
    }

    public void setUserGz(String userGz) {
        this.userGz = userGz;
    }

    public String getWebName() {
        return webName;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
