/*
 * Wraps the AMap location client to get a high-accuracy fix with address data, either once or
 * repeatedly. startLocation builds a fresh client from the current interval, and each fix it
 * delivers is stored and handed to the registered OnCurLocationListener. A caller passes a fix to
 * updateMyLocation, which saves it through UserService and the MyLocation store and, for a user
 * with a 32-character sid, reports it to the server. Expected order: setCurLocationListener,
 * optionally setmMapInterval, startLocation, then stopLocation when finished.
 */
package com.example.zhuxiaoming.newsweethome.publicUtils;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.example.zhuxiaoming.newsweethome.bean.MyCurLocationBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.tray.MyLocation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;

public class AmapCurLocation {

    /**
     * The context is cast to Activity here, so passing any non-Activity context throws
     * ClassCastException when the object is built.
     */
    public AmapCurLocation(Context context,int optype) {
        this.optype=optype;
        this.mContext=context;
        this.mThisActivity= (Activity) context;
    }

    private AMapLocationClient mLocationClient ;
    private AMapLocationClientOption mLocationOption;

    private int optype;
    private Context mContext;
    private Activity mThisActivity;

    /**
     * Zero or negative asks for a single fix; a positive value is the repeat period in
     * milliseconds, raised to at least 2000 by startLocation.
     */
    private int mMapInterval = 0;

    /**
     * The last fix delivered by the client, null until the first callback; it is stored without
     * checking its error code.
     */
    private AMapLocation mAmapLocation = null;

    public AMapLocation getmAmapLocation() {
        return mAmapLocation;
    }

    /**
     * A null fix is ignored and a fix with a nonzero error code is only logged; a good fix is
     * copied into the stored location and may be sent to the server.
     */
    public  void updateMyLocation(AMapLocation amapLocation){

        if(amapLocation != null){
            if(amapLocation.getErrorCode() == 0) {
                final double curLat = amapLocation.getLatitude();
                final double curLon = amapLocation.getLongitude();
                final String curCity = amapLocation.getCity().trim();
                final String curProvince = amapLocation.getProvince().trim();
                final String curCityCode = amapLocation.getCityCode().trim();
                // The saved location bean is read, its fields overwritten and written back, so any
                // field not set below keeps its earlier value.
                UserService myService = new UserService(mContext);
                MyCurLocationBean myLocation = myService.getMyCurLocation();
                myLocation.setProvince(curProvince);
                myLocation.setCityName(curCity);
                myLocation.setDistrict(amapLocation.getDistrict());
                myLocation.setAoi(amapLocation.getAoiName());
                myLocation.setCityCode(curCityCode);
                myLocation.setAdCode(amapLocation.getAdCode());
                myLocation.setLat(curLat);
                myLocation.setLon(curLon);
                myLocation.setStreetNum(amapLocation.getStreetNum());

                myService.setMyCurLocation(myLocation);
                MyLocation myLocationTray = new MyLocation(mContext);
                // Latitude and longitude are narrowed to float for this store, keeping about seven
                // significant digits: 121.4737021 is kept as roughly 121.47370.
                myLocationTray.put("lat", (float) curLat);
                myLocationTray.put("lon", (float) curLon);

                final UserInfoBean myInfo = myService.getUserInfo();

                // A sid of exactly 32 characters is treated as a logged-in user; any other length
                // skips the upload.
                String mySid = myInfo.getSid();
                // 只有已登录（sid 为 32 位）时才上报位置
                if ((mySid != null) && (mySid != "") && (mySid.length() == 32)) {
                    // Numbers are sent as text by string concatenation, e.g. 31.2304 becomes
                    // "31.2304", and opType is the value given to the constructor.
                    new HTTPRequest("updateLocation",mContext)
                            .addParm("user_sid", mySid)
                            .addParm("locationLat",curLat+"")
                            .addParm("locationLon",curLon+"")
                            .addParm("localCityName",curCity)
                            .addParm("localCityCode",curCityCode)
                            .addParm("opType",optype+"")
                            .setRequestListener(new HTTPRequest.RequestListener() {
                                @Override
                                public void responseListener(String responsString, JsonObject jsonObject, Gson gson) {

                                    // The reply is read through its err and log keys; only err 0
                                    // shows the log text as a toast for 2000 ms, and other codes,
                                    // empty replies and network errors are dropped.
                                    int code = jsonObject.get("err").getAsInt();
                                    final String info = jsonObject.get("log").getAsString().trim();
                                    if (code == 0) {
                                        Toasty.info(mContext, info, 2000).show();
                                    }
                                }

                                @Override
                                public void nothingReturn(String responseStr) {

                                }
                                @Override
                                public void errsListener(Call call, IOException e) {

                                }
                            })
                            .execute();
                }

            }else {
                Logger.i("location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
            }
        }
    }

    /**
     * Called by the client for each fix, once in single mode or once per interval in repeat mode.
     */
    private AMapLocationListener mLocationListener =  new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            // There is no null check here. setCurLocationListener has to be called before
            // startLocation, or the first fix throws NullPointerException.
            mAmapLocation = amapLocation;
            mCurLocationListener.setAmapLocation(amapLocation);
        }
    };

    /**
     * Read only by startLocation, so it must be set before that call to take effect.
     */
    public  void setmMapInterval(int interval){
        this.mMapInterval = interval;
    }

    /**
     * Each call builds a new client and options from the current mMapInterval, so interval changes
     * take effect only at the next start.
     */
    public  void startLocation(){
        // A client of an earlier start is released first, so only one reports.
        stopLocation();
        mLocationClient = new AMapLocationClient(mContext);
        mLocationOption = new AMapLocationClientOption();
        // Address lookup is turned on so each fix carries the province, city, city code and
        // district that updateMyLocation reads.
        mLocationOption.setNeedAddress(true);

        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);


        // Example: interval 0 asks for one fix using the latest result; 500 is raised to 2000 and
        // stored back into mMapInterval; 5000 is used as is.
        if(mMapInterval <= 0){
            mLocationOption.setOnceLocation(true);
            mLocationOption.setOnceLocationLatest(true);
        }else{
            mLocationOption.setOnceLocation(false);
            mLocationOption.setOnceLocationLatest(false);
            if(mMapInterval < 2000){
                mMapInterval = 2000;
            }
            mLocationOption.setInterval(mMapInterval);
        }
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    /**
     * Stops the updates and releases the client. Continuous updates (a positive interval) run
     * until this is called, e.g. when the caller is destroyed.
     */
    public  void stopLocation(){
        // Once the client has been destroyed and cleared, further calls do nothing, which lets
        // startLocation call this unconditionally.
        if(mLocationClient != null){
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    /**
     * Receives every fix from the client; it is null until setCurLocationListener is called.
     */
    private OnCurLocationListener mCurLocationListener;

    public interface OnCurLocationListener{
        void setAmapLocation(AMapLocation amapLocation);
    }
    /**
     * 设置定位结果回调
     *
     * @param mCurLocationListener
     */
    public void setCurLocationListener(OnCurLocationListener mCurLocationListener) {
        this.mCurLocationListener = mCurLocationListener;
    }
}
