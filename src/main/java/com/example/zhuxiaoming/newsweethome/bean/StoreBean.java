/*
 * Holds one store record: person and group details, rz codes and state, counts, fee text, the
 * lastPinjiaRen fields, three star scores, two coordinate pairs and an image list. Every field is
 * private, has a plain getter and setter, and is neither validated nor derived from another field.
 * The class implements Serializable, so whole instances can be written with Java serialization.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape; adding, removing or
 * retyping a field changes it, and bytes written before the change then fail to deserialize with
 * InvalidClassException.
 */
public class StoreBean implements Serializable {
    private String sid;
    private String callNumber;
    private String showName;
    private String signStrng;
    private String userPhoto;
    private int countJy;
    private String level;
    /**
     * Each rz code is an int with a separate display string, and rzState likewise sits beside
     * rzStateString; setting a code never updates its string.
     */
    private int rzClassCode;
    private String rzClassString;
    private int rzTypeCode;
    private String rzTypeString;
    /**
     * uSex is a String while uAge is an int that defaults to 0.
     */
    private String uName;
    private String uSex;
    private int uAge;
    private String uBornPlace;
    private double rzBx;
    private String gName;
    private String gScope;
    private String gAdress;
    /**
     * gLat/gLon and curLat/curLon are two independent pairs of primitive doubles; each defaults to
     * 0.0, and setting one pair never moves the other.
     */
    private double gLat;
    private double gLon;
    private String rzTime;
    private String expireTime;
    private int rzState;
    private String rzStateString;
    private int countForPinJia;
    private int countForGid;
    /**
     * countForGidFee is a float beside the int countForGid; neither is computed from the other.
     */
    private float countForGidFee;
    /**
     * referenceFeeUnit is an int stored apart from referenceFeeString, so changing the unit does
     * not rewrite the text.
     */
    private int referenceFeeUnit;
    private String referenceFeeString;
    private String referenceContent;
    /**
     * The three lastPinjiaRen fields are set one by one, and nothing here keeps them describing
     * the same entry.
     */
    private String lastPinjiaRenPhoto;
    private String lastPinjiaRenShowName;
    private String lastPinjiaRenContent;
    /**
     * The three star values are floats with no range check here, so any float, negative values and
     * NaN included, is stored as given.
     */
    private float countForFwtdStar;
    private float countForCssxStar;
    private float countForGczlStar;
    private double curLat;
    private double curLon;
    /**
     * imgList is declared as the List interface, which is not itself Serializable; serialization
     * succeeds only when the list object actually assigned, such as an ArrayList, is serializable,
     * and a null list is written as null.
     */
    private List<String> imgList;

    public List<String> getImgList() {
        return imgList;
    }

    public float getCountForGidFee() {
        return countForGidFee;
    }

    public void setCountForGidFee(float countForGidFee) {
        this.countForGidFee = countForGidFee;
    }

    public int getReferenceFeeUnit() {
        return referenceFeeUnit;
    }

    public void setReferenceFeeUnit(int referenceFeeUnit) {
        this.referenceFeeUnit = referenceFeeUnit;
    }

    public float getCountForGczlStar() {
        return countForGczlStar;
    }

    public void setCountForGczlStar(float countForGczlStar) {
        this.countForGczlStar = countForGczlStar;
    }

    public float getCountForCssxStar() {
        return countForCssxStar;
    }

    public void setCountForCssxStar(float countForCssxStar) {
        this.countForCssxStar = countForCssxStar;
    }

    public float getCountForFwtdStar() {
        return countForFwtdStar;
    }

    public void setCountForFwtdStar(float countForFwtdStar) {
        this.countForFwtdStar = countForFwtdStar;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show up here and
     * in anything serialized afterwards.
     */
    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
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

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    /**
     * The accessor keeps the field's spelling, so the bean property is signStrng.
     */
    public String getSignStrng() {
        return signStrng;
    }

    public void setSignStrng(String signStrng) {
        this.signStrng = signStrng;
    }

    public String getUserPhoto() {
        return userPhoto;
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    public int getCountJy() {
        return countJy;
    }

    public void setCountJy(int countJy) {
        this.countJy = countJy;
    }

    /**
     * level is a String, unlike the int codes beside it, so any text is accepted.
     */
    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getRzClassCode() {
        return rzClassCode;
    }

    public void setRzClassCode(int rzClassCode) {
        this.rzClassCode = rzClassCode;
    }

    public String getRzClassString() {
        return rzClassString;
    }

    public void setRzClassString(String rzClassString) {
        this.rzClassString = rzClassString;
    }

    public int getRzTypeCode() {
        return rzTypeCode;
    }

    public void setRzTypeCode(int rzTypeCode) {
        this.rzTypeCode = rzTypeCode;
    }

    public String getRzTypeString() {
        return rzTypeString;
    }

    public void setRzTypeString(String rzTypeString) {
        this.rzTypeString = rzTypeString;
    }

    /**
     * Under the JavaBeans naming rule, a name whose first two letters are capitals keeps its case,
     * so getUName and setUName map to property UName rather than uName; the same holds for the
     * USex, UAge, UBornPlace, GLat, GLon, GName, GScope and GAdress accessors.
     */
    public String getUName() {
        return uName;
    }

    public void setUName(String uName) {
        this.uName = uName;
    }

    public String getUSex() {
        return uSex;
    }

    public void setUSex(String uSex) {
        this.uSex = uSex;
    }

    public int getUAge() {
        return uAge;
    }

    public void setUAge(int uAge) {
        this.uAge = uAge;
    }

    public double getRzBx() {
        return rzBx;
    }

    public void setRzBx(double rzBx) {
        this.rzBx = rzBx;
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

    public double getGLat() {
        return gLat;
    }

    public void setGLat(double gLat) {
        this.gLat = gLat;
    }

    public double getGLon() {
        return gLon;
    }

    public void setGLon(double gLon) {
        this.gLon = gLon;
    }

    public String getUBornPlace() {
        return uBornPlace;
    }

    public void setUBornPlace(String uBornPlace) {
        this.uBornPlace = uBornPlace;
    }

    public String getGName() {
        return gName;
    }

    public void setGName(String gName) {
        this.gName = gName;
    }

    public String getGScope() {
        return gScope;
    }

    public void setGScope(String gScope) {
        this.gScope = gScope;
    }

    public String getGAdress() {
        return gAdress;
    }

    public void setGAdress(String gAdress) {
        this.gAdress = gAdress;
    }

    public String getRzTime() {
        return rzTime;
    }

    public void setRzTime(String rzTime) {
        this.rzTime = rzTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    /**
     * rzState starts at 0, and setting it leaves rzStateString as it was; moving from 1 to 2 keeps
     * the old text until setRzStateString is called.
     */
    public int getRzState() {
        return rzState;
    }

    public void setRzState(int rzState) {
        this.rzState = rzState;
    }

    public String getRzStateString() {
        return rzStateString;
    }

    public void setRzStateString(String rzStateString) {
        this.rzStateString = rzStateString;
    }

    public int getCountForPinJia() {
        return countForPinJia;
    }

    public void setCountForPinJia(int countForPinJia) {
        this.countForPinJia = countForPinJia;
    }

    public int getCountForGid() {
        return countForGid;
    }

    public void setCountForGid(int countForGid) {
        this.countForGid = countForGid;
    }

    public String getReferenceFeeString() {
        return referenceFeeString;
    }

    public void setReferenceFeeString(String referenceFeeString) {
        this.referenceFeeString = referenceFeeString;
    }

    public String getReferenceContent() {
        return referenceContent;
    }

    public void setReferenceContent(String referenceContent) {
        this.referenceContent = referenceContent;
    }

    public String getLastPinjiaRenPhoto() {
        return lastPinjiaRenPhoto;
    }

    public void setLastPinjiaRenPhoto(String lastPinjiaRenPhoto) {
        this.lastPinjiaRenPhoto = lastPinjiaRenPhoto;
    }

    public String getLastPinjiaRenShowName() {
        return lastPinjiaRenShowName;
    }

    public void setLastPinjiaRenShowName(String lastPinjiaRenShowName) {
        this.lastPinjiaRenShowName = lastPinjiaRenShowName;
    }

    public String getLastPinjiaRenContent() {
        return lastPinjiaRenContent;
    }

    public void setLastPinjiaRenContent(String lastPinjiaRenContent) {
        this.lastPinjiaRenContent = lastPinjiaRenContent;
    }
}
