/*
 * Holds one location fix as plain fields for Gson to write and read. Only the city name and the
 * coordinates have getters. The other fields are set here and reach storage only through the JSON.
 */
package com.example.zhuxiaoming.newsweethome.bean;

/**
 * Last AMap fix, stored by UserService as Gson JSON under the Tray key "myCurLocation".
 * Field names are the JSON keys.
 */
public class MyCurLocationBean {
    private String province;
    private String cityName;
    private String district;
    private String aoi;
    private String cityCode;
    private String adCode;
    /**
     * Doubles default to 0, so a bean without a fix reads lat 0 and lon 0; ActivitySearchPlace
     * treats that pair as no location.
     */
    private double lat;
    private double lon;
    private String streetNum;

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setAoi(String aoi) {
        this.aoi = aoi;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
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

    public void setStreetNum(String streetNum) {
        this.streetNum = streetNum;
    }
}
