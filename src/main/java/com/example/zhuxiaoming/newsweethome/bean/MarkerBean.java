/*
 * Holds what one map marker needs for a user: sid, name and photo, certification and level codes
 * with their text, a current and a second coordinate pair, and a fee value. It is a plain mutable
 * holder in which each setter stores its argument unchanged and each getter returns it. Nothing
 * keeps a code and its text in step, and nothing relates the two coordinate pairs.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class MarkerBean {
    private String sid;
    private String showName;
    private String userPhoto;
    private int rzClassCode;
    private String rzClassString;
    private int rzTypeCode;
    private String rzTypeString;
    /**
     * The level is an int with a separate text field here, while BeanUserInfoForMap stores level
     * only as a String. Converting between the two beans means choosing which value to carry over.
     */
    private int userLevel;
    private String userLevelString;
    private double curLon;
    private double curLat;
    /**
     * inventedLat and inventedLon are kept apart from curLat and curLon, and no code here computes
     * one pair from the other. Both read 0.0 until set.
     */
    private double inventedLat;
    private double inventedLon;
    /**
     * A double here, while BeanUserInfoForMap holds referenceFeeUnit as an int. Copying that int
     * in widens it exactly, but copying this double there would need an explicit cast that drops
     * the fraction, for example 2.5 to 2.
     */
    private double feeUnit;

    public double getFeeUnit() {
        return feeUnit;
    }

    public void setFeeUnit(double feeUnit) {
        this.feeUnit = feeUnit;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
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

    public String getRzTypeString() {
        return rzTypeString;
    }

    public void setRzTypeString(String rzTypeString) {
        this.rzTypeString = rzTypeString;
    }

    public int getRzClassCode() {
        return rzClassCode;
    }

    public void setRzClassCode(int rzClassCode) {
        this.rzClassCode = rzClassCode;
    }

    public int getRzTypeCode() {
        return rzTypeCode;
    }

    public void setRzTypeCode(int rzTypeCode) {
        this.rzTypeCode = rzTypeCode;
    }

    public String getRzClassString() {
        return rzClassString;
    }

    public void setRzClassString(String rzClassString) {
        this.rzClassString = rzClassString;
    }

    public String getUserLevelString() {
        return userLevelString;
    }

    public void setUserLevelString(String userLevelString) {
        this.userLevelString = userLevelString;
    }

    public int getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public double getCurLat() {
        return curLat;
    }

    public void setCurLat(double curLat) {
        this.curLat = curLat;
    }

    public double getCurLon() {
        return curLon;
    }

    public void setCurLon(double curLon) {
        this.curLon = curLon;
    }

    public double getInventedLat() {
        return inventedLat;
    }

    public void setInventedLat(double inventedLat) {
        this.inventedLat = inventedLat;
    }

    public double getInventedLon() {
        return inventedLon;
    }

    public void setInventedLon(double inventedLon) {
        this.inventedLon = inventedLon;
    }
}
