/*
 * Holds one record keyed by gid as plain fields with getters and setters and no logic. The fields
 * cover two sid strings, start and finish times, a target location, a main project and an other
 * project, an invoice flag, tax, total fee, balance, creation time, post place, state, images and
 * four valuation ints. No field is derived from another: totalFee, tax and the counts are stored
 * exactly as set, so whoever fills the bean must keep them consistent.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import java.util.List;

public class BeanCreateGid {
    private String gid;
    private String xiadanrenSid;
    private String jiedanrenSid;

    private String startTime;
    private String finishTime;

    /**
     * Coordinates are doubles and read 0.0 until set, which cannot be told apart from a real zero
     * value.
     */
    private double objLat;
    private double objLon;
    private String objPlace;
    //主项目
    private float mainProjectePrice;
    private float mainProjectNum;
    private String mainProjectContent;
    private float mainProjectCount;
    //其他项目
    private String otherProjectContent;
    private float otherProjectCount;

    private int hasFaPiao;
    /**
     * Money fields here are floats, which keep about seven significant digits: 123456.78f is
     * stored as 123456.78125.
     */
    private float tax;
    /**
     * Set on its own; nothing here computes it from price, number, counts or tax.
     */
    private float totalFee;
    private float gidBalance;

    /**
     * Times throughout this class are strings, and no format is imposed here.
     */
    private String gidCreateTime;
    private String postPlace;
    /**
     * Any int is accepted; this class defines no state values.
     */
    private int gidState;
    /**
     * Stored by reference, and null until set.
     */
    private List<String> imgList;

    /**
     * The level and the three star values are separate ints with no range check; unset ones read
     * as 0.
     */
    private int gidValuationLevel;
    private int gidValuationGczlStar;
    private int gidValuationCssxStar;
    private int gidValuationFwtdStar;

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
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

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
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

    /**
     * Field and accessor names use the spelling mainProjecte, so any code that maps by name must
     * use that spelling too.
     */
    public float getMainProjectePrice() {
        return mainProjectePrice;
    }

    public void setMainProjectePrice(float mainProjectePrice) {
        this.mainProjectePrice = mainProjectePrice;
    }

    public float getMainProjectNum() {
        return mainProjectNum;
    }

    /**
     * The number is a float, so a fractional quantity such as 2.5 is kept as given.
     */
    public void setMainProjectNum(float mainProjectNum) {
        this.mainProjectNum = mainProjectNum;
    }

    public String getMainProjectContent() {
        return mainProjectContent;
    }

    public void setMainProjectContent(String mainProjectContent) {
        this.mainProjectContent = mainProjectContent;
    }

    public float getMainProjectCount() {
        return mainProjectCount;
    }

    public void setMainProjectCount(float mainProjectCount) {
        this.mainProjectCount = mainProjectCount;
    }

    public String getOtherProjectContent() {
        return otherProjectContent;
    }

    public void setOtherProjectContent(String otherProjectContent) {
        this.otherProjectContent = otherProjectContent;
    }

    public float getOtherProjectCount() {
        return otherProjectCount;
    }

    public void setOtherProjectCount(float otherProjectCount) {
        this.otherProjectCount = otherProjectCount;
    }

    public int getHasFaPiao() {
        return hasFaPiao;
    }

    /**
     * An int rather than a boolean; any value is stored as given.
     */
    public void setHasFaPiao(int hasFaPiao) {
        this.hasFaPiao = hasFaPiao;
    }

    public float getTax() {
        return tax;
    }

    public void setTax(float tax) {
        this.tax = tax;
    }

    public float getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(float totalFee) {
        this.totalFee = totalFee;
    }

    public float getGidBalance() {
        return gidBalance;
    }

    public void setGidBalance(float gidBalance) {
        this.gidBalance = gidBalance;
    }

    public String getGidCreateTime() {
        return gidCreateTime;
    }

    public void setGidCreateTime(String gidCreateTime) {
        this.gidCreateTime = gidCreateTime;
    }

    public String getPostPlace() {
        return postPlace;
    }

    public void setPostPlace(String postPlace) {
        this.postPlace = postPlace;
    }

    public int getGidState() {
        return gidState;
    }

    public void setGidState(int gidState) {
        this.gidState = gidState;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public int getGidValuationLevel() {
        return gidValuationLevel;
    }

    public void setGidValuationLevel(int gidValuationLevel) {
        this.gidValuationLevel = gidValuationLevel;
    }

    public int getGidValuationGczlStar() {
        return gidValuationGczlStar;
    }

    public void setGidValuationGczlStar(int gidValuationGczlStar) {
        this.gidValuationGczlStar = gidValuationGczlStar;
    }

    public int getGidValuationCssxStar() {
        return gidValuationCssxStar;
    }

    public void setGidValuationCssxStar(int gidValuationCssxStar) {
        this.gidValuationCssxStar = gidValuationCssxStar;
    }

    public int getGidValuationFwtdStar() {
        return gidValuationFwtdStar;
    }

    public void setGidValuationFwtdStar(int gidValuationFwtdStar) {
        this.gidValuationFwtdStar = gidValuationFwtdStar;
    }
}
