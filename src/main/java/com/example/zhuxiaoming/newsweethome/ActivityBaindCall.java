/*
 * Binds a phone number to the logged-in account in two server calls: one sends an SMS code to the
 * number, and the other submits the number together with the code. Both buttons get listeners only
 * when the stored sid is 32 characters long; otherwise a login prompt is shown and the buttons do
 * nothing. Each request is an OkHttp form POST to App.requestApi whose callback runs on a
 * background thread and moves to the UI thread before it touches views. A confirmed code request
 * disables the send button and starts updateTime, whose thread feeds mHandler a countdown that
 * relabels the button each second and re-enables it at zero. A confirmed bind clears the stored
 * user, posts a sticky LoginFor event and closes the screen.
 */
package com.example.zhuxiaoming.newsweethome;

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
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.wxapi.App;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityBaindCall extends AppCompatActivity {

    /**
     * Found by id in onCreate. mSendCode is also relabelled and re-enabled by mHandler during the
     * countdown.
     */
    private EditText mCallNumber;
    private EditText mSmgCode;
    private TextView mSendCode;
    private SuperButton mBindPhone;
    //-------变量
    private String mCallNumberVal,mSMGVal;
    /**
     * Stays "" when no login is stored. That fails the 32-character check below and shows the
     * login prompt.
     */
    private String sid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_baind_call);

        // 使用Toolbar替代ActionBar，就要用下面这个方法去设置Toolbar的属性。
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //主标题
        TextView mTitle = (TextView)mToolbar.findViewById(R.id.toolbar_login_title);
        mTitle.setText("绑定手机");

        mCallNumber = (EditText)findViewById(R.id.editText1);//账号
        mSmgCode = (EditText)findViewById(R.id.message_edit);//验证码
        mSendCode = (TextView)findViewById(R.id.login_enterButtom);//发送验证码

        mBindPhone = (SuperButton)findViewById(R.id.login_find_key);


        // The login is the one UserService stores. A null sid means nobody is logged in.
        UserInfoBean myInfoBean = new UserService(ActivityBaindCall.this).getUserInfo();
        if (myInfoBean.getSid() != null){
            sid = myInfoBean.getSid();
        }

        // Exactly 32 characters is the only accepted length. A shorter, longer or empty sid skips
        // both listeners, so neither button reacts.
        if(sid.length() == 32){
            //发送验证码点击
            mSendCode.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mCallNumberVal = mCallNumber.getText().toString().trim();
                    // Only the length is checked: any 11-character trimmed text passes, and
                    // anything else shows the format error without sending a request.
                    if(mCallNumberVal.length() == 11){
                        //获取短信验证码
                        OkHttpClient client = new OkHttpClient();
                        // regType 2 with processName sendMsgCode asks for a code; the bind request
                        // below sends regType 1 and no processName.
                        FormBody formBody = new FormBody.Builder()
                                .add("processName","sendMsgCode")
                                .add("regType","2")
                                .add("user_call_number",mCallNumberVal)
                                .add("user_sid",sid)
                                .build();
                        Request request = new Request.Builder()
                                .url(App.requestApi)
                                .post(formBody)
                                .build();
                        Call call = client.newCall(request);
                        // A failure shows a message in onFailure, and the button stays enabled.
                        call.enqueue(new okhttp3.Callback(){

                            @Override
                            public void onFailure(Call call, IOException e) {
                                // onFailure runs off the UI thread, so the toast is posted through
                                // runOnUiThread.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toasty.info(ActivityBaindCall.this, "网络错误", 5000).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, final Response response) throws IOException {
                                // Reading the body does network I/O, so it happens here on
                                // OkHttp's callback thread; only the finished string crosses to
                                // runOnUiThread.
                                final String responseStr = response.body().string().trim();
                                runOnUiThread(new Runnable(){
                                        @Override
                                        public void run() {
                                            // An empty body counts as a network error. A body that
                                            // is not JSON, or that lacks err or info, throws
                                            // JSONException and shows nothing.
                                            if(responseStr.length() > 0){
                                                try {
                                                    JSONObject root = new JSONObject(responseStr);
                                                    int code = root.getInt("err");
                                                    String info = root.getString("info");
                                                    // err 0 only shows the server's info, and the send
                                                    // button stays enabled so the user can try again.
                                                    if(code == 0) {
                                                        new SweetAlertDialog(ActivityBaindCall.this).setTitleText("提示").setContentText(info).show();
                                                    } else {
                                                        // Any nonzero err starts the countdown, but only
                                                        // after the user taps confirm; the dialog cannot be
                                                        // cancelled, so confirm is the only way out.
                                                        final SweetAlertDialog sd = new SweetAlertDialog(ActivityBaindCall.this);
                                                        sd.setTitleText("提示");
                                                        sd.setCancelable(false);
                                                        sd.setContentText(info);
                                                        sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                // Disabling the button before updateTime starts
                                                                // keeps a second tap from starting another countdown
                                                                // thread while the first one runs.
                                                                mSendCode.setEnabled(false);
                                                                mSendCode.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
                                                                updateTime();
                                                                sd.cancel();
                                                            }
                                                        });
                                                        sd.show();
                                                    }//end info
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }//end try
                                            } else {
                                                Toasty.info(ActivityBaindCall.this, "网络错误", 5000).show();
                                            }
                                        }});
                            }});

                    } else {
                        new SweetAlertDialog(ActivityBaindCall.this).setTitleText("提示").setContentText("手机格式不正确").show();
                    }
                }});

            //绑定按钮事件
            mBindPhone.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    mCallNumberVal = mCallNumber.getText().toString().trim();//手机号码
                    mSMGVal = mSmgCode.getText().toString().trim();//短信验证码

                    // The checks run in order and stop at the first failure, so a 10-character
                    // number shows the phone error even when the code is fine.
                    if(mCallNumberVal.length() != 11) {
                        new SweetAlertDialog(ActivityBaindCall.this).setTitleText("提示").setContentText("手机格式不正确").show();
                        return;
                    }

                    // The code must be exactly six characters after trimming; its content is not
                    // checked here.
                    if(mSMGVal.length() != 6){
                        new SweetAlertDialog(ActivityBaindCall.this).setTitleText("提示").setContentText("短信验证码不正确").show();
                        return;
                    }

                    //判断都正确后
                    OkHttpClient client = new OkHttpClient();
                    FormBody formBody = new FormBody.Builder()
                            .add("regType","1")
                            .add("user_call_number",mCallNumberVal)
                            .add("user_msg_code",mSMGVal)
                            .add("user_sid",sid)
                            .build();
                    Request request = new Request.Builder()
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
                                    Toasty.info(ActivityBaindCall.this, "网络错误", 5000).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, final Response response) throws IOException {
                            final String responseStr = response.body().string().trim();
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    if(responseStr.length() > 0){
                                        try {
                                            JSONObject root = new JSONObject(responseStr);
                                            int code = root.getInt("err");
                                            String info = root.getString("info");
                                            // As with the code request, err 0 carries a message to
                                            // show, here as a toast, and leaves the user on this
                                            // screen to correct the input.
                                            if(code == 0) {
                                                Toasty.info(ActivityBaindCall.this, info, 4000).show();
                                            } else {
                                                // A nonzero err is the bind success path, and the
                                                // confirm button is the only way out of this
                                                // non-cancelable dialog.
                                                final SweetAlertDialog sd = new SweetAlertDialog(ActivityBaindCall.this, SweetAlertDialog.SUCCESS_TYPE);
                                                sd.setCancelable(false);
                                                sd.setTitleText("绑定成功,请重新登录");
                                                sd.setCancelable(false);
                                                sd.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sDialog) {
                                                        UserService userService = new UserService(ActivityBaindCall.this);
                                                        // The stored user is cleared before the event is
                                                        // posted. postSticky keeps the LoginFor(4) event, so
                                                        // a subscriber that registers later still receives
                                                        // it.
                                                        userService.clear(1);
                                                        EventBus.getDefault().postSticky(new LoginFor(4));
                                                        finish();
                                                    }
                                                });
                                                sd.show();
                                            }//end info
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }//end try
                                    } else {
                                        Toasty.info(ActivityBaindCall.this, "网络错误", 5000).show();
                                    }
                                }
                            });
                        }
                    });

                }});

        } else {
            //没有账号登录
            new SweetAlertDialog(ActivityBaindCall.this).setTitleText("提示").setContentText("请先登录").show();
        }



    }//end oncreate




    /**
     * Built as an instance field while the activity is constructed, so the no-argument Handler
     * attaches to the main thread's looper and handleMessage may touch views. msg.what carries the
     * seconds left.
     */
    private Handler mHandler = new Handler(){
        private int process = 0;
        @Override
        public void handleMessage(Message msg) {
            process = msg.what;
            // At 0 the button is re-enabled, its background restored and its label reset. Any
            // positive count only relabels it, so 37 shows 37秒.
            if (process <= 0){
                mSendCode.setEnabled(true);
                mSendCode.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
                mSendCode.setText("发送验证码");
            } else {
                mSendCode.setText(String.valueOf(process) + "秒");
            }
        }
    };


    /**
     * Posts one message a second from a new thread: 120 after the first second, down to 0 after
     * 121 seconds. The label therefore runs from 120秒 to 1秒, and the button comes back with the
     * last message.
     */
    private void updateTime(){
        new Thread(){
            int times = 120;
            @Override
            public void run() {
                // An interrupt during sleep skips that second's message, but the loop goes on with
                // the next count.
                for (int i = times;i >= 0;i--){
                    try {
                        Thread.sleep(1000);
                        mHandler.sendEmptyMessage(i);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }



}
