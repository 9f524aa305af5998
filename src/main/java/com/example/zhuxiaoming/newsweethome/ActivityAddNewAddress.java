/*
 * Form screen for adding a new address, with a contact name, phone, region and detailed address.
 * The generated binding class fills the annotated view fields and forwards submit clicks to
 * onViewClicked. That method validates the trimmed inputs in order, then posts them with the
 * stored user's sid to the server action "updateMyAddress". The reply either shows the server's
 * refusal text or a success dialog, and network errors or empty replies raise toasts.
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

import com.allen.library.SuperTextView;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;

public class ActivityAddNewAddress extends AppCompatActivity {

    /**
     * These fields are package-private because ActivityAddNewAddress_ViewBinding, in the same
     * package, assigns them directly. They stay null until ButterKnife.bind runs.
     */
    @BindView(R.id.toolbar_login_title)
    TextView toolbarLoginTitle;
    @BindView(R.id.add_more)
    TextView addMore;
    @BindView(R.id.toolbar_login)
    Toolbar toolbarLogin;
    @BindView(R.id.user_name)
    EditText userName;
    @BindView(R.id.user_callphone)
    EditText userCallphone;
    @BindView(R.id.user_jiguan)
    TextView userJiguan;
    @BindView(R.id.user_add_details)
    EditText userAddDetails;
    @BindView(R.id.rz_rzBx)
    SuperTextView rzRzBx;
    @BindView(R.id.submit)
    TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_address);
        // Binding must follow setContentView, since the binding looks views up by id in the
        // window's decor view and would fail to find them before the layout is set.
        ButterKnife.bind(this);
        toolbarLogin.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbarLogin.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        toolbarLoginTitle.setText("添加新地址");
    }

    /**
     * Reached through the binding's debounced click listener on submit. The first empty field (or
     * a phone that is not 11 characters) shows a dialog and nothing is sent; a kept address shows
     * a success dialog whose confirm closes the screen.
     */
    @OnClick(R.id.submit)
    public void onViewClicked() {
        String name = userName.getText().toString().trim();
        String phone = userCallphone.getText().toString().trim();
        String region = userJiguan.getText().toString().trim();
        String address = userAddDetails.getText().toString().trim();
        // Checks run in this order and only the first failure is reported. For example, name "Li"
        // with phone "1380013800" (10 characters) reports the phone message even if region is
        // empty. The phone is checked only by length, so any 11 characters pass.
        String wrong = name.isEmpty() ? "联系人不能为空" : phone.length() != 11 ? "手机格式不正确"
                : region.isEmpty() ? "请输入所在地区" : address.isEmpty() ? "详细地址不能为空" : null;
        if (wrong != null) {
            new SweetAlertDialog(this).setTitleText("提示").setContentText(wrong).show();
            return;
        }
        // The sid is read from the stored user info at the moment of sending. The four form values
        // go up exactly as trimmed above.
        new HTTPRequest("updateMyAddress", this)
                .addParm("sid", new UserService(this).getUserInfo().getSid())
                .addParm("userName", name)
                .addParm("callPhone", phone)
                .addParm("region", region)
                .addParm("address", address)
                .setRequestListener(new HTTPRequest.RequestListener() {
                    @Override
                    public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                        // err 0 means the address was refused, with the reason in log.
                        int code = jsonObject.get("err").getAsInt();
                        // The log text is trimmed before it is shown in either dialog.
                        String info = jsonObject.get("log").getAsString().trim();
                        if (code == 0) {
                            new SweetAlertDialog(ActivityAddNewAddress.this).setTitleText("提示").setContentText(info).show();
                        } else {
                            new SweetAlertDialog(ActivityAddNewAddress.this, SweetAlertDialog.SUCCESS_TYPE)
                                    .setTitleText("成功")
                                    .setContentText(info)
                                    .setConfirmText("确定")
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            finish();
                                        }
                                    })
                                    .show();
                        }
                    }

                    @Override
                    public void errsListener(Call call, IOException e) {
                        // OkHttp calls this on its own thread.
                        runOnUiThread(() -> Toasty.warning(ActivityAddNewAddress.this, "服务器交互失败！", 2000).show());
                    }

                    @Override
                    public void nothingReturn(String responseStr) {
                        // An empty reply from the server is reported to the user as a network
                        // error.
                        Toasty.info(ActivityAddNewAddress.this, "网络错误", 2000).show();
                    }
                }).execute();
    }
}
