/*
 * Holds one record keyed by nid as plain fields with accessors: identifiers, author display
 * strings, title and body text, an image list, several source and image strings, and counters. No
 * method computes or checks anything, so every value is exactly what the last setter or
 * deserializer stored.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import java.util.ArrayList;

public class WikiQuestionBean {
	/**
	 * The nid and sid strings are kept exactly as given, and nothing here requires a length or
	 * format.
	 */
	private String nid, sid;
	private String userGz;
	private String webName,userPhoto;

	private String nidADsrc,nidADImg;

	/**
	 * nidType is a bare int with no range check, so any value that a caller or JSON supplies is
	 * kept.
	 */
	private int nidType;
	private String nidTitle;
	private String nidBody;
	private String pushTime;
	/**
	 * The getter returns this same list object, so a caller that adds to it changes the bean. The
	 * list stays null until it is set.
	 */
	private ArrayList<String> imgList;
	private String nidVCDsrc;
	/**
	 * The counters are independent ints that read 0 when unset, and countZan is not derived from
	 * zanList: setting one leaves the other as it was.
	 */
	private int countZan;
	private String zanList;
	private int countPinlun;
	private int contFenxian;


	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public int getNidType() {
		return nidType;
	}

	public void setNidType(int nidType) {
		this.nidType = nidType;
	}

	public String getNidTitle() {
		return nidTitle;
	}

	public void setNidTitle(String nidTitle) {
		this.nidTitle = nidTitle;
	}

	public String getNidBody() {
		return nidBody;
	}

	public void setNidBody(String nidBody) {
		this.nidBody = nidBody;
	}

	public String getPushTime() {
		return pushTime;
	}

	public void setPushTime(String pushTime) {
		this.pushTime = pushTime;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public void setImgList(ArrayList<String> imgList) {
		this.imgList = imgList;
	}

	public String getNidVCDsrc() {
		return nidVCDsrc;
	}

	public void setNidVCDsrc(String nidVCDsrc) {
		this.nidVCDsrc = nidVCDsrc;
	}

	public String getNidADImg() {
		return nidADImg;
	}

	public void setNidADImg(String nidADImg) {
		this.nidADImg = nidADImg;
	}

	public String getNidADsrc() {
		return nidADsrc;
	}

	public void setNidADsrc(String nidADsrc) {
		this.nidADsrc = nidADsrc;
	}

	public int getCountZan() {
		return countZan;
	}

	public void setCountZan(int countZan) {
		this.countZan = countZan;
	}

	public String getZanList() {
		return zanList;
	}

	public void setZanList(String zanList) {
		this.zanList = zanList;
	}
	
	public int getCountPinlun() {
		return countPinlun;
	}

	public void setCountPinlun(int countPinlun) {
		this.countPinlun = countPinlun;
	}

	public int getContFenxian() {
		return contFenxian;
	}

	public void setContFenxian(int contFenxian) {
		this.contFenxian = contFenxian;
	}

	public String getUserGz() {
		return userGz;
	}

	public void setUserGz(String userGz) {
		this.userGz = userGz;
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

}
