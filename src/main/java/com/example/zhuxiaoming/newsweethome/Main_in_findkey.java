/*
 * Runs the password-recovery screen: the user enters a phone number, asks the server to send an
 * SMS code, then enters that code and a new password in a dialog that submits the reset. Sending
 * the code disables the send button and starts a background thread that posts one message per
 * second to mHandler, which shows the seconds left and re-enables the button at zero. The number
 * and code are stored in fields at click time and passed into showResetPasswordAlert, whose
 * confirm button posts them with the new password. Each request goes to App.requestApi with a
 * processName form field, and an err of 0 in the JSON reply means refusal, with the reason in log.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperButton;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.wxapi.App;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Main_in_findkey extends AppCompatActivity {

    //找回密码用到的控件
    private EditText mCallNumber;
    private EditText mSmgCode;
    private TextView mSendCode;
    private SuperButton mFindKey;
    /**
     * Trimmed phone number and SMS code, captured at the last click of either button.
     */
    private String mCallNumberVal;
    private String mSMGVal;
    //弹出框内容
    private View alertContent;
    private String regUri;
    /**
     * Created on the main thread, so handleMessage runs there and may change mSendCode; msg.what
     * carries the seconds remaining.
     */
    private Handler mHandler = new Handler() {
        private int process = 0;

        @Override
        public void handleMessage(Message msg) {
            // Example: the thread sends 120, 119 and so on down to 1, so the label reads "120秒"
            // down to "1秒", and the final 0 restores the enabled button and its original text and
            // background.
            if (msg.what <= 0) {
                mSendCode.setEnabled(true);
                mSendCode.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
                mSendCode.setText("发送验证码");
            } else {
                mSendCode.setText(String.valueOf(msg.what) + "秒");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_in_find_key);

        //设置toolbar
        Toolbar mToolbar = findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView mTitle = mToolbar.findViewById(R.id.toolbar_login_title);
        mTitle.setText("找回密码");

        mCallNumber = findViewById(R.id.editText1);
        mSmgCode = findViewById(R.id.message_edit);
        // mSendCode is a TextView that acts as the send-code button.
        mSendCode = findViewById(R.id.login_enterButtom);
        mFindKey = findViewById(R.id.login_find_key);

        //找回密码弹出框内容
        alertContent = View.inflate(this, R.layout.find_key_rekey, null);

        //获取验证码到手机上并且更新UI
        mSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallNumberVal = mCallNumber.getText().toString().trim();
                // The field must hold exactly 11 characters before any request is sent.
                if (mCallNumber.length() != 11) {
                    Toasty.info(Main_in_findkey.this, "手机格式不正确", 2000).show();
                } else {
                    OkHttpClient client = new OkHttpClient();
                    // Posts processName=sendMsgCode, regType=2 and the entered number.
                    RequestBody formBody = new FormBody.Builder()
                            .add("processName", "sendMsgCode")
                            .add("regType", "2")
                            .add("call_number", mCallNumberVal)
                            .build();
                    Request request = new Request.Builder()
                            .url(App.requestApi)
                            .post(formBody)
                            .build();
                    Call call = client.newCall(request);
                    call.enqueue(new okhttp3.Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toasty.info(Main_in_findkey.this, "网络错误", 5000).show();
                                }
                            });
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            // The body is read on the worker thread; only the string crosses to
                            // the UI thread.
                            final String responseStr = response.body().string().trim();
                            //更新数据
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // A failed call is reported in onFailure; here only an empty
                                    // body produces a message.
                                    if (responseStr.length() > 0) {
                                        try {
                                            JSONObject root = new JSONObject(responseStr);
                                            int code = root.getInt("err");
                                            String info = root.getString("log");
                                            // err 0 shows the server's log text and leaves the
                                            // button enabled for a retry; any other value starts
                                            // the countdown.
                                            if (code == 0) {
                                                Toasty.info(Main_in_findkey.this, info, 2000).show();
                                            } else {
                                                //禁用按钮、改变背景、改变文字内容
                                                mSendCode.setEnabled(false);
                                                mSendCode.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
                                                //更新数字
                                                updateTime();
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    } else {
                                        Toasty.info(Main_in_findkey.this, "信息返回错误", 2000).show();
                                    }
                                }
                            });
                        }
                    });
                }
            }
        });

        //通过验证码找回密码
        mFindKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallNumberVal = mCallNumber.getText().toString().trim();
                mSMGVal = mSmgCode.getText().toString().trim();
                // Here the number needs at least 11 characters, while the send button required
                // exactly 11; the code must be exactly 6 characters.
                if (mCallNumberVal.length() < 11) {
                    Toasty.info(Main_in_findkey.this, "手机格式不正确", 2000).show();
                } else {
                    if (mSMGVal.length() != 6) {
                        Toasty.info(Main_in_findkey.this, "短信验证码格式不正确", 2000).show();
                    } else {
                        //到这一步的时候取到手机和验证码
                        showResetPasswordAlert(mCallNumberVal, mSMGVal);
                    }
                }
            }
        });

        //跳转登陆
        TextView mLogin = findViewById(R.id.key_login);
        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //创建登录界面
                Intent rs = new Intent();
                // Opening login or register finishes this screen, so Back does not return to it.
                rs.setClass(Main_in_findkey.this, Activity_in_login.class);
                startActivity(rs);
                finish();
            }
        });

        //跳转注册界面
        TextView registerKey = findViewById(R.id.key_res);
        registerKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rs = new Intent();
                rs.setClass(Main_in_findkey.this, Activity_in_register.class);
                startActivity(rs);
                finish();
            }
        });

    }

    /**
     * 在发送验证码后更新验证码发送后的时间
     */
    private void updateTime() {
        new Thread() {
            @Override
            public void run() {
                // Example: each pass sleeps 1 s and then sends i, from 120 down to 0, so the
                // countdown lasts about 121 seconds; the values go through mHandler because this
                // thread must not touch views.
                for (int i = 120; i >= 0; i--) {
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

    /**
     * 弹出重置密码框
     */
    private void showResetPasswordAlert(String callVal, String smgVal) {

        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Not cancelable, so the dialog closes only through its cancel button or after a
        // successful reset.
        dlg.setCancelable(false);
        dlg.show();
        final Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent); //去掉背景框
        //添加对话框的样式
        window.setContentView(R.layout.find_key_rekey);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the EditTexts inside this
        // dialog.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        final EditText pass = window.findViewById(R.id.pwd);
        final EditText rePass = window.findViewById(R.id.repwd);

        LinearLayout ok = window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String passVal = pass.getText().toString().trim();
                String rePassVal = rePass.getText().toString().trim();
                // Length is checked before the match. Example: "abc12" (5 characters) fails here;
                // "abc123" typed twice passes both checks.
                if (passVal.length() < 6 || passVal.length() > 20) {
                    Toasty.info(Main_in_findkey.this, "密码格式不正确", 4000).show();
                } else {
                    if (!passVal.equals(rePassVal)) {
                        Toasty.info(Main_in_findkey.this, "两次密码输入不一致", 4000).show();
                    } else {
                        //验证ok了，之后去提交后台去去修改密码
                        OkHttpClient client = new OkHttpClient();
                        // Sends opType=2 with callNumber, smgCode and pwd; the phone field is
                        // named callNumber here, unlike call_number in the send-code request.
                        RequestBody formBody = new FormBody.Builder()
                                .add("processName", "findMyKey")
                                .add("opType", "2")
                                .add("callNumber", callVal)
                                .add("smgCode", smgVal)
                                .add("pwd", passVal)
                                .build();
                        Request request = new Request.Builder()
                                .url(App.requestApi)
                                .post(formBody)
                                .build();
                        Call call = client.newCall(request);
                        call.enqueue(new okhttp3.Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toasty.info(Main_in_findkey.this, "网络错误", 5000).show();
                                    }
                                });
                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                final String responseStr = response.body().string().trim();
                                //更新ui
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (responseStr.length() > 0) {

                                            try {
                                                JSONObject root = new JSONObject(responseStr);
                                                int code = root.getInt("err");
                                                String info = root.getString("log");
                                                // err 0 keeps the dialog open and shows the server's
                                                // reason so the user can retry; otherwise the dialog
                                                // closes and a success dialog offers the way to
                                                // login.
                                                if (code == 0) {
                                                    Toasty.info(Main_in_findkey.this, info, 2000).show();
                                                } else {
                                                    //关闭弹框
                                                    dlg.cancel();
                                                    //提示信息
                                                    new SweetAlertDialog(Main_in_findkey.this, SweetAlertDialog.SUCCESS_TYPE)
                                                            .setTitleText("成功")
                                                            .setContentText("密码重置成功，即将跳转登陆界面")
                                                            .setConfirmText("确定")
                                                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                                @Override
                                                                public void onClick(SweetAlertDialog sDialog) {
                                                                    // EventBus keeps the sticky LoginFor(0) event, so
                                                                    // the login screen can still receive it after it
                                                                    // starts; this screen then finishes.
                                                                    EventBus.getDefault().postSticky(new LoginFor(0));
                                                                    startActivity(new Intent(Main_in_findkey.this, Activity_in_login.class));
                                                                    finish();
                                                                }
                                                            }).show();

                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }

                                        } else {
                                            // An empty reply gets the same message as a failed
                                            // request.
                                            Toasty.info(Main_in_findkey.this, "网络错误", 5000).show();
                                        }
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
        LinearLayout cancel = window.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without sending anything; the stored number and code remain
                // for another attempt.
                dlg.cancel();
            }
        });
    }

    /**
     * Finishes this activity and then ends the whole app process.
     */
    private void exit() {
        super.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

}
