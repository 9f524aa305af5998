/*
 * Holds one list row for a gid: its numeric state and state text, the two party sids, its creation
 * time in two String forms, the counterpart's name, photo and number, a target place with
 * coordinates, and a class code. Every field is stored exactly as set and read back unchanged.
 * Nothing converts, formats or cross-checks the fields, so paired values such as the state code
 * and its text only agree if the caller sets both.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class GdlbBean {
    private String gid;                             //订单号
    /**
     * Here the state is an int, while GidingListBean keeps gidState as a String. Moving a value
     * between the two beans needs an explicit conversion such as Integer.parseInt or
     * String.valueOf.
     */
    private int gidState;                       //交易状态
    private String gidStateString;
    private String xiadanrenSid;        //下单人身份id
    private String jiedanrenSid;            //接单人身份id
    /**
     * Both time fields are plain Strings that are never parsed or formatted here, so setting one
     * leaves the other unchanged. The accessors keep the spelling Stirng, so callers must use
     * getGidCreateTimeStirng and setGidCreateTimeStirng.
     */
    private String gidCreateTime;          //订单创建时间
    private String gidCreateTimeStirng;
    private String showName;
    private String userPhoto;
    private String callNumber;
    /**
     * The target coordinates read 0.0 until set, which looks the same as a real zero coordinate.
     */
    private double objLat;
    private double objLon;
    private String objPlace;
    /**
     * Only the int code is held here, with no matching text field as BeanUserInfoForMap has.
     */
    private int rzClassCode;

    public int getRzClassCode() {
        return rzClassCode;
    }

    public void setRzClassCode(int rzClassCode) {
        this.rzClassCode = rzClassCode;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public int getGidState() {
        return gidState;
    }

    public void setGidState(int gidState) {
        this.gidState = gidState;
    }

    public String getGidStateString() {
        return gidStateString;
    }

    public void setGidStateString(String gidStateString) {
        this.gidStateString = gidStateString;
    }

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

    public String getGidCreateTime() {
        return gidCreateTime;
    }

    public void setGidCreateTime(String gidCreateTime) {
        this.gidCreateTime = gidCreateTime;
    }

    public String getGidCreateTimeStirng() {
        return gidCreateTimeStirng;
    }

    public void setGidCreateTimeStirng(String gidCreateTimeStirng) {
        this.gidCreateTimeStirng = gidCreateTimeStirng;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public double getObjLat() {
        return objLat;
    }

    public void setObjLat(double objLat) {
        this.objLat = objLat;
    }

    public double getObjLon() {
        return objLon;
    }

    public void setObjLon(double objLon) {
        this.objLon = objLon;
    }

    public String getObjPlace() {
        return objPlace;
    }

    public void setObjPlace(String objPlace) {
        this.objPlace = objPlace;
    }
}
