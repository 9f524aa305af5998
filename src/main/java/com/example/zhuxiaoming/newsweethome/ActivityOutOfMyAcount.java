/*
 * Withdrawal screen: it shows the balance passed in as "myMoneyCount", lets the user pick a payout
 * account, and sends a typed amount with a "walletToAlipay" request. init reads the balance. A
 * TextWatcher keeps tixiangTrue enabled only while the typed amount is above 0 and no more than
 * the balance. The account comes back from ActivityMyAcount under request code 5 and fills
 * acountString and acountType. On confirm, checks run in order: account chosen, positive balance,
 * amount above 0.1, and amount not above the balance. Success shows a dialog whose confirm returns
 * RESULT_OK.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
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

public class ActivityOutOfMyAcount extends AppCompatActivity {

    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.publish_btn)
    TextView publishBtn;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.wallet_content)
    TextView walletContent;
    @BindView(R.id.tixiang_type)
    TextView tixiangType;
    @BindView(R.id.tixiang_acount)
    TextView tixiangAcount;
    @BindView(R.id.tixiang_number)
    EditText tixiangNumber;
    @BindView(R.id.tixiang_all)
    TextView tixiangAll;
    @BindView(R.id.tixiang_true)
    TextView tixiangTrue;

//data
    private UserInfoBean myInfo;
    /**
     * Balance from the intent; it is 0 when the extra is missing, which keeps the confirm button
     * disabled throughout.
     */
    private float myMoneyCount = 0;
    /**
     * Amount to send as totalFee; set by the TextWatcher or by the "all" button.
     */
    private float tixiangMoney = 0;
    /**
     * Taken from stored user info in onCreate and sent with the withdrawal request.
     */
    private String sid = "";
    private UserService userService;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_of_my_acount);
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("提现");

        userService = new UserService(this);
        myInfo= userService.getUserInfo();
        // getUserInfo must return a non-null bean here, because its sid is read immediately.
        sid = myInfo.getSid();
        init();

        tixiangNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With a zero balance every edit keeps the button disabled, and tixiangMoney is
                // not updated.
                if (myMoneyCount<=0){
                    setBtnDisable(tixiangTrue);
                }else {
                    float num=0;
                    // An empty field, or one that is not a number yet (a lone "." or "-"),
                    // counts as 0, which disables the button.
                    if (s.toString().trim().length()>0){
                        try {
                            num=Float.parseFloat(s.toString());
                        } catch (NumberFormatException e) {
                            num=0;
                        }
                    }

                    // With a balance of 50: "60" disables the button, "20" enables it, and "0"
                    // disables it. tixiangMoney takes the parsed value even when the button is
                    // disabled, and the confirm handler checks it again.
                    if (num==0){
                        setBtnDisable(tixiangTrue);

                    }else {
                        if (num>myMoneyCount){
                            setBtnDisable(tixiangTrue);

                        }else {
                            setBtnEnable(tixiangTrue);
                        }
                    }
                    tixiangMoney=num;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void init() {
        // Defaults to 0 when the extra is absent.
        myMoneyCount=getIntent().getFloatExtra("myMoneyCount",0);
        // Shown with Java float formatting; for example, 12.5f appears as "12.5".
        walletContent.setText(""+myMoneyCount);
        if (myMoneyCount<=0){
            setBtnDisable(tixiangTrue);
        }else {
            setBtnEnable(tixiangTrue);
        }
    }

    @OnClick({ R.id.tixiang_acount, R.id.tixiang_all, R.id.tixiang_true})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.tixiang_acount:
                Intent intent = new Intent();
                intent.putExtra("myMoneyCount", myMoneyCount);
                intent.setClass(this,ActivityMyAcount.class);
                // Request code 5 is the one that onActivityResult matches.
                startActivityForResult(intent, 5);
                break;
            case R.id.tixiang_all:
                // setText fires the TextWatcher, which already sets tixiangMoney to the parsed
                // balance; the next line sets the same value directly.
                tixiangNumber.setText(""+myMoneyCount);
                tixiangMoney=myMoneyCount;
                break;
            case R.id.tixiang_true:
                // acountString stays at its initial value until an account comes back from
                // ActivityMyAcount.
                if (acountString.equals("")){
                    new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE )
                            .setTitleText("提示")
                            .setContentText("提现账户没有选择")
                            .setConfirmText("确定")
                            .show();
                    return;
                }
                if (myMoneyCount<=0){
                    new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE )
                            .setTitleText("提示")
                            .setContentText("没有要提现的金额")
                            .setConfirmText("确定")
                            .show();
                    return;
                }
                // Compared as a double: 0.05 is rejected here, while 0.5 passes to the balance
                // check.
                if (tixiangMoney<=0.1){
                    new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE )
                            .setTitleText("提示")
                            .setContentText("提现金额不能小于0.1元")
                            .setConfirmText("确定")
                            .show();
                    return;
                }
                if (tixiangMoney>myMoneyCount){
                    new SweetAlertDialog(this,SweetAlertDialog.WARNING_TYPE )
                            .setTitleText("提示")
                            .setContentText("余额不足，不能提现")
                            .setConfirmText("确定")
                            .show();
                    return;
                }

                // totalFee is sent as the float's text and type as the int chosen in
                // onActivityResult.
                final HTTPRequest httpRequest = new HTTPRequest("walletToAlipay",this);
                httpRequest.addParm("sid",sid).addParm("acount",acountString).addParm("totalFee",""+tixiangMoney)
                        .addParm("type",""+acountType).setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void nothingReturn(String responseStr) {
                        
                    }

                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        // err 0 is shown as an error with the server's "log" text, and any other
                        // code as success.
                        int code =jsonObject.get("err").getAsInt();
                        String info =jsonObject.get("log").getAsString();
                        if (code==0){
                            SweetAlertDialog alertDialog = new SweetAlertDialog(ActivityOutOfMyAcount.this,SweetAlertDialog.ERROR_TYPE );
                            alertDialog.setTitleText("提示")
                                    .setContentText(info)
                                    .setConfirmText("确定")
                                    .show();
                        }else {
                            SweetAlertDialog alertDialog = new SweetAlertDialog(ActivityOutOfMyAcount.this,SweetAlertDialog.SUCCESS_TYPE );
                            alertDialog.setTitleText("成功")
                                    .setContentText(info)
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            // RESULT_OK tells the caller the withdrawal went
                                            // through.
                                            ActivityOutOfMyAcount.this.setResult(RESULT_OK);
                                            // The caller learns of a completed withdrawal only
                                            // through this RESULT_OK; closing by the toolbar
                                            // leaves the result unset.
                                            ActivityOutOfMyAcount.this.finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    // Network failures show nothing, and the user stays on the screen.
                    @Override
                    public void errsListener(Call call, IOException e) {

                    }
                }).execute();
                break;
        }
    }

    /**
     * 按钮是否按下的属性
     *
     * @param textView
     */
    private void setBtnEnable(TextView textView) {
        // The background drawable changes with the enabled state, so a disabled button also looks
        // different.
        textView.setEnabled(true);
        textView.setBackground(getResources().getDrawable(R.drawable.bg_guanzhu));
    }

    /**
     * 按钮是否按下的属性
     *
     * @param textView
     */
    private void setBtnDisable(TextView textView) {
        textView.setEnabled(false);
        textView.setBackground(getResources().getDrawable(R.drawable.bg_enabled_false));
    }



    /**
     * -1 until an account is returned; sent as "type" with the request.
     */
    private int acountType =-1;
    private String acountString = "";
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick keeps any previously chosen account.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 5:
                        acountString = data.getStringExtra("acount");
                        acountType = data.getIntExtra("type",-1);
                        // Only type 1 updates the labels; any other type is still stored and sent,
                        // but the labels keep their old text.
                        switch (acountType){
                            case 1:
                                tixiangType.setText("提现到支付宝");
                                tixiangAcount.setText(acountString);
                                break;
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }
}
