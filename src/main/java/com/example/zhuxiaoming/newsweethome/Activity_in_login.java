/*
 * Login screen that offers phone and password login, QQ and WeChat sign-in, and links to the
 * registration and password-recovery screens. Password login goes through HTTPRequest. A
 * third-party sign-in arrives as a sticky LoginForBindCall event whose Intent carries
 * user_user_login_type, where 1 routes to loginForWx and 2 to loginForQq; both post to
 * App.requestApi with OkHttp. For QQ, the chain runs mTencent.login, then
 * BaseUiListener.onComplete, then initOpenidAndToken (which fills QQ_uid), then updateUserInfo,
 * which posts that event. For WeChat, this class only sends the auth request and acts on a type 1
 * event when one arrives. A successful login stores the user through UserService, posts a sticky
 * LoginFor and finishes; a server err of 0 on a third-party login opens ActivityBindCallPhone
 * instead.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.library.SuperButton;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserRzInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginForBindCall;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_in_login extends AppCompatActivity {
    public  static final String TAG = "loginFragment";
    private Toolbar mToolbar;
    private ImageView logoEnter;
    private EditText mUserNumber;
    private EditText mKey;
    private SuperButton loginEnter;
    /**
     * QQ SDK instance created in onCreate. It is used for login, for storing the token and openid,
     * and for the profile request in updateUserInfo.
     */
    private Tencent mTencent;
    /**
     * WeChat API handle. The WeChat button uses it to check that the app is installed and to send
     * the auth request.
     */
    private IWXAPI api;
    private String loginUri;

    /**
     * Created anew on each updateUserInfo call from the current QQ token.
     */
    private UserInfo userInfo;
    /**
     * QQ openid set by initOpenidAndToken and read later by the profile callback in
     * updateUserInfo. It stays null if the token fields were empty or failed to parse, and the
     * event then carries a null user_qq_id.
     */
    private String QQ_uid;

    /**
     * One instance is passed both to mTencent.login and to Tencent.onActivityResultData, so the
     * login result reaches BaseUiListener.
     */
    private BaseUiListener listener=new BaseUiListener();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_in_login);
        // Registered here and unregistered in onDestroy. Because loginForBindCallPhone is sticky,
        // a LoginForBindCall posted before registration is still delivered as soon as this line
        // runs.
        EventBus.getDefault().register(this);
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getApplicationContext());

        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Registration happens here, before any button can call sendReq.
        api.registerApp("YOUR_WX_APP_ID");

        mToolbar=findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        TextView mLoginTitle=mToolbar.findViewById(R.id.toolbar_login_title);
        mLoginTitle.setText("用户登录");
        logoEnter=findViewById(R.id.logoEnter);
        mUserNumber=findViewById(R.id.editText1);
        mKey=findViewById(R.id.editText2);
        loginEnter=findViewById(R.id.login_enterButtom);
        loginEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginForCall();
            }
        });
        TextView mRegister=findViewById(R.id.textView5);
        mRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rs = new Intent();
                rs.setClass(Activity_in_login.this, Activity_in_register.class);
                startActivity(rs);
                // Finishing takes this screen off the back stack, so going back from registration
                // does not return to login; the find-key link below does the same.
                finish();
            }
        });

        TextView mFindKey=findViewById(R.id.textView6);
        mFindKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent rs = new Intent();
                rs.setClass(Activity_in_login.this, Main_in_findkey.class);
                startActivity(rs);
                finish();
            }
        });

        ImageView login_wx=findViewById(R.id.login_wx);
        ImageView login_qq =findViewById(R.id.login_qq);

        login_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isQQClientAvailable(Activity_in_login.this)){
                    // Logging out first makes isSessionValid false, so login runs and shows
                    // authorization each time. If a still-valid session remained, login would be
                    // skipped and BaseUiListener would never fire.
                    mTencent.logout(Activity_in_login.this);
                    if (!mTencent.isSessionValid()) {
                        mTencent.login(Activity_in_login.this,"all", listener);
                    }
                }else{
                    Toasty.info(Activity_in_login.this,"QQ不可用，可能未正确安装",2000).show();
                }

            }
        });

        login_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without the WeChat app installed, only a toast is shown and no request is sent.
                if(!api.isWXAppInstalled()){
                    Toasty.info(Activity_in_login.this,"微信不可用，可能未正确安装",2000).show();
                }else{
                    SendAuth.Req req = new SendAuth.Req();
                    // snsapi_userinfo asks for access to the user's profile, and the state string
                    // is returned with the WeChat auth response.
                    req.scope = "snsapi_userinfo" ;
                    req.state = "wechat_sdk_微信登录" ;
                    api.sendReq(req);
                }

            }
        });


    }


    @Override
    public void onDestroy() {
        // This clears every sticky event on the default bus, not only the ones this class posted,
        // before the subscriber is removed.
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeActivity(CloseActivity closeActivity){
        finish();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginForBindCallPhone(LoginForBindCall loginForBindCall){
        // The param Intent built by updateUserInfo carries type 2, so it goes to loginForQq. A
        // missing extra defaults to 0, and then neither branch runs and nothing happens.
        Intent param = loginForBindCall.getParam();
        int type = param.getIntExtra("user_user_login_type", 0);
        if (type == 1) {
            loginForWx(param);
        } else if (type == 2) {
            loginForQq(param);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Hands the QQ login result to listener. Without this call BaseUiListener.onComplete would
        // never run after the QQ authorization screen returns.
        Tencent.onActivityResultData(requestCode,resultCode,data,listener);
        switch (requestCode) {
        }

    }


    private void loginForCall(){
        // Only the lengths are checked after trimming. For example, "13800000000" has 11
        // characters and passes, while a password "abc12" has 5 and is rejected. Digits and
        // characters are not validated.
        final String numberCall = mUserNumber.getText().toString().trim();
        String key = mKey.getText().toString().trim();
        if(numberCall.length() != 11){
            Toasty.warning(Activity_in_login.this,"手机号格式不正确",2000).show();
            return;
        }
        if(key.length()<6||key.length()>(20)) {
            Toasty.warning(Activity_in_login.this, "密码格式不正确", 2000).show();
            return;
        }

        // Sends action "login" with loginType 0 through HTTPRequest. Transport failure goes to
        // errsListener and an empty reply to nothingReturn.
        new HTTPRequest("login",this)
        .addParm("user_call_number",numberCall)
        .addParm("user_pwd",key)
        .addParm("loginType","0")
        .setRequestListener(new HTTPRequest.RequestListener() {
            @Override
            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                    // Every reply is expected to contain err and log. An err of 0 means failure
                    // and the server's log text is shown as is; any other value is treated as
                    // success.
                    int code=jsonObject.get("err").getAsInt();
                    String info=jsonObject.get("log").getAsString().trim();
                    if(code==0){
                        Toasty.info(Activity_in_login.this, info, 2000).show();

                    }else{
                        // toString re-serialises the userInfo JSON object so Gson can map it onto
                        // UserInfoBean.
                        String userInfo = jsonObject.get("userInfo").toString();
                        UserService myService = new UserService(Activity_in_login.this);
                        UserInfoBean myInfo=gson.fromJson(userInfo, new TypeToken<UserInfoBean>() {
                        }.getType());
                        myService.setUserInfo(myInfo);
                        // If userRzInfo is absent or not an object, for example JSON null, nothing
                        // is stored for it and clear(2) runs instead.
                        if (jsonObject.get("userRzInfo") != null && jsonObject.get("userRzInfo").isJsonObject()) {
                            String userRzInfo = jsonObject.get("userRzInfo").toString();
                            UserRzInfoBean userRzInfoBean=gson.fromJson(userRzInfo, new TypeToken<UserRzInfoBean>() {
                            }.getType());
                            myService.setUserRzInfo(userRzInfoBean);
                        } else {
                            myService.clear(2);
                        }
                        // The event is sticky, so a subscriber that registers after this screen
                        // closes still receives it. 0 marks password login, and the methods below
                        // post 1 for WeChat and 2 for QQ.
                        EventBus.getDefault().postSticky(new LoginFor(0));
                        Activity_in_login.this.finish();
                    }
            }
            @Override
            public void errsListener(Call call, IOException e) {
                Toasty.warning(Activity_in_login.this,"服务器交互失败！",2000).show();
            }
            @Override
            public void nothingReturn(String responseStr) {
                Toasty.info(Activity_in_login.this,"网络错误",2000).show();
            }
        }).execute();
    };

    /**
     * Posts processName "login" with loginType 2 and the QQ id, nickname and photo taken from
     * param. The reply is handled the same way as in loginForWx.
     */
    private void loginForQq(final Intent param){
        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder()
                .add("processName","login")
                .add("loginType","2")
                .add("user_qq_id", param.getStringExtra("user_qq_id"))
                .add("user_web_name",param.getStringExtra("user_web_name"))
                .add("user_photo",param.getStringExtra("user_photo"))
                .build();
        Request request = new Request.Builder().url(App.requestApi).post(formBody).build();//创建 Request 对象。
        final Call call = client.newCall(request);//利用 Request 对象来创建 Call 对象。
        // enqueue runs these callbacks on an OkHttp background thread, which is why each toast is
        // wrapped in runOnUiThread.
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Toasts must be shown on the UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.warning(Activity_in_login.this,"服务器交互失败！",2000).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body can be read only once. Trimming makes a whitespace-only reply count as
                // empty, and such a reply is only logged.
                final String responseStr=response.body().string().trim();
                if(responseStr.length() > 0){
                    try {
                        JsonObject JO = new JsonObject();
                        Gson gson = new Gson();
                        JO = gson.fromJson(responseStr, JsonObject.class);

                        int code=JO.get("err").getAsInt();
                        // An err of 0 does not log the user in. It passes the QQ profile to
                        // ActivityBindCallPhone with a blank WeChat id and loginType 4, using
                        // request code 6; WeChat uses 3 and 5.
                        if(code==0) {
                            Logger.i("失败:" + JO.get("info").getAsString());

                            Intent intent = new Intent();

                            intent.putExtra("user_wx_id", "");
                            intent.putExtra("user_qq_id", param.getStringExtra("user_qq_id"));
                            intent.putExtra("user_photo", param.getStringExtra("user_photo"));
                            intent.putExtra("user_web_name", param.getStringExtra("user_web_name"));
                            intent.putExtra("loginType", 4);
                            intent.setClass(Activity_in_login.this, ActivityBindCallPhone.class);

                            startActivityForResult(intent, 6);
                            // Removing the handled sticky event keeps it from being delivered
                            // again if the subscriber registers anew.
                            EventBus.getDefault().removeStickyEvent(LoginForBindCall.class);
                            //登录传输数据到下个界面

                        }else{
                            // This success path matches password login, except that it posts
                            // LoginFor(2).
                            String userInfo = JO.get("userInfo").toString();
                            UserService myService = new UserService(Activity_in_login.this);
                            UserInfoBean myInfo=gson.fromJson(userInfo, new TypeToken<UserInfoBean>() {
                            }.getType());
                            myService.setUserInfo(myInfo);
                            if (JO.get("userRzInfo") != null && JO.get("userRzInfo").isJsonObject()) {
                                String userRzInfo = JO.get("userRzInfo").toString();
                                UserRzInfoBean userRzInfoBean=gson.fromJson(userRzInfo, new TypeToken<UserRzInfoBean>() {
                                }.getType());
                                myService.setUserRzInfo(userRzInfoBean);
                            } else {
                                myService.clear(2);
                            }
                            EventBus.getDefault().postSticky(new LoginFor(2));
                            Activity_in_login.this.finish();
                        }
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toasty.warning(Activity_in_login.this,"服务器交互失败！",2000).show();
                            }
                        });
                    }
                } else{
                    Logger.i("网络错误");
                }
            }
        });

    };

    /**
     * Mirrors loginForQq with loginType 1 and user_wx_id. On err 0 it opens the bind screen with
     * loginType 3 and request code 5, and on success it posts LoginFor(1).
     */
    private void loginForWx(final Intent param){

        OkHttpClient client = new OkHttpClient();


        FormBody formBody = new FormBody.Builder()
                .add("processName","login")
                .add("loginType","1")
                .add("user_wx_id", param.getStringExtra("user_wx_id"))
                .add("user_web_name",param.getStringExtra("user_web_name"))
                .add("user_photo",param.getStringExtra("user_photo"))
                .build();
        Request request = new Request.Builder().url(App.requestApi).post(formBody).build();//创建 Request 对象。
        final Call call = client.newCall(request);//利用 Request 对象来创建 Call 对象。
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.i("登录："+e);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toasty.warning(Activity_in_login.this,"服务器交互失败！",2000).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                final String responseStr=response.body().string().trim();
                // Logs the whole reply before it is checked for emptiness.
                Logger.i("微信登录返回："+responseStr);
                if(responseStr.length() > 0){
                    try {
                        JsonObject JO = new JsonObject();
                        Gson gson = new Gson();
                        JO = gson.fromJson(responseStr, JsonObject.class);
                        int code=JO.get("err").getAsInt();
                        if(code==0) {
                            Logger.i("失败:" + JO.get("info").getAsString());

                            Intent intent = new Intent();

                            intent.putExtra("user_wx_id", param.getStringExtra("user_wx_id"));
                            intent.putExtra("user_qq_id", "");
                            intent.putExtra("user_photo", param.getStringExtra("user_photo"));
                            intent.putExtra("user_web_name", param.getStringExtra("user_web_name"));
                            intent.putExtra("loginType", 3);
                            intent.setClass(Activity_in_login.this, ActivityBindCallPhone.class);

                            startActivityForResult(intent, 5);
                            // As on the QQ path, the handled LoginForBindCall is removed so it is
                            // not delivered again.
                            EventBus.getDefault().removeStickyEvent(LoginForBindCall.class);

                        }else{
                            String userInfo = JO.get("userInfo").toString();
                            UserService myService = new UserService(Activity_in_login.this);
                            UserInfoBean myInfo=gson.fromJson(userInfo, new TypeToken<UserInfoBean>() {
                            }.getType());
                            myService.setUserInfo(myInfo);
                            if (JO.get("userRzInfo") != null && JO.get("userRzInfo").isJsonObject()) {
                                String userRzInfo = JO.get("userRzInfo").toString();
                                UserRzInfoBean userRzInfoBean=gson.fromJson(userRzInfo, new TypeToken<UserRzInfoBean>() {
                                }.getType());
                                myService.setUserRzInfo(userRzInfoBean);
                            } else {
                                myService.clear(2);
                            }
                            EventBus.getDefault().postSticky(new LoginFor(1));
                            Activity_in_login.this.finish();
                        }

                    } catch (JsonParseException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toasty.warning(Activity_in_login.this,"服务器交互失败！",2000).show();
                            }
                        });
                    }
                } else{
                    Logger.i("网络错误");
                }
            }
        });
    };

    /**
     * 解析登录成功后返回的jsonObject对象
     * @param jsonObject
     */
    public void initOpenidAndToken(JSONObject jsonObject) {
        // Reads access_token, expires_in and openid from the QQ login result. A missing key throws
        // and is swallowed, which leaves the token and QQ_uid unchanged. The values are stored
        // only when all three are non-empty.
        try {
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                // BaseUiListener.onComplete calls updateUserInfo right after this, and
                // updateUserInfo checks isSessionValid, so these setters must run first.
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
                QQ_uid=openId;
            }
        } catch(Exception e) {
        }
    }

    /**
     * 管理qq登录之后的用户信息
     */
    private void updateUserInfo() {

        // Does nothing unless the QQ session is valid. Otherwise it requests the QQ profile and,
        // on completion, posts it as a sticky LoginForBindCall.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {
                @Override
                public void onError(UiError e) {
                }

                @Override
                public void onComplete(Object response) {
                    // The profile reply is expected to contain nickname and figureurl_qq_2, and
                    // both are trimmed before use.
                    String responseStr=response.toString().trim();
                    JsonObject jsonUserInfo = new JsonObject();
                    Gson gson = new Gson();
                    jsonUserInfo = gson.fromJson(responseStr, JsonObject.class);
                    if (jsonUserInfo != null) {
                        String user_web_name = jsonUserInfo.get("nickname").getAsString().trim();
                        String user_photo = jsonUserInfo.get("figureurl_qq_2").getAsString().trim();
                        Intent reIntent = new Intent();
                        reIntent.putExtra("user_qq_id", QQ_uid);
                        reIntent.putExtra("user_photo",user_photo);
                        reIntent.putExtra("user_web_name", user_web_name);
                        // Type 2 makes loginForBindCallPhone route this Intent to loginForQq. The
                        // sticky post reaches this activity on the main thread because it is
                        // registered.
                        reIntent.putExtra("user_user_login_type", 2);

                        EventBus.getDefault().postSticky(new LoginForBindCall(reIntent));
                    }
                }

                @Override
                public void onCancel() {
                    Logger.d("QQ登录取消..");
                }
            };
            userInfo = new UserInfo(this, mTencent.getQQToken());
            // The result arrives through the listener above; this call returns before any profile
            // data is available.
            userInfo.getUserInfo(listener);

        }
    }

    /**
     * Scans every installed package for the exact name com.tencent.mobileqq. Any other package
     * name gives false, and so does a null package list.
     */
    public static boolean isQQClientAvailable(Context context) {
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++)
            {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq"))
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Receives the QQ login result. onComplete parses it as JSON and runs initOpenidAndToken and
     * then updateUserInfo, in that order. A JSONException, onError or onCancel is only logged and
     * leads to no login request.
     */
    class BaseUiListener implements IUiListener  {

        @Override
        public void onComplete(Object o) {
            Logger.d("授权");
            JSONObject jsonObject = null;
            try {
                // The SDK's result object is turned into text and parsed as a JSON object here.
                jsonObject = new JSONObject(o.toString());
                //初始化openid和access_token
                initOpenidAndToken(jsonObject);
                updateUserInfo();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        @Override
        public void onError(UiError e) {
            Logger.d("onError:" + "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);

        }
        @Override
        public void onCancel() {
            Logger.d("onCancel");
        }
    }

}
