/*
 * A system-settings screen with a back-arrow toolbar, a version-check entry and a logout entry.
 * Tapping the version entry posts a form to App.requestApi on OkHttp's background thread, then
 * parses the JSON reply on the UI thread. It compares the server's VerInfo version code with the
 * installed one from getVerCode, and either offers to open ActivityUpdate or reports the current
 * name from getVerName. Logout clears stored user entries and shows a dialog. Confirming it posts
 * a sticky LoginFor event and closes the screen.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.bean.VerInfo;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.logger.Logger;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ActivitySysOptions extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sys_options);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_login);
        // getColor(int) is resolved from this activity's resources, so the toolbar takes the
        // colorPrimary colour.
        mToolbar.setBackgroundColor(this.getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back arrow only finishes this activity, returning to whichever screen
                // started it.
                finish();
            }
        });
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_login_title);
        title.setText("系统设置");


        SuperTextView sv = (SuperTextView) findViewById(R.id.updateVer);
        sv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new client is built on every tap, so no connection state is shared between
                // checks.
                OkHttpClient okHttpClient = new OkHttpClient();
                // The server chooses its action from the processName form field. This request
                // sends no other parameters.
                RequestBody requestBody = new FormBody.Builder()
                        .add("processName", "getAppVersionInfo")
                        .build();

                Request request = new Request.Builder()
                        .url(App.requestApi)
                        .post(requestBody)
                        .build();
                Call call = okHttpClient.newCall(request);

                //异步请求
                call.enqueue(new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A network or IO failure shows the same no-data toast as an empty reply.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toasty.info(ActivitySysOptions.this,"没有获取到数据",4000).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        // The body is read here on the worker thread because string() does
                        // blocking IO. It is captured as a final local so the UI-thread runnable
                        // can use it.
                        final String responseStr = response.body().string();

                        //Gson解析,运行在ui线程
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // An empty body skips parsing and shows the no-data toast.
                                if(responseStr.length()>0){

                                    try {
                                        Gson gson=new Gson();

                                        // All three fields err, info and log are read before
                                        // branching, so the reply needs each of them in every
                                        // case.
                                        JsonObject jsonObject = gson.fromJson(responseStr, JsonObject.class);

                                        int code = jsonObject.get("err").getAsInt();
                                        String info = jsonObject.get("info").getAsString().trim();
                                        String log = jsonObject.get("log").getAsString().trim();
                                        // An err value of 0 shows the server's log text with the
                                        // local version name appended. Any other value takes the
                                        // update-comparison path using the data object.
                                        if (code==0){
                                            Logger.i(log);
                                            SweetAlertDialog sd = new SweetAlertDialog(ActivitySysOptions.this);
                                            sd.setTitleText("提示");
                                            sd.setContentText(log +":"+getVerName(ActivitySysOptions.this));
                                            sd.show();
                                        }else {
                                            String verInfoJson = jsonObject.get("data").toString().trim();
                                            // The data member is serialised back to a string and
                                            // parsed again into VerInfo. The anonymous TypeToken
                                            // supplies its type.
                                            final VerInfo newVerInfo = gson.fromJson(verInfoJson, new TypeToken<VerInfo>() {}.getType());
                                            int localVerCode = getVerCode(ActivitySysOptions.this);
                                            // A strictly greater server code counts as newer. For
                                            // example, server 12 against local 10 offers the
                                            // update, while 10 against 10 reports no update. If
                                            // the package lookup failed, the local code is -1, so
                                            // any server code of 0 or more counts as newer.
                                            if (newVerInfo.getVerCode()>localVerCode){
                                                final SweetAlertDialog sd = new SweetAlertDialog(ActivitySysOptions.this, SweetAlertDialog.SUCCESS_TYPE);
                                                sd.setTitleText("发现新版本");
                                                sd.setContentText("新版本号："+newVerInfo.getVerName());
                                                sd.setCancelable(true);
                                                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        // The dialog is dismissed before launching the
                                                        // update screen, which receives the new version and
                                                        // app names as extras.
                                                        sd.cancel();
                                                        //启动更新页面
                                                        Intent intent = new Intent();
                                                        intent.setClass(ActivitySysOptions.this, ActivityUpdate.class);
                                                        intent.putExtra("verName",newVerInfo.getVerName());
                                                        intent.putExtra("appName",newVerInfo.getAppName());
                                                        startActivity(intent);
                                                    }
                                                });
                                                sd.show();
                                            }else{
                                                SweetAlertDialog sd = new SweetAlertDialog(ActivitySysOptions.this);
                                                sd.setTitleText("提示");
                                                sd.setContentText("暂无更新，当前版本："+getVerName(ActivitySysOptions.this));
                                                sd.show();
                                            }

                                        }

                                    } catch (JsonParseException e) {
                                        e.printStackTrace();
                                    }

                                }else {
                                    Toasty.info(ActivitySysOptions.this,"没有获取到数据",4000).show();
                                }
                            }
                        });
                    }
                });
            }
        });


        SuperTextView unlogin  = (SuperTextView) findViewById(R.id.unlogin);
        unlogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entries 1, 2 and 4 are cleared on a fresh UserService before the confirmation
                // dialog is built, so the data is gone even if the dialog is never confirmed.
                UserService myService=new UserService(ActivitySysOptions.this);
                myService.clear(1);
                myService.clear(2);
                myService.clear(4);

                final SweetAlertDialog sd = new SweetAlertDialog(ActivitySysOptions.this, SweetAlertDialog.SUCCESS_TYPE);
                // Cancelling is disabled, so the dialog can only be left through the confirm
                // button, which is what posts the event and finishes the activity.
                sd.setCancelable(false);
                sd.setTitleText("提示");
                sd.setContentText("退出登录成功");
                sd.setCancelable(false);
                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sd.cancel();
                        // postSticky keeps the LoginFor(4) event available to subscribers that
                        // register after this activity has already finished.
                        EventBus.getDefault().postSticky(new LoginFor(4));
                        finish();
                    }
                });
                sd.show();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    //获取App的版本号
    public static int getVerCode(Context context) {
        // -1 is returned when the package is not found. It is lower than any real version code.
        int verCode = -1;
        try {
            // The package name is hard-coded rather than taken from the context, so the lookup
            // depends on this application ID staying unchanged.
            verCode = context.getPackageManager().
                    getPackageInfo("com.example.zhuxiaoming.newsweethome", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getMessage());
        }
        return verCode;
    }
    //获取App的版本名
    public static String getVerName(Context context) {
        // An empty string is returned when the lookup fails, so dialogs then show nothing after
        // the label.
        String verName = "";
        try {
            verName = context.getPackageManager().
                    getPackageInfo("com.example.zhuxiaoming.newsweethome", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.e(e.getMessage());
        }
        return verName;
    }
}
