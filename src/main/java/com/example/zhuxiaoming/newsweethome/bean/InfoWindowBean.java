/*
 * Holds the few values one info window shows for a user: sid, name, photo, a text label, an int
 * count, a phone number and a coordinate pair. Every accessor reads or writes one field directly,
 * with no checks, and fields start at null or 0 until set.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class InfoWindowBean {
    private String sid;
    private String webName;
    private String userPhoto;
    private String userGz;                  //用户工种
    private int jfCount;                    //用户交易积分
    private String callNumber;            //拨打电话号码

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public String getUserGz() {
        return userGz;
    }

    /**
     * The setter sits between unrelated getters. Member order has no effect in Java, so callNumber
     * behaves like the other String fields.
     */
    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setUserGz(String userGz) {
        this.userGz = userGz;
    }

    public int getJfCount() {
        return jfCount;
    }

    public void setJfCount(int jfCount) {
        this.jfCount = jfCount;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    /**
     * JavaBeans introspection names this property lot, after the getter, so code that looks up
     * properties by name must use lot, not lon.
     */
    public double getLot() {
        return lot;
    }

    public void setLot(double lot) {
        this.lot = lot;
    }

    /**
     * Declared after the accessors that use them. Both coordinates read 0.0 until set, the same as
     * a real zero.
     */
    private double lat;                     //纬度
    private double lot;                     //经度


}
