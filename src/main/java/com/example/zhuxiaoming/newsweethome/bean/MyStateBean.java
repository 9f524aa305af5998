/*
 * Carries one posted item with its ids, body, counters, media sources and the poster's display
 * fields, as mutable fields with getters and setters. Counters and the values beside them are
 * stored independently, and the image list is held by reference.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import java.util.List;

public class MyStateBean {
    private String nid;
    private String sid;
    /**
     * nidType, nidClass and nidState are primitive ints that default to 0 and are not checked
     * against any set of values.
     */
    private int nidType;
    private String nidBody;
    private int nidClass;
    private int nidState;
    private String pushTime;
    private String curAoiName;
    private String nidVCDImg;
    private String nidVCDsrc;
    /**
     * countZan is not derived from zanList, which is a single String rather than a list, so the
     * two can disagree unless the caller sets both.
     */
    private int countZan;
    private String zanList;
    /**
     * countPinlun and contFenxian are plain ints with no increment logic here; their values come
     * only from the setters.
     */
    private int countPinlun;
    private int contFenxian;
    private String userGz;
    private String webName;
    private String userPhoto;
    /**
     * imgList is the only collection field, and it is null until set.
     */
    private List<String> imgList;

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public int getNidType() {
        return nidType;
    }

    public void setNidType(int nidType) {
        this.nidType = nidType;
    }

    public String getNidBody() {
        return nidBody;
    }

    public void setNidBody(String nidBody) {
        this.nidBody = nidBody;
    }

    /**
     * setNidClass and setNidState come before their getters but work like the other accessors,
     * storing the value unchecked.
     */
    public void setNidClass(int nidClass) {
        this.nidClass = nidClass;
    }

    public int getNidClass() {
        return nidClass;
    }

    public void setNidState(int nidState) {
        this.nidState = nidState;
    }

    public int getNidState() {
        return nidState;
    }

    public String getPushTime() {
        return pushTime;
    }

    public void setPushTime(String pushTime) {
        this.pushTime = pushTime;
    }

    public String getCurAoiName() {
        return curAoiName;
    }

    public void setCurAoiName(String curAoiName) {
        this.curAoiName = curAoiName;
    }

    public String getNidVCDImg() {
        return nidVCDImg;
    }

    public void setNidVCDImg(String nidVCDImg) {
        this.nidVCDImg = nidVCDImg;
    }

    public String getNidVCDsrc() {
        return nidVCDsrc;
    }

    public void setNidVCDsrc(String nidVCDsrc) {
        this.nidVCDsrc = nidVCDsrc;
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

    public int getCountPinlun() {
        return countPinlun;
    }

    public void setCountPinlun(int countPinlun) {
        this.countPinlun = countPinlun;
    }

    public int getContFenxian() {
        return contFenxian;
    }

    public void setContFenxian(int contFenxian) {
        this.contFenxian = contFenxian;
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

    public List<String> getImgList() {
        return imgList;
    }

    /**
     * Stores the caller's list itself, not a copy, and getImgList returns that same object, so
     * changes made through either reference show up in this bean.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }
}
