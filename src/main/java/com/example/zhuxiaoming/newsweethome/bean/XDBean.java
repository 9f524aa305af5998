/*
 * Holds one record with the people involved, a place and coordinates, timing, line items, money
 * amounts, a state code with its text, and a set of ratings. It implements Serializable, so a
 * whole instance can be written with Java serialization, for example into an Android Bundle, as
 * long as every field's value is serializable. No method computes anything, and each getter
 * returns what its setter last stored.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping a field makes instances serialized before the change fail to read back with an
 * InvalidClassException.
 */
public class XDBean implements Serializable {
	private String userPhoto ,userName;
	private String addMoreContent;
	private float addMoreFee;
	/**
	 * These text forms are stored apart from startTime and finishTime, and setting one leaves its
	 * partner unchanged, so both must be set for them to match.
	 */
	private String startTimeString,finishTimeString;
	private String gidStateString;
	private String gid;
	/**
	 * Java serialization writes this list's actual implementation, so it must be a serializable
	 * one such as ArrayList, or writing the bean throws NotSerializableException. The getter
	 * returns the same list object, not a copy.
	 */
	private List<String> imgList;
	private String xiadanrenSid;
	private String jiedanrenSid;
	private String startTime;
	private String finishTime;
	/**
	 * Coordinates default to 0.0 when never set, which can't be told apart by value from a real
	 * zero.
	 */
	private double objLat;
	private double objLon;
	private String objPlace;
	/**
	 * Amounts are floats with about seven significant digits, e.g. 0.1f is held as roughly
	 * 0.100000001. totalFee, tax and gidBalance are not computed here from the price, quantity or
	 * count fields.
	 */
	private float mainProjectePrice;
	private float mainProjectNum;
	private String mainProjectContent;
	private float mainProjectCount;
	private String otherProjectContent;
	private float otherProjectCount;
	/**
	 * hasFaPiao is a plain int, so any value is accepted, and no yes-or-no rule is enforced.
	 */
	private int hasFaPiao;
	private float tax;
	private float totalFee;
	private float gidBalance;
	private String gidCreateTime;
	private String postPlace;
	/**
	 * gidState and gidStateString are separate fields, and changing the code does not update the
	 * text.
	 */
	private int gidState;
	/**
	 * The level and star fields accept any int, negatives included, because the setters check no
	 * range, and they read 0 when unset.
	 */
	private int gidValuationLevel;
	private int gidValuationGczlStar;
	private int gidValuationCssxStar;
	private int gidValuationFwtdStar;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getAddMoreContent() {
		return addMoreContent;
	}

	public void setAddMoreContent(String addMoreContent) {
		this.addMoreContent = addMoreContent;
	}

	public float getAddMoreFee() {
		return addMoreFee;
	}

	public void setAddMoreFee(float addMoreFee) {
		this.addMoreFee = addMoreFee;
	}

	public String getStartTimeString() {
		return startTimeString;
	}

	public void setStartTimeString(String startTimeString) {
		this.startTimeString = startTimeString;
	}

	public String getFinishTimeString() {
		return finishTimeString;
	}

	public void setFinishTimeString(String finishTimeString) {
		this.finishTimeString = finishTimeString;
	}

	public String getGidStateString() {
		return gidStateString;
	}

	public void setGidStateString(String gidStateString) {
		this.gidStateString = gidStateString;
	}

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public List<String> getImgList() {
		return imgList;
	}

	public void setImgList(List<String> imgList) {
		this.imgList = imgList;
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

	public float getMainProjectePrice() {
		return mainProjectePrice;
	}

	public void setMainProjectePrice(float mainProjectePrice) {
		this.mainProjectePrice = mainProjectePrice;
	}

	public float getMainProjectNum() {
		return mainProjectNum;
	}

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
