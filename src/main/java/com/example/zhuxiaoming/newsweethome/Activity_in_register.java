/*
 * Registers a new account by phone number: the user asks for an SMS code, fills in the code and a
 * password twice, accepts the agreement, and submits. Both buttons post form data through OkHttp
 * to App.requestApi and read a JSON reply with an integer "err" and a text "log". A nonzero err on
 * the code request starts a 120-second countdown. That countdown runs on a background thread and
 * reaches the UI through mHandler. A nonzero err on registration shows a success dialog, posts a
 * sticky LoginFor(0) event and opens the login screen. The input strings are shared fields that
 * each click handler fills in again before it uses them.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperButton;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.wxapi.App;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import es.dmoral.toasty.Toasty;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_in_register extends AppCompatActivity {
    /**
     * Input widgets bound in onCreate. They are null until setContentView and findViewById have
     * run, so no listener may touch them earlier.
     */
    private EditText phoneNumber,smgCode,pwd,repwd;
    /**
     * Trimmed copies of the inputs, written by the click handlers on each tap; agreeVal holds "1"
     * when the checkbox is ticked and "0" otherwise.
     */
    String phoneNumberVal,smgCodeVal,pwdVal,repwdVal,agreeVal;
    private CheckBox agree;
    private TextView sendSmg;
    private SuperButton regsend;

    //倒计时线程发来的消息，在主线程更新UI
    private Handler mHandler = new Handler() {
        // Counter kept by the handler; handleMessage itself only reads msg.what.
        private int process=0;
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the seconds left. Zero restores the enabled button, its normal
            // background and its label; any positive value only changes the label, so 37 shows
            // "37秒".
            if (msg.what<=0){
                sendSmg.setEnabled(true);
                sendSmg.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
                sendSmg.setText("发送验证码");
            } else {
                sendSmg.setText(String.valueOf(msg.what) +"秒");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_in_register);
        Toolbar mToolbar = findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               Activity_in_register.this.finish();
            }
        });
        TextView textTitle= mToolbar.findViewById(R.id.toolbar_login_title);
        textTitle.setText("用户注册");
        phoneNumber=findViewById(R.id.editText1);
        smgCode=findViewById(R.id.message_edit);
        pwd=findViewById(R.id.pwd);
        repwd=findViewById(R.id.repwd);
        agree=findViewById(R.id.checkBox);
        sendSmg=findViewById(R.id.login_enterButtom);
        regsend=findViewById(R.id.login_register);
        TextView mLogin=findViewById(R.id.res_login);
        // Index 7 is the first 《 in this 15-character string, so every span below covers 7..15:
        // the bracketed agreement title, not the "我同意小窝家居" prefix.
        SpannableString agreeText=new SpannableString("我同意小窝家居《用户注册协议》");
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor
                ("#FFDC7575"));
        agreeText.setSpan(colorSpan, 7,  agreeText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        StyleSpan styleSpan_B = new StyleSpan(Typeface.BOLD);
        StyleSpan styleSpan_I = new StyleSpan(Typeface.ITALIC);
        //BOLD
        agreeText.setSpan(styleSpan_B, 7, agreeText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //ITALIC
        agreeText.setSpan(styleSpan_I, 7, agreeText.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The clickable span uses EXCLUSIVE_EXCLUSIVE so text inserted at either edge would not
        // join the link.
        agreeText.setSpan(new TextClickSpan(), 7,  agreeText.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //使用该方法后，点击事件生效
        agree.setMovementMethod(LinkMovementMethod.getInstance());
        agree.setText(agreeText);

        mLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Going to login finishes this screen, so Back from login does not come here.
                 Intent rs=new Intent();
                 rs.setClass(Activity_in_register.this, Activity_in_login.class);
                 startActivity(rs);
                 finish();
            }
        });
        TextView mFindKey=findViewById(R.id.res_findkey);
        mFindKey.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent rs=new Intent();
                rs.setClass(Activity_in_register.this, Main_in_findkey.class);
                startActivity(rs);
                finish();
            }
        });

        sendSmg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                phoneNumberVal=phoneNumber.getText().toString().trim();//此处trim()去掉字符串两端的空白字符
                // The code request needs exactly 11 characters after trimming. A 10- or 12-digit
                // entry is rejected here before any network call is made.
                if(phoneNumberVal.length()!=11){
                    Toasty.info(Activity_in_register.this, "手机格式不正确", 2000).show();
                }else{
                    // A fresh client is built on each tap; the request is a form POST with
                    // processName "sendMsgCode".
                    final OkHttpClient client = new OkHttpClient();
                    RequestBody formBody = new FormBody.Builder()
                            .add("processName", "sendMsgCode")
                            .add("regType", "0")
                            .add("call_number", phoneNumberVal)
                            .build();
                    Request request = new Request.Builder()
                            .url(App.requestApi)
                            .post(formBody)
                            .build();
                    Call call = client.newCall(request);

                    // enqueue returns at once, and OkHttp runs both callbacks on a worker thread,
                    // so every widget and toast call is posted back with runOnUiThread.
                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toasty.info(Activity_in_register.this, "网络错误",5000).show();
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            // The body is read to a string on the worker thread, because the
                            // stream can only be consumed once and reading it blocks. The final
                            // string is then handed to the UI runnable.
                            final String responseStr=response.body().string().trim();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // An empty body after trimming is reported the same way as a
                                    // transport failure.
                                    if(responseStr.length()>0){
                                        try {
                                            JSONObject root=new JSONObject(responseStr);
                                            int resCode=  root.getInt("err");
                                            String resMsg=root.getString("log");

                                            // The reply is read as err == 0 meaning the server
                                            // refused, and its "log" text is shown. Any other
                                            // value is read as a sent code and starts the
                                            // countdown.
                                            if(resCode==0){
                                                Toasty.info(Activity_in_register.this, resMsg, 2000).show();
                                            }else{
                                                //按钮禁用，不可点击，开始倒计时
                                                sendSmg.setEnabled(false);
                                                // The button is disabled before updateTime starts,
                                                // so it cannot be tapped again during the countdown;
                                                // only the message with what == 0 enables it again.
                                                sendSmg.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
                                                updateTime();
                                            }
                                        } catch (JSONException e) {
                                            // A reply that is not valid JSON, or lacks "err" or
                                            // "log", only prints a stack trace; the user sees no
                                            // message and the button stays enabled.
                                            e.printStackTrace();
                                        }
                                    }else{
                                        Toasty.info(Activity_in_register.this, "网络错误",5000).show();
                                    }
                                }
                            });

                        }
                    });

                }


            }
        });


        regsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                phoneNumberVal=phoneNumber.getText().toString().trim();//此处trim()去掉字符串两端的空白字符
                smgCodeVal=smgCode.getText().toString().trim();
                pwdVal=pwd.getText().toString().trim();
                repwdVal=repwd.getText().toString().trim();
                // agreeVal is sent to the server, but the checkbox itself is checked again in the
                // validation chain below.
                agreeVal=agree.isChecked()?"1":"0";

                // Only the first failing check is shown. Here, unlike the code request, only a
                // phone number shorter than 11 characters is rejected.
                if(phoneNumberVal.length()<11){
                    Toasty.info(Activity_in_register.this, "手机格式不正确", 4000).show();
                }else if(smgCodeVal.length()!=6){
                    Toasty.info(Activity_in_register.this, "短信验证码格式不正确", 4000).show();
                }else if(pwdVal.length()<6||pwdVal.length()>20){
                    Toasty.info(Activity_in_register.this, "密码格式不正确", 4000).show();
                }else if(!pwdVal.equals(repwdVal)){
                    Toasty.info(Activity_in_register.this, "两次密码输入不一致", 4000).show();
                }else if(!agree.isChecked()){
                    Toasty.info(Activity_in_register.this, "必须同意《注册协议》", 4000).show();
                }else{
                    final OkHttpClient client = new OkHttpClient();
                    // These form keys must match what the server reads. This request sends the
                    // phone as "callNumber", while the code request sends "call_number".
                    RequestBody formBody = new FormBody.Builder()
                            .add("processName", "acountRegisterWithCall")
                            .add("regType", "0")
                            .add("callNumber", phoneNumberVal)
                            .add("smgCode", smgCodeVal)
                            .add("userPwd", pwdVal)
                            .add("agree", agreeVal)
                            .build();
                    Request request = new Request.Builder()
                            .url(App.requestApi)
                            .post(formBody)
                            .build();
                    Call call = client.newCall(request);

                    call.enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toasty.info(Activity_in_register.this, "网络错误",5000).show();
                                }
                            });
                        }
                        @Override
                        public void onResponse(Call call, Response response) throws IOException {

                            final String responseStr=response.body().string().trim();//此处trim()去掉字符串两端的空白字符
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if(responseStr.length()>0){
                                        try {
                                            Gson gson;
                                            // The Gson instance registers StringConverter for
                                            // String values and parses the whole reply into a
                                            // JsonObject tree.
                                            GsonBuilder gb = new GsonBuilder();
                                            gb.registerTypeAdapter(String.class, new StringConverter());
                                            gson = gb.create();
                                            JsonObject jsonObject = new JsonObject();
                                            jsonObject = gson.fromJson(responseStr,jsonObject.getClass());

                                            // get returns null for a missing key, and getAsInt
                                            // then throws a NullPointerException, which this catch
                                            // block does not handle.
                                            int resCode=jsonObject.get("err").getAsInt();
                                            String resMsg=jsonObject.get("log").getAsString().trim();

                                            // Same err rule as the code request: zero shows the
                                            // server's "log" text, and anything else counts as
                                            // success.
                                            if(resCode==0){
                                                Toasty.info(Activity_in_register.this, resMsg, 2000).show();
                                            }else{
                                                new SweetAlertDialog(Activity_in_register.this, SweetAlertDialog.SUCCESS_TYPE)
                                                        .setTitleText("成功")
                                                        .setContentText("注册成功，即将跳转登录界面")
                                                        .setConfirmText("确定")
                                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                            @Override
                                                            public void onClick(SweetAlertDialog sDialog) {
                                                                // postSticky keeps the LoginFor(0) event in
                                                                // EventBus, so the login activity started next still
                                                                // receives it when it registers after the post.
                                                                EventBus.getDefault().postSticky(new LoginFor(0));
                                                                startActivity(new Intent(Activity_in_register.this, Activity_in_login.class));
                                                                finish();
                                                            }
                                                        })
                                                        .show();

                                            }
                                        } catch (JsonParseException e) {
                                            // Malformed JSON only prints a stack trace; no toast
                                            // or dialog is shown.
                                            e.printStackTrace();
                                        }

                                    }else{
                                        Toasty.info(Activity_in_register.this, "网络错误",5000).show();
                                    }
                                }
                            });

                        }
                    });

                }

            }
        });

    }
    //字符串的序列化与反序列化：null序列化为空字符串
    public class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {
        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            // A null String is written as an empty JSON string, so "" comes out instead of JSON
            // null.
            if(src == null){
                return new JsonPrimitive("");
            }else{
                return new JsonPrimitive(src);
            }

        }
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // Returns the primitive's text; a number such as 5 becomes "5". Gson's
            // getAsJsonPrimitive throws IllegalStateException when the element is an object or
            // array.
            return json.getAsJsonPrimitive().getAsString();
        }
    }

   //更新发送验证码按钮的状态，到Handler更新
   private void updateTime() {
       // Each call starts its own plain thread; the thread only posts messages and touches no
       // views itself.
       new Thread() {
           @Override
           public void run() {
               // The loop counts from 120 down to 0 and sleeps one second before each send. The
               // first label, "120秒", appears after one second, and the button comes back after
               // about 121 seconds.
               for (int i = 120; i >= 0; i--) {
                   try {
                       Thread.sleep(1000);
                       // sendEmptyMessage queues the count on the handler's looper, where
                       // handleMessage updates the button on the UI thread.
                       mHandler.sendEmptyMessage(i);
                   } catch (InterruptedException e) {
                       // An interrupt skips only the current tick; the loop carries on with the
                       // next count.
                       e.printStackTrace();
                   }
               }
           }
       }.start();
   }


    //以下代码设置用户服务协议点击事件
    class TextClickSpan extends ClickableSpan {

        @Override
        public void onClick(View widget) {
            // The agreement page address is the serviceUri string resource with
            // "protocal/protocalRegister.html" appended, so that resource must end with a slash.
            String linkUrl=getResources().getString(R.string.serviceUri)+"protocal/protocalRegister.html";
            String titleName="小窝家居用户注册协议";
            Intent addF= new Intent();
            // ActivityAddFriends receives the address and the page title as the extras "linkUrl"
            // and "title". This screen stays open under it.
            addF.setClass(Activity_in_register.this, ActivityAddFriends.class);
            addF.putExtra("linkUrl",  linkUrl);
            addF.putExtra("title",  titleName);
            startActivity(addF);
        }
    }


}
