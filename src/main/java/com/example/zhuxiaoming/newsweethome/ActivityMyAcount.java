/*
 * Shows the user's withdrawal accounts and lets a calling activity obtain the bound Alipay
 * account. onCreate reads the sid from stored user info and wires the three rows, then init asks
 * the server for the Alipay account and keeps it in alipayAcount. Tapping the Alipay row opens the
 * binding screen when that field is empty; otherwise it returns type 1 and the account as this
 * activity's result and finishes. onActivityResult fills the field after a binding succeeds, and
 * the WeChat and bank rows only show a notice.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.allen.library.SuperTextView;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;

public class ActivityMyAcount extends AppCompatActivity {
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.myAlipayAcount)
    SuperTextView myAlipayAcount;
    @BindView(R.id.myWxAcount)
    SuperTextView myWxAcount;
    @BindView(R.id.myYlAcount)
    SuperTextView myYlAcount;
    private UserService userService;
    private UserInfoBean myInfo;
    /**
     * Empty means no bound Alipay account is known; the Alipay row's click handler branches on
     * this.
     */
    private String alipayAcount="";
    private String wxpayAcount="";
    private String ylpayAcount="";
    /**
     * The user's sid from stored login info, sent with the wallet request.
     */
    private String sid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_acount);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        toolbarLoginTitle.setText("提现帐户信息");
        userService=new UserService(this);
        myInfo=userService.getUserInfo();
        sid= myInfo.getSid();
        // With no known account, this opens the binding screen under request code 5. Otherwise it
        // hands type 1 and the account back to the starting activity and closes. Until the wallet
        // request answers, the field is still empty, so an early tap opens the binding screen.
        myAlipayAcount.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(SuperTextView superTextView) {
                if (alipayAcount.equals("")){
                    Intent intent=new Intent();
                    intent.setClass(ActivityMyAcount.this,ActiityBindAlipayAcount.class);
                    startActivityForResult(intent,5);
                }else{
                    //直接返回已绑定的支付宝账户给调用者
                    Intent passIntent=new Intent();
                    passIntent.putExtra("type",1);
                    passIntent.putExtra("acount",alipayAcount);
                    setResult(RESULT_OK,passIntent);
                    finish();
                }
            }
        });
        // The WeChat row shows a warning notice and binds nothing; the bank row below does the
        // same.
        myWxAcount.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(final SuperTextView superTextView) {
                new SweetAlertDialog(ActivityMyAcount.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("暂不支付绑定微信帐号")
                        .setConfirmText("确定")
                        .show();
            }
        });
        myYlAcount.setOnSuperTextViewClickListener(new SuperTextView.OnSuperTextViewClickListener() {
            @Override
            public void onClickListener(final SuperTextView superTextView) {
                new SweetAlertDialog(ActivityMyAcount.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("提示")
                        .setContentText("暂不支付绑定银行卡")
                        .setConfirmText("确定")
                        .show();
            }
        });
        // Runs after the handlers are set, so the rows respond before the account is known.
        init();
    }

    /**
     * Requests the wallet account of type "1" for this sid; network errors and empty replies are
     * ignored, leaving alipayAcount empty.
     */
    private void init() {
        new HTTPRequest("getWalletAcount",this)
                .addParm("type","1")
                .addParm("sid",sid)
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        Logger.i(responseStr);
                        int err=jsonObject.get("err").getAsInt();
                        // err 1 means data holds the account as a string, which is then shown on
                        // the row's right side.
                        if (err==1){
                            alipayAcount=jsonObject.get("data").getAsString();
                            myAlipayAcount.setRightString(alipayAcount);
                        }else{
                            //没有绑定支付宝帐号
                            alipayAcount="";
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {

                    }

                    @Override
                    public void nothingReturn(String responseStr) {

                    }
                }).execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A new binding is stored and shown but not passed to the caller; the next tap on the row
        // does that, since the field is now non-empty. The right icon is removed once an account
        // is shown.
        if (resultCode==RESULT_OK&&requestCode==5){
            alipayAcount=data.getStringExtra("acount");
            myAlipayAcount.setRightString(alipayAcount);
            myAlipayAcount.setRightIcon(null);
        }
    }
}
