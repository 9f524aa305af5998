/*
 * Holds one state entry: an int code with its text, a content string, and a change time kept both
 * as an int and as a string, with none derived from another.
 */
package com.example.zhuxiaoming.newsweethome.bean;

public class realGidingBean {
	private int gidState;
	private String gidingContent;
	/**
	 * As an int this holds at most 2147483647, and setting it never updates stateChangeTimeString.
	 */
	private int stateChangeTime;
	private String stateChangeTimeString;
	private String gidStateString;

	public int getGidState() {
		return gidState;
	}

	public void setGidState(int gidState) {
		this.gidState = gidState;
	}

	public String getGidingContent() {
		return gidingContent;
	}

	public void setGidingContent(String gidingContent) {
		this.gidingContent = gidingContent;
	}

	public int getStateChangeTime() {
		return stateChangeTime;
	}

	public void setStateChangeTime(int stateChangeTime) {
		this.stateChangeTime = stateChangeTime;
	}

	public String getStateChangeTimeString() {
		return stateChangeTimeString;
	}

	public void setStateChangeTimeString(String stateChangeTimeString) {
		this.stateChangeTimeString = stateChangeTimeString;
	}

	public String getGidStateString() {
		return gidStateString;
	}

	public void setGidStateString(String gidStateString) {
		this.gidStateString = gidStateString;
	}

}
