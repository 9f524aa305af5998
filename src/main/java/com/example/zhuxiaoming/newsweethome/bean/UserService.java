/*
 * Persists the signed-in user's data in the UserInfoTray store: three beans as Gson JSON strings,
 * and rzClassList as a raw string. Each getter reads and parses on every call and returns a new
 * object, so edits to a returned bean persist only once it is passed to the matching setter.
 * Clearing writes empty strings, which the getters turn back into default beans.
 */
package com.example.zhuxiaoming.newsweethome.bean;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

public class UserService {

	private String userInfo = "";
	private String userRzInfo = "";
    private String myCurLocation = "";
	Gson gson = new Gson();
	private UserInfoTray userInfoTray;
	private Context context;

	public UserService(Context context) {
		this.context = context;
		userInfoTray = new UserInfoTray(context);
	}

	public String getRzClassList(){
		return userInfoTray.getString("rzClassList", "");
	}

	public void setRzClassList(String dataList){
		userInfoTray.put("rzClassList",dataList);
	}

	public UserInfoBean getUserInfo() {
		String userInfoString = userInfoTray.getString("userInfo", "");
		// Gson returns null for the empty string that Tray yields when the key is missing or
		// cleared, so the null check below supplies a default bean instead.
		UserInfoBean userInfo = gson.fromJson(userInfoString,
				new TypeToken<UserInfoBean>() {}.getType());
		if (userInfo == null) {
			userInfo = new UserInfoBean();
		}
		return userInfo;
	}

	public UserRzInfoBean getUserRzInfo(){
		String userRzInfoString = userInfoTray.getString("userRzInfo","");
		UserRzInfoBean userRzInfo = gson.fromJson(userRzInfoString,
				new TypeToken<UserRzInfoBean>(){}.getType());
		if (userRzInfo == null){
			userRzInfo = new UserRzInfoBean();
		}
		return  userRzInfo;
	}

	public MyCurLocationBean getMyCurLocation(){
		String infoString = userInfoTray.getString("myCurLocation","");
		MyCurLocationBean myCurLocationBean = gson.fromJson(infoString,
				new TypeToken<MyCurLocationBean>(){}.getType());
		if (myCurLocationBean == null){
			myCurLocationBean = new MyCurLocationBean();
		}
		return myCurLocationBean;
	}

	public void setUserInfo(UserInfoBean userInfo) {
		String jsonStr = gson.toJson(userInfo, UserInfoBean.class);
		userInfoTray.put("userInfo", jsonStr);
	}

	public void setUserRzInfo(UserRzInfoBean userRzInfo){
		String jsonStr = gson.toJson(userRzInfo,UserRzInfoBean.class);
		userInfoTray.put("userRzInfo",jsonStr);
	}

	public void setMyCurLocation(MyCurLocationBean bean){
		String myCurLocationString = gson.toJson(bean,MyCurLocationBean.class);
		userInfoTray.put("myCurLocation",myCurLocationString);
	}

	/**
	 * A child of 0 empties the three bean keys but keeps rzClassList, each of 1 to 4 empties one
	 * key, and any other value does nothing.
	 */
	public void clear(int child) {
		if (child == 0) {
			userInfoTray.put("userInfo", "");
			userInfoTray.put("userRzInfo","");
			userInfoTray.put("myCurLocation","");
		} else if (child == 1) {
			userInfoTray.put("userInfo", "");
		} else if(child == 2){
			userInfoTray.put("userRzInfo","");
		}else if (child == 3){
			userInfoTray.put("myCurLocation","");
		}else if (child == 4){
			userInfoTray.put("rzClassList","");
		}
	}

	public boolean validLogin() {
		UserInfoBean myInfo = getUserInfo();
		String sid = myInfo.getSid();
		// After clear(0) or clear(1) the rebuilt bean has a null sid, so this returns false. A
		// stored sid of 31 or 33 characters also fails.
		if (sid == null || sid.length() != 32) {
			return false;
		}
		return true;
	}

}
