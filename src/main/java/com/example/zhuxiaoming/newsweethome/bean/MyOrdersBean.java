/*
 * Carries one order record with its ids, project content, pricing, state and the other party's
 * profile fields, all as mutable fields with getters and setters. Every field is stored
 * independently: totalFee is not computed from price, counts or tax, and the decoded state strings
 * and button labels are not derived from gidState. A caller that changes one field of a related
 * group must update the others itself.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class MyOrdersBean {
    private String sid;
    private String gid;
    private String payId;
    /**
     * gidClass, gidType and gidState are primitive ints, so an order never filled in reports 0 for
     * each.
     */
    private int gidClass;
    private int gidType;
    private String providerSid;
    private String mainProjectContent;
    /**
     * mainProjectePrice, mainProjectNum and mainProjectCount are ints holding whole numbers only,
     * while tax and totalFee are floats; the two groups are set separately.
     */
    private int mainProjectePrice;
    private int mainProjectNum;
    private int mainProjectCount;
    private String otherProjectContent;
    private int otherProjectCount;
    /**
     * hasFaPiao is an int, not a boolean, so any int value is accepted; the class gives no meaning
     * to particular values.
     */
    private int hasFaPiao;
    /**
     * tax and totalFee are float, which keeps about seven significant decimal digits, so an amount
     * such as 0.1 is held as the nearest binary value, not exactly.
     */
    private float tax;
    private float totalFee;
    private String gidCreateTime;
    private String postPlace;
    private int gidState;
    /**
     * isProvider is a String rather than a boolean, so callers compare its text, and it is null
     * when never set.
     */
    private String isProvider;
    /**
     * gidStateDecode and sysStateDecode are separate strings with no link to each other or to
     * gidState.
     */
    private String gidStateDecode;
    private String sysStateDecode;
    /**
     * friendSid sits beside sid and providerSid as a third independent id string; none is checked
     * against the others.
     */
    private String friendSid;
    private int jyCount;
    private String userLevel;
    private String userGz;
    private String callNumber;
    private String webName;
    private String userPhoto;
    /**
     * btn1 and btn2 are plain strings set from outside; nothing here fills or checks them.
     */
    private String btn1;
    private String btn2;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getPayId() {
        return payId;
    }

    public void setPayId(String payId) {
        this.payId = payId;
    }

    public int getGidClass() {
        return gidClass;
    }

    public void setGidClass(int gidClass) {
        this.gidClass = gidClass;
    }

    public int getGidType() {
        return gidType;
    }

    public void setGidType(int gidType) {
        this.gidType = gidType;
    }

    public String getProviderSid() {
        return providerSid;
    }

    public void setProviderSid(String providerSid) {
        this.providerSid = providerSid;
    }

    public String getMainProjectContent() {
        return mainProjectContent;
    }

    public void setMainProjectContent(String mainProjectContent) {
        this.mainProjectContent = mainProjectContent;
    }

    /**
     * The accessor keeps the field's spelling, so the bean property name is mainProjectePrice as
     * well.
     */
    public int getMainProjectePrice() {
        return mainProjectePrice;
    }

    public void setMainProjectePrice(int mainProjectePrice) {
        this.mainProjectePrice = mainProjectePrice;
    }

    public int getMainProjectNum() {
        return mainProjectNum;
    }

    public void setMainProjectNum(int mainProjectNum) {
        this.mainProjectNum = mainProjectNum;
    }

    public int getMainProjectCount() {
        return mainProjectCount;
    }

    public void setMainProjectCount(int mainProjectCount) {
        this.mainProjectCount = mainProjectCount;
    }

    public String getOtherProjectContent() {
        return otherProjectContent;
    }

    public void setOtherProjectContent(String otherProjectContent) {
        this.otherProjectContent = otherProjectContent;
    }

    public int getOtherProjectCount() {
        return otherProjectCount;
    }

    public void setOtherProjectCount(int otherProjectCount) {
        this.otherProjectCount = otherProjectCount;
    }

    public int getHasFaPiao() {
        return hasFaPiao;
    }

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

    public String getGidStateDecode() {
        return gidStateDecode;
    }

    /**
     * Sets only the decoded string; the int gidState is left unchanged.
     */
    public void setGidStateDecode(String gidStateDecode) {
        this.gidStateDecode = gidStateDecode;
    }

    public int getGidState() {
        return gidState;
    }

    /**
     * Setting gidState does not refresh gidStateDecode or sysStateDecode; changing the state from
     * 1 to 2, for example, leaves the old decoded text in place until its own setter is called.
     */
    public void setGidState(int gidState) {
        this.gidState = gidState;
    }

    public String getIsProvider() {
        return isProvider;
    }

    public void setIsProvider(String isProvider) {
        this.isProvider = isProvider;
    }

    public String getFriendSid() {
        return friendSid;
    }

    public void setFriendSid(String friendSid) {
        this.friendSid = friendSid;
    }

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

    public String getUserGz() {
        return userGz;
    }

    public void setUserGz(String userGz) {
        this.userGz = userGz;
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

    public String getSysStateDecode() {
        return sysStateDecode;
    }

    public void setSysStateDecode(String sysStateDecode) {
        this.sysStateDecode = sysStateDecode;
    }

    public String getBtn1() {
        return btn1;
    }

    public void setBtn1(String btn1) {
        this.btn1 = btn1;
    }

    public String getBtn2() {
        return btn2;
    }

    public void setBtn2(String btn2) {
        this.btn2 = btn2;
    }
}
