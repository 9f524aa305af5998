/*
 * Collects a real name, an ID number and an Alipay account from three text fields, checks that
 * none is blank, and posts them with the stored session id as the "bindAcountForAlipay" request.
 * Text watchers keep three String fields in step with the trimmed field contents, so the click
 * handler reads those strings rather than the EditTexts. The session id is read once in onCreate
 * from the UserService user info. On err 1 the activity hands the account back to its caller with
 * RESULT_OK and finishes; err 0 shows the server's log text, and other codes or a network failure
 * show a generic retry message.
 */
package com.example.zhuxiaoming.newsweethome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;

import okhttp3.Call;

/**
 * 绑定支付宝页面
 */

public class ActiityBindAlipayAcount extends AppCompatActivity {
    private UserService userService;
    private UserInfoBean myInfo;
    /**
     * Trimmed copies of the three inputs, where "" means blank; sid is the session id sent with
     * the bind request.
     */
    private String name = "" , idCode = "" , alipayAcount = "" , sid = "";
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.bind_name)
    EditText bindName;
    @BindView(R.id.bind_id)
    EditText bindId;
    @BindView(R.id.bind_acount)
    EditText bindAcount;
    @BindView(R.id.bind_true)
    TextView bindTrue;
    @BindView(R.id.linearLayout4)
    LinearLayout linearLayout4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actiity_bind_alipay_acount);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        toolbarLoginTitle.setText("绑定支付宝帐号");
        // sid is captured once here and reused at click time, while the click handler still asks
        // validLogin before sending anything.
        userService = new UserService(ActiityBindAlipayAcount.this);
        myInfo = userService.getUserInfo();
        sid = myInfo.getSid() ;
        bindName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Whitespace-only input counts as blank: "  " trims to length 0 and sets name to
                // "", which the click handler then rejects.
                if(charSequence.toString().trim().length() > 0){
                    name = charSequence.toString().trim() ;
                }  else {
                    name = "" ;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        bindId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same trimming rule as the name field, feeding idCode.
                if(charSequence.toString().trim().length() > 0){
                    idCode = charSequence.toString().trim() ;
                }  else {
                    idCode = "" ;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        bindAcount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same trimming rule again, feeding alipayAcount, the value later returned to the
                // caller.
                if(charSequence.toString().trim().length() > 0){
                    alipayAcount = charSequence.toString().trim() ;
                }  else {
                    alipayAcount = "" ;
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Checks name, then ID, then account, and shows only the first failing message; the ID check
     * tests only for an empty value, so any non-blank text passes it.
     */
    @OnClick(R.id.bind_true)
    public void onViewClicked() {
        if (name == null || name.equals("")){
            new SweetAlertDialog(ActiityBindAlipayAcount.this , SweetAlertDialog.ERROR_TYPE).setTitleText("提示").setContentText("姓名不能为空").setConfirmText("确定").show();
        }else if(idCode == null || idCode.equals("")){
            new SweetAlertDialog(ActiityBindAlipayAcount.this , SweetAlertDialog.ERROR_TYPE).setTitleText("提示").setContentText("身份证号码不正确").setConfirmText("确定").show();
        }else if(alipayAcount == null || alipayAcount.equals("")){
            new SweetAlertDialog(ActiityBindAlipayAcount.this , SweetAlertDialog.ERROR_TYPE).setTitleText("提示").setContentText("支付宝帐号不能为空").setConfirmText("确定").show();
        }else {
            // The request is built only when the user service reports a valid login.
            if (userService.validLogin()){
                HTTPRequest httpRequest = new HTTPRequest("bindAcountForAlipay" , ActiityBindAlipayAcount.this) ;
                // The server reads the account under the key "acount".
                httpRequest.addParm("sid" , sid).addParm("name" , name).addParm("idCode" , idCode).addParm("acount" , alipayAcount) ;
                httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        // err picks the dialog and log supplies its text: err 0 shows log as an
                        // error, err 1 shows it as success.
                        int code = jsonObject.get("err").getAsInt() ;
                        String info = jsonObject.get("log").getAsString() ;
                        if(code == 0){
                            new SweetAlertDialog(ActiityBindAlipayAcount.this  , SweetAlertDialog.ERROR_TYPE).setTitleText("提示").setContentText(info).setConfirmText("确定").show();
                        }else if(code == 1){
                            new SweetAlertDialog(ActiityBindAlipayAcount.this  , SweetAlertDialog.SUCCESS_TYPE).setTitleText("成功").setContentText(info).setConfirmText("确定").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // setResult and finish run only after the user taps confirm on
                                    // the success dialog, so the caller gets its result once the
                                    // dialog is acknowledged.
                                    sDialog.dismissWithAnimation();
                                    Intent passIntent = new Intent();
                                    // The caller reads the bound account from the "acount" extra.
                                    passIntent.putExtra("acount" , alipayAcount);
                                    setResult(Activity.RESULT_OK, passIntent);
                                    finish();
                                }
                            }).show();
                            // 成功返回页面
                        }else {
                            // Any err other than 0 or 1 gets a fixed message instead of the
                            // server's log text.
                            new SweetAlertDialog(ActiityBindAlipayAcount.this  , SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText("操作异常，请稍后再试").setConfirmText("确定").show();
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        // A transport failure shows the same generic message as an unknown err
                        // code.
                        new SweetAlertDialog(ActiityBindAlipayAcount.this  , SweetAlertDialog.WARNING_TYPE).setTitleText("提示").setContentText("操作异常，请稍后再试").setConfirmText("确定").show();
                    }

                    // This handler is empty, so this case shows no dialog.
                    @Override
                    public void nothingReturn(String responseStr) {

                    }
                }).execute();

            }else {
                // Reached when validLogin is false; no request is made.
                new SweetAlertDialog(this , SweetAlertDialog.ERROR_TYPE).setTitleText("提示").setContentText("没有登录，请先登录").setConfirmText("确定").show();
            }
        }
    }
}
