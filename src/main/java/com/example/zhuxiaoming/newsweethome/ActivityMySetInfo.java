/*
 * Lets a logged-in merchant view and edit three texts: a shop intro, a service description and a
 * call phone. onCreate binds the views, makes the toolbar's back arrow close the screen, then
 * calls getGjInfo to load the current values from "getUserShowInfoForMap" into the fields. The
 * submit button runs onViewClicked, which checks the lengths and then posts the three texts with
 * the user's sid to "uploadMarketIntro". Both requests treat an "err" of 0 as a failure and show
 * the "log" text; any other value counts as success.
 */
package com.example.zhuxiaoming.newsweethome;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.bean.BeanUserInfoForMap;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;

@SuppressWarnings("ALL")
public class ActivityMySetInfo extends AppCompatActivity {

    @BindView(R.id.toolbar_login_title)
    TextView loginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar mToolbar;
    /**
     * Filled by getGjInfo and read by onViewClicked; it must stay under 150 characters to be sent.
     */
    @BindView(R.id.stroe_intro)
    EditText stroe_intro;
    @BindView(R.id.store_server)
    EditText store_server;
    /**
     * Checked only for a length of exactly 11 characters before upload.
     */
    @BindView(R.id.callPhone)
    EditText callPhone;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_set_info);
        // Binding must come before any use of the view fields, which stay null until this call.
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loginTitle.setText("商户介绍");
        // Runs after binding because its response callback writes into the three EditTexts.
        getGjInfo();
    }

    /**
     * Checks the intro length, then the phone length, then the service length, and stops at the
     * first failure with a dialog, so at most one message shows per tap.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {
        String content = stroe_intro.getText().toString();
        // The limit is exclusive: 149 characters pass and 150 are rejected.
        if(content.length() >= 150){
            new SweetAlertDialog(this)
                    .setTitleText("提示")
                    .setContentText("商户介绍不能太长。")
                    .show();
            return;
        }
        // Only the character count is tested, so "12345abcdef" passes while a 10-digit number
        // fails.
        if(callPhone.getText().toString().length() != 11){
            new SweetAlertDialog(this)
                    .setTitleText("提示")
                    .setContentText("手机格式不正确")
                    .show();
            return;
        }

        if(store_server.getText().toString().length() >= 150){
            new SweetAlertDialog(this)
                    .setTitleText("提示")
                    .setContentText("公司服务不能太长。")
                    .show();
            return;
        }

        UserService userService = new UserService(this);
        UserInfoBean userInfoBean = userService.getUserInfo();

        HTTPRequest httpRequest = new HTTPRequest("uploadMarketIntro",ActivityMySetInfo.this);
        // Each addParm returns the request, so parameters, listener and execute chain into one
        // statement.
        httpRequest.addParm("intro",stroe_intro.getText().toString())
                .addParm("sid",userInfoBean.getSid())
                .addParm("server",store_server.getText().toString())
                .addParm("callPhone",callPhone.getText().toString())
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        Logger.i("====================" + responseStr);
                        // An err of 0 marks a rejected upload and the server's log text goes into
                        // a warning dialog.
                        int code = jsonObject.get("err").getAsInt();
                        String info = jsonObject.get("log").getAsString().trim();
                        if (code == 0) {
                            alertInfo("提示", info);
                        } else {
                            // Any nonzero err is treated as success.
                            new SweetAlertDialog(ActivityMySetInfo.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("成功")
                                    .setContentText(info)
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            // Closing the activity only after the user confirms
                                            // keeps the success message on screen until then.
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        // Called with the failed call and its IOException when the exchange with
                        // the server fails.
                        Toasty.warning(ActivityMySetInfo.this,"服务器交互失败！",2000).show();
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        // Shows a network error notice when the request reports no usable return.
                        Toasty.info(ActivityMySetInfo.this,"网络错误",2000).show();
                    }
                }).execute();
    }

    //获取登录用户信息
    private void getGjInfo() {
        UserService userService = new UserService(this);
        UserInfoBean myInfo = userService.getUserInfo();
        // The sid is read before the login check and sent as both mySid and sid, so the server is
        // asked for this user's own profile.
        String mySid = myInfo.getSid();

        if (userService.validLogin()) {
            HTTPRequest httpRequest = new HTTPRequest("getUserShowInfoForMap", ActivityMySetInfo.this)
                    .addParm("mySid", mySid)
                    .addParm("sid", mySid);
            httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                @Override
                public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                    int code = jsonObject.get("err").getAsInt();
                    String info = jsonObject.get("log").getAsString();
                    if (code == 0) {
                        new SweetAlertDialog(ActivityMySetInfo.this)
                                .setTitleText("提示")
                                .setContentText(info).show();
                    } else {
                        // The "data" object is turned back into JSON text so Gson can map it onto
                        // BeanUserInfoForMap.
                        String passData = jsonObject.get("data").toString();
                        BeanUserInfoForMap userInfoShow = gson.fromJson(passData, new TypeToken<BeanUserInfoForMap>() {
                        }.getType());

                        stroe_intro.setText(userInfoShow.getMarketIntro());
                        store_server.setText(userInfoShow.getMarketServer());
                        callPhone.setText(userInfoShow.getMarketCallPhone());
                    }
                }

                // Failures are ignored here, so the fields simply stay empty when loading fails.
                @Override
                public void errsListener(Call call, IOException e) {
                }

                @Override
                public void nothingReturn(String responseStr) {
                }
            }).execute();
        } else {
            // When validLogin fails, no request is made and only this dialog appears.
            new SweetAlertDialog(this)
                    .setTitleText("提示")
                    .setContentText("登录信息错误").show();
        }
    }

    /**
     * Shows a warning dialog that the back key can dismiss; used for rejected uploads.
     */
    private void alertInfo(String title, String content) {
        SweetAlertDialog sd = new SweetAlertDialog(ActivityMySetInfo.this, SweetAlertDialog.WARNING_TYPE);
        sd.setTitleText(title);
        sd.setContentText(content);
        sd.setCancelable(true);
        sd.show();
    }
}
