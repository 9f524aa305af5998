/*
 * Holds one map marker's data as plain mutable fields with getters and setters, with no
 * validation, no derived values and no links between fields. Each code is kept beside its own
 * display string, and a location is kept twice, as a cur pair and an invented pair.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class MarkerDomain {
    private String sid;
    private String showName;
    private String userPhoto;
    /**
     * The int codes default to 0 when never set, and nothing here keeps them in step with
     * rzClassString or rzTypeString, so a caller that changes a code must also set the matching
     * string.
     */
    private int rzClassCode;
    private int rzTypeCode;
    private String rzTypeString;
    private String rzClassString;
    private String userLevelString;
    private String userLevel;
    /**
     * All four coordinates are primitive doubles, so an unset one reads as 0.0 rather than null; a
     * marker never given a position sits at latitude 0, longitude 0.
     */
    private double curLat;
    private double curLon;
    /**
     * The invented pair is stored apart from the cur pair, and setting one pair never changes the
     * other.
     */
    private double inventedLat;
    private double inventedLon;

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

    public String getUserLevel() {
        return userLevel;
    }

    public void setUserLevel(String userLevel) {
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
