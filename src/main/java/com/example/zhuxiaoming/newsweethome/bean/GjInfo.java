/*
 * Holds one account's identity, registration and certification data, age, two coordinate pairs,
 * marker text, business place, level, trade count and one more text value. It is a plain mutable
 * holder: each setter stores its argument unchanged, each getter returns it, and no method derives
 * one field from another. Numeric fields start at 0 or 0.0 and text fields at null, so a reader
 * cannot tell an unset age or position from a real zero. The class does not implement
 * Serializable.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class GjInfo {
    private String sid;                              //网络版账号SID
    private String callNumber;                       //用户电话号码
    private String webName;                          //网络版账号网名
    private String userPhoto;                       //用户头像
    private String regTime;                         //网站注册时间
    private String userSex;                         //用户性别
    /**
     * Both certification values are bare ints with no matching text fields, unlike
     * BeanUserInfoForMap, which stores a code and a String for each.
     */
    private int userRzClass;                    //用户认证级别
    private int userRzType;                     //用户认证方式
    private String userBornPlace;              //用户籍贯
    private String userRzTime;                      //用户认证时间
    /**
     * Defaults to 0 when never set, and any int, including a negative one, is accepted.
     */
    private int nianling;                               //用户年龄
    /**
     * This lat and lon pair and the userYYPlaceLat and userYYPlaceLon pair further down are
     * independent. Setting the business place never moves this position.
     */
    private double lat;                             //用户地址信息
    private double lon;                             //用户地址信息
    private String userMarkerName;                       //用户工作标记名
    private String userMarkerInfo;                       //用户标记信息
    private String userYYPlace;                      //用户营业地点
    private double userYYPlaceLat;                  //用户营业地点纬度
    private double userYYPlaceLon;                   //用户营业地点经度
    private String userLevel;                        //用户等级
    private int jyCount;                            //用户交易总数
    /**
     * Stored as a String rather than a number, so any count arrives as text and is not parsed
     * here.
     */
    private String userGz;                          //用户关注数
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

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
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

    public String getUserBornPlace() {
        return userBornPlace;
    }

    public void setUserBornPlace(String userBornPlace) {
        this.userBornPlace = userBornPlace;
    }

    public String getUserRzTime() {
        return userRzTime;
    }

    public void setUserRzTime(String userRzTime) {
        this.userRzTime = userRzTime;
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

    public String getUserMarkerName() {
        return userMarkerName;
    }

    public void setUserMarkerName(String userMarkerName) {
        this.userMarkerName = userMarkerName;
    }

    public String getUserMarkerInfo() {
        return userMarkerInfo;
    }

    public void setUserMarkerInfo(String userMarkerInfo) {
        this.userMarkerInfo = userMarkerInfo;
    }

    public String getUserYYPlace() {
        return userYYPlace;
    }

    public void setUserYYPlace(String userYYPlace) {
        this.userYYPlace = userYYPlace;
    }

    public double getUserYYPlaceLat() {
        return userYYPlaceLat;
    }

    public void setUserYYPlaceLat(double userYYPlaceLat) {
        this.userYYPlaceLat = userYYPlaceLat;
    }

    public double getUserYYPlaceLon() {
        return userYYPlaceLon;
    }

    public void setUserYYPlaceLon(double userYYPlaceLon) {
        this.userYYPlaceLon = userYYPlaceLon;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    /**
     * Exposed as bean property nianling, while the other fields use English-style names; callers
     * must use this exact accessor name.
     */
    public int getNianling() {
        return nianling;
    }

    public void setNianling(int nianling) {
        this.nianling = nianling;
    }

    public String getUserGz() {
        return userGz;
    }

    public void setUserGz(String userGz) {
        this.userGz = userGz;
    }

    /**
     * jyCount is an int that starts at 0. Nothing here increments it, so it changes only when
     * setJyCount is called.
     */
    public int getJyCount() {
        return jyCount;
    }

    public void setJyCount(int jyCount) {
        this.jyCount = jyCount;
    }
}
