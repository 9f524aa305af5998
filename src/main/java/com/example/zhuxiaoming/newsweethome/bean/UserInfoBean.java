/*
 * Holds one user's profile as plain fields, each with a getter and a setter and no logic of its
 * own. UserService turns an instance into JSON with Gson and stores it under the key "userInfo",
 * then builds a new instance from that JSON on every read.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class UserInfoBean {

	/**
	 * Gson reads and writes these fields by their own names, so renaming one such as WXID or
	 * signStrng leaves values saved under the old key unread.
	 */
	private String sid,callNumber,WXID,QQID,webName,showName,signStrng,userPhoto;

	private String regTime,lastLoginTime;
	private int countJy;
	private String level;

	/**
	 * UserService.validLogin accepts the user only when this returns a non-null string of exactly
	 * 32 characters.
	 */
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

	public String getShowName() {
		return showName;
	}

	public void setShowName(String showName) {
		this.showName = showName;
	}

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

	public int getCountJy() {
		return countJy;
	}

	public void setCountJy(int countJy) {
		this.countJy = countJy;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

}
