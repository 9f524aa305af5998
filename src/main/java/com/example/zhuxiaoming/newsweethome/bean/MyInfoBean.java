/*
 * Carries one user's profile as mutable fields with getters and setters: contact identifiers,
 * times, rz codes, city, a position and counters. Times and the expiry are kept as strings exactly
 * as given, nothing is parsed, and no setter checks its input or touches another field.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class MyInfoBean {
    private String sid;
    private String callNumber;
    private String WXID;
    private String QQID;
    private String webName;
    private String userPhoto;
    private String regTime;
    private String lastLoginTime;
    /**
     * userRzClass and userRzType are primitive ints, so a profile never filled in reports 0 for
     * both instead of null, and that 0 cannot be told apart from a real code of 0.
     */
    private int userRzClass;
    private int userRzType;
    private String userGz;
    private String userRzExpire;
    private String locateCityCode;
    private String locateCityCity;
    private String userAlipayAccount;
    /**
     * lat and lon are primitive doubles that default to 0.0, so an unset position reads as
     * latitude 0, longitude 0.
     */
    private double lat;
    private double lon;
    private String lastTimes;
    private int jyCount;
    private String userLevel;

    /**
     * This getter and setter are named differently from the field they read and write, so the bean
     * property name taken from the accessors does not match the field name.
     */
    public String getAlipayAcount() {
        return userAlipayAccount;
    }

    /**
     * The parameter name also differs from the field; the value is stored as given, null included.
     */
    public void setAlipayAcount(String userAlipayAcount) {
        this.userAlipayAccount = userAlipayAcount;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    /**
     * Because the first two letters after get are capitals, the JavaBeans property name stays WXID
     * and matches the field; the same holds for QQID.
     */
    public String getWXID() {
        return WXID;
    }

    public void setWXID(String WXID) {
        this.WXID = WXID;
    }

    public String getQQID() {
        return QQID;
    }

    public void setQQID(String QQID) {
        this.QQID = QQID;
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

    public String getRegTime() {
        return regTime;
    }

    public void setRegTime(String regTime) {
        this.regTime = regTime;
    }

    public String getLastLoginTime() {
        return lastLoginTime;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }

    public int getUserRzClass() {
        return userRzClass;
    }

    public void setUserRzClass(int userRzClass) {
        this.userRzClass = userRzClass;
    }

    public int getUserRzType() {
        return userRzType;
    }

    public void setUserRzType(int userRzType) {
        this.userRzType = userRzType;
    }

    public String getUserGz() {
        return userGz;
    }

    public void setUserGz(String userGz) {
        this.userGz = userGz;
    }

    public String getUserRzExpire() {
        return userRzExpire;
    }

    public void setUserRzExpire(String userRzExpire) {
        this.userRzExpire = userRzExpire;
    }

    public String getLocateCityCode() {
        return locateCityCode;
    }

    public void setLocateCityCode(String locateCityCode) {
        this.locateCityCode = locateCityCode;
    }

    public String getLocateCityCity() {
        return locateCityCity;
    }

    public void setLocateCityCity(String locateCityCity) {
        this.locateCityCity = locateCityCity;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getLastTimes() {
        return lastTimes;
    }

    public void setLastTimes(String lastTimes) {
        this.lastTimes = lastTimes;
    }

    /**
     * jyCount holds only what was last set; nothing in this class counts or increments it.
     */
    public int getJyCount() {
        return jyCount;
    }

    public void setJyCount(int jyCount) {
        this.jyCount = jyCount;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }
}
