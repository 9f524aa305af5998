/*
 * Binds a phone number to an account coming from a WeChat or QQ login: the user first asks for an
 * SMS code, then submits the phone and the code. onCreate sets up the toolbar, reads loginType
 * from the launching Intent and attaches both click listeners. The send-code listener posts a form
 * to App.requestApi with OkHttp, and a non-zero err starts updateTime. updateTime's background
 * thread sends one message per second to mHandler, which rewrites the button label and re-enables
 * the button at zero. The bind listener sends the social account extras from the Intent, along
 * with the phone and code, through HTTPRequest, and err 1 opens a dialog that closes the screen.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperButton;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBindCallPhone extends AppCompatActivity {
    private EditText phoneNumber;
    private EditText smgCode;
    private TextView sendSmg;
    private SuperButton regsend;
    private String phoneNumberVal;
    private String smgCodeVal;

    /**
     * The Handler is built while the activity is constructed, so handleMessage runs on the UI
     * thread, and that lets updateTime's worker thread change sendSmg through it. msg.what holds
     * the seconds left: what=37 gives the label "37秒", and 0 or less restores the enabled state,
     * the normal background and the original label.
     */
    private Handler mHandler = new Handler() {
        private int process = 0;
        public void handleMessage(Message msg) {
            int seconds = msg.what;
            if (seconds <= 0){
                sendSmg.setEnabled(true);
                sendSmg.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
                sendSmg.setText("发送验证码");
            }
            else
                sendSmg.setText(String.valueOf(seconds)+"秒");
        }
    };

    /**
     * Taken from the "loginType" extra, with 0 when the extra is absent, and sent as regType in
     * both requests.
     */
    private int loginType = 0;
    /**
     * Kept after onCreate so the bind listener can read the social account extras when the button
     * is clicked.
     */
    private Intent passIntent = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_call_phone);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title=(TextView) mToolbar.findViewById(R.id.toolbar_login_title);
        title.setText("绑定手机");
        phoneNumber = (EditText) findViewById(R.id.editText1);
        smgCode = (EditText) findViewById(R.id.message_edit);
        sendSmg = (TextView) findViewById(R.id.login_enterButtom);
        regsend = (SuperButton) findViewById(R.id.login_register);

        passIntent = getIntent();
        loginType = passIntent.getIntExtra("loginType",0);

        sendSmg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The phone is reread on every click and must be exactly 11 characters after
                // trimming; the digits themselves are not checked.
                phoneNumberVal = phoneNumber.getText().toString().trim();
                if (phoneNumberVal.length() != 11){
                    Toasty.info(ActivityBindCallPhone.this,"手机格式不正确",2000).show();
                    return;
                }
                // A new client is built on each click, and enqueue runs the call off the UI
                // thread. Both callbacks therefore go back through runOnUiThread before touching
                // toasts or views.
                OkHttpClient client = new OkHttpClient();
                FormBody formBody = new FormBody.Builder()
                        .add("regType", loginType+"")
                        .add("call_number", phoneNumberVal)
                        .add("processName","sendMsgCode")
                        .build();
                final Request request = new Request.Builder()
                        .url(App.requestApi)
                        .post(formBody)
                        .build();
                Call call = client.newCall(request);
                call.enqueue(new okhttp3.Callback(){
                    @Override
                    public void onFailure(Call call, IOException e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toasty.warning(ActivityBindCallPhone.this,"服务器交互失败！",2000).show();
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read and trimmed on the callback thread, before posting to
                        // the UI thread. An empty result leads to the "网络交互错误" toast below.
                        final String responseStr = response.body().string().trim();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (responseStr.length() > 0){
                                    try {
                                        JSONObject root = new JSONObject(responseStr);
                                        // err 0 means the server refused, and its "log" text is
                                        // shown; any other value is treated as sent. A missing key
                                        // or bad JSON throws JSONException, which only prints a
                                        // stack trace, so the user sees nothing.
                                        int code = root.getInt("err");
                                        String info = root.getString("log");
                                        if(code == 0){
                                            Toasty.info(ActivityBindCallPhone.this,info,2000).show();
                                        }else {
                                            // code sent: disable the button and start the countdown
                                            sendSmg.setEnabled(false);
                                            // The button stays disabled until mHandler receives
                                            // message 0, which prevents a second request while the
                                            // countdown runs.
                                            sendSmg.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
                                            updateTime();
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }else {
                                    Toasty.info(ActivityBindCallPhone.this,"网络交互错误",2000).show();
                                }
                            }
                        });
                    }
                });
            }
        });

        regsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumberVal = phoneNumber.getText().toString().trim();
                smgCodeVal = smgCode.getText().toString().trim();
                // This check rejects only phones shorter than 11 characters, so a longer value
                // passes here, unlike in the send-code listener.
                if (phoneNumberVal.length() < 11) {
                    Toasty.info(ActivityBindCallPhone.this,"手机格式不正确",2000).show();
                    return ;
                }
                // The SMS code must be exactly 6 characters after trimming.
                if (smgCodeVal.length() != 6) {
                    Toasty.info(ActivityBindCallPhone.this,"短信验证码格式不正确",2000).show();
                    return;
                }
                // The extras are read when the button is clicked. An extra missing from the Intent
                // reaches addParm as null, and the photo is read from the "user_photo" extra but
                // sent as user_user_photo.
                new HTTPRequest("acountRegisterBindWxAndQQ",ActivityBindCallPhone.this)
                        .addParm("regType",loginType+"")
                        .addParm("user_wx_id",passIntent.getStringExtra("user_wx_id"))
                        .addParm("user_qq_id",passIntent.getStringExtra("user_qq_id"))
                        .addParm("user_call_number",phoneNumberVal)
                        .addParm("user_web_name",passIntent.getStringExtra("user_web_name"))
                        .addParm("user_user_photo",passIntent.getStringExtra("user_photo"))
                        .addParm("smg_code",smgCodeVal)
                        .setRequestListener(new HTTPRequest.RequestListener() {
                            @Override
                            public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                                // This response carries its message under "info", where the
                                // send-code response uses "log". err 0 shows that message, 1 means
                                // the binding succeeded, and any other value gets a generic toast.
                                int code = jsonObject.get("err").getAsInt();
                                String info = jsonObject.get("info").getAsString().trim();
                                if (code == 0)
                                    Toasty.info(ActivityBindCallPhone.this,info,2000).show();
                                else if (code == 1) {
                                    final SweetAlertDialog sd1 = new SweetAlertDialog(ActivityBindCallPhone.this);
                                     sd1.setTitleText("提示");
                                     // The dialog cannot be dismissed with Back, so the confirm
                                     // button is the only way out. It closes the dialog and
                                     // finishes the activity, and the user must log in again.
                                     sd1.setCancelable(false);
                                     sd1.setContentText("绑定成功，请重新登录");
                                     sd1.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(SweetAlertDialog sDialog) {
                                                        sd1.cancel();
                                                        finish();
                                                    }
                                    });
                                     sd1.show();
                                }
                                else
                                    Toasty.info(ActivityBindCallPhone.this,"未定义的返回信息错误",2000).show();


                            }

                            @Override
                            public void errsListener(Call call, IOException e) {
                                Toasty.warning(ActivityBindCallPhone.this,"服务器交互失败！",2000).show();
                            }

                            @Override
                            public void nothingReturn(String responseStr) {
                                Toasty.info(ActivityBindCallPhone.this,"网络错误",2000).show();
                            }
                        }).execute();
            }
        });
    }


    /**
     * The thread counts i from 120 down to 0 and sleeps one second before each message. The first
     * label therefore shows "120秒" after one second, and the button re-enables on message 0, about
     * 121 seconds after the start. The thread keeps no handle and cannot be stopped from the
     * activity.
     */
    private void updateTime(){
        new Thread() {
            public void run() {
                for (int i = 120; i >= 0; i--) {
                    try {
                        // If the sleep is interrupted, that value's message is skipped and the
                        // loop goes on to the next value instead of ending.
                        sleep(1*1000);
                        mHandler.sendEmptyMessage(i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
}
