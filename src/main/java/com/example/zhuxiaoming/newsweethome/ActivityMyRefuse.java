/*
 * Collects a question or suggestion plus optional contact text and submits them to the server for
 * the logged-in user. onCreate sets up the toolbar. The submit click checks the text length and
 * the login, then sends one request. The reply either shows the server message or clears the form
 * and offers to close the screen.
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

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import java.io.IOException;

import okhttp3.Call;

/**
 * Keeps no state of its own; the form contents live in the bound views.
 */
public class ActivityMyRefuse extends AppCompatActivity {

    @BindView(R.id.toolbar_login_title)
    TextView loginTitle;
    @BindView(R.id.toolbar_login)
    Toolbar mToolbar;
    @BindView(R.id.refuse_question)
    EditText refuseQuestion;
    @BindView(R.id.refuse_email)
    EditText refuseEmail;
    @BindView(R.id.refuse_submit)
    TextView refuseSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_refuse);
        ButterKnife.bind(this);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityMyRefuse.this.finish();
            }
        });
        loginTitle.setText("问题与建义");
    }

    /**
     * Called by the binding's click listener on the submit button.
     */
    @OnClick(R.id.refuse_submit)
    public void onViewClicked() {
        String content = refuseQuestion.getText().toString();
        String relation = refuseEmail.getText().toString();
        // The description must be longer than 10 characters: 10 is rejected and 11 goes through.
        // The contact text is not checked and may be empty.
        if (content.length() <= 10) {
            new SweetAlertDialog(this).setTitleText("提示").setContentText("问题描述不能太短。").show();
            return;
        }
        UserService userService = new UserService(this);
        UserInfoBean myInfo = userService.getUserInfo();
        // The sid is read before the login check but is used only when that check passes.
        String mySid = myInfo.getSid();
        if (userService.validLogin()) {
            HTTPRequest httpRequest = new HTTPRequest("updateQuestions", this);
            // Each addParm returns the request, which allows the chain; all three parameters go
            // out in one call.
            httpRequest.addParm("sid", mySid).addParm("user_question", content).addParm("user_relation", relation);
            httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                @Override
                public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                    int code = jsonObject.get("err").getAsInt();
                    String info = jsonObject.get("log").getAsString();
                    // An err of 0 shows the server's log text as a toast and keeps the typed text,
                    // so the user can resubmit. Any other err clears both fields and shows a
                    // confirm dialog whose button finishes the activity.
                    if (code == 0) {
                        Toasty.info(ActivityMyRefuse.this, info, 2000).show();
                    }else{
                        refuseQuestion.setText("");
                        refuseEmail.setText("");
                        new MaterialDialog.Builder(ActivityMyRefuse.this).title("提示")
                                .content("您的问题与建议已经提交，感谢您对本软件支持").positiveText("确认")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        ActivityMyRefuse.this.finish();
                                    }
                                }).show();
                    }
                }

                // Network failures and empty replies show a toast; the text stays in place.
                @Override
                public void errsListener(Call call, IOException ex) {
                    Toasty.warning(ActivityMyRefuse.this, "服务器交互失败！", 2000).show();
                }

                @Override
                public void nothingReturn(String responseStr) {
                    Toasty.info(ActivityMyRefuse.this, "网络错误", 2000).show();
                }
            });
            httpRequest.execute();
        } else {
            // Without a login nothing is sent and the typed text stays.
            new SweetAlertDialog(this).setTitleText("提示")
                    .setContentText("请先登录").show();
        }
    }

}
