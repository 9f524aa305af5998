/*
 * Carries one record of plain fields: mostly strings, plus a few int codes, float amounts and
 * double coordinates, each behind a getter and setter that check nothing. UserService stores it as
 * Gson JSON under the key "userRzInfo" and returns a fresh instance when nothing is stored, so
 * readers then see zero codes and null strings rather than a null bean.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class UserRzInfoBean {
	/**
	 * Gson matches JSON keys to these field names, not to the accessor names, so stored data must
	 * use the field spellings here, such as uIDForceImg and gAdress.
	 */
	private String sid,gid;
	/**
	 * Each code sits beside a string field (rzClassString, rzTypeString, rzStateString), and
	 * setting the code leaves its string unchanged, so the two agree only if the caller sets both.
	 */
	private int rzClassCode;
	private String rzClassString;
	private int rzTypeCode;
	private String rzTypeString;
	private String uName;
	private String uSex;
	/**
	 * The three amounts are stored as given, and rzTotalFee is not computed from rzFee and rzBx
	 * here. As floats they keep about seven significant digits, e.g. 123456.78f is held as
	 * 123456.78125.
	 */
	private float rzFee,rzBx,rzTotalFee;
	private String uId,uIDForceImg,uIDBackImg,uBornPlace,cId,gIDForceImg,gName,gScope,gAdress;
	/**
	 * Unset coordinates stay 0.0, so a reader can't tell a missing point from a real zero by value
	 * alone.
	 */
	private double gLat,gLon;
	private String gCurCityCode,gCurCityName,submitTime,rzTime,expireTime;
	private int rzState;
	private String rzStateString;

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

	public float getRzFee() {
		return rzFee;
	}

	public void setRzFee(float rzFee) {
		this.rzFee = rzFee;
	}

	public float getRzBx() {
		return rzBx;
	}

	public void setRzBx(float rzBx) {
		this.rzBx = rzBx;
	}

	public float getRzTotalFee() {
		return rzTotalFee;
	}

	public void setRzTotalFee(float rzTotalFee) {
		this.rzTotalFee = rzTotalFee;
	}

	public String getUId() {
		return uId;
	}

	public void setUId(String uId) {
		this.uId = uId;
	}

	public String getUIDForceImg() {
		return uIDForceImg;
	}

	/**
	 * The parameter differs from the field only in letter case, so the bare assignment reaches the
	 * field without needing this.
	 */
	public void setUIDForceImg(String uIdforceImg) {
		uIDForceImg = uIdforceImg;
	}

	public String getUIdBackImg() {
		return uIDBackImg;
	}

	public void setUIDBackImg(String uIdBackImg) {
		uIDBackImg = uIdBackImg;
	}

	public String getUBornPlace() {
		return uBornPlace;
	}

	public void setUBornPlace(String uBornPlace) {
		this.uBornPlace = uBornPlace;
	}

	public String getCId() {
		return cId;
	}

	public void setCId(String cId) {
		this.cId = cId;
	}

	public String getGIdForceImg() {
		return gIDForceImg;
	}

	public void setGIdForceImg(String gIdForceImg) {
		gIDForceImg = gIdForceImg;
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

	public String getGCurCityCode() {
		return gCurCityCode;
	}

	public void setGCurCityCode(String gCurCityCode) {
		this.gCurCityCode = gCurCityCode;
	}

	public String getGCurCityName() {
		return gCurCityName;
	}

	public void setGCurCityName(String gCurCityName) {
		this.gCurCityName = gCurCityName;
	}

	public String getSubmitTime() {
		return submitTime;
	}

	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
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
	 * A fresh instance, or stored JSON without this key, reports 0 here.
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

}
