/*
 * Shows a web page named by the launching intent in a WebView under a toolbar whose title also
 * comes from the intent, with a progress bar that is removed once the page finishes. When the
 * intent carries a non-empty sid, a submit button appears. Tapping it checks the stored login and
 * posts that sid, with the user's own sid, to the server action "getUserShowInfoForMap". A reply
 * with err 0 shows the server's log text in a dialog, and any other err opens ActivityStoreInfo
 * with the reply's data object.
 */
package com.example.zhuxiaoming.newsweethome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.publicUtils.HTTPRequest;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;

import java.io.IOException;

import okhttp3.Call;

public class ActivityAddFriends extends AppCompatActivity{
    private WebView mWebView;
    private String linkUrl;
    private String titleName;
    private ProgressBar mProgressBar;
    private String sid;
    private TextView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_add_friends);
        // A missing intent leaves linkUrl, titleName and sid null, and a null sid also keeps the
        // submit button hidden further down.
        Intent intent = getIntent();
        if (intent != null) {
            linkUrl = intent.getStringExtra("linkUrl");
            titleName = intent.getStringExtra("title");
            sid = intent.getStringExtra("sid");
        }

        Toolbar mToolbar = findViewById(R.id.toolbar_login);
        mToolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView loginTitle = mToolbar.findViewById(R.id.toolbar_login_title);
        loginTitle.setText(titleName);

        mProgressBar = findViewById(R.id.webView_progress);
        mWebView = findViewById(R.id.newsContent);
        submit = findViewById(R.id.submit);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(linkUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //使用WebView加载显示url
                view.loadUrl(url);
                //返回true
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only values below 100 reach the bar, since completion is handled by
                // onPageFinished hiding it instead.
                if (newProgress < 100) {
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The bar is gone and the WebView shown only after loading ends, so partial
                // progress never overlaps the page.
                mProgressBar.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
        });

        // Both null and "" hide the button, so getGjInfo can only be reached with a non-empty sid.
        if (!(sid == null || "".equals(sid))){
            submit.setVisibility(View.VISIBLE);
        }else {
            submit.setVisibility(View.GONE);
        }

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGjInfo(sid);
            }
        });
    }

    /**
     * Reads the stored user's own sid before checking validLogin. Only a valid login sends the
     * request, and any other login state shows a login-error dialog and nothing is sent.
     */
    private void getGjInfo(final String sid) {
        UserService userService = new UserService(ActivityAddFriends.this);
        UserInfoBean myInfo = userService.getUserInfo();
        String mySid = myInfo.getSid();
        if(userService.validLogin()){
            HTTPRequest httpRequest = new HTTPRequest("getUserShowInfoForMap",this).addParm("mySid",mySid).addParm("sid",sid);
            httpRequest.setRequestListener(new HTTPRequest.RequestListener() {
                @Override
                public void responseListener(String responseStr, JsonObject jsonObject, Gson gson) {
                    Logger.i("====================" + responseStr);
                    // Here err 0 is the refusal case with its reason in log, while any other code
                    // is expected to carry a data object.
                    int code = jsonObject.get("err").getAsInt();
                    String info = jsonObject.get("log").getAsString();
                    if (code==0){
                        new SweetAlertDialog(ActivityAddFriends.this).setTitleText("提示").setContentText(info).show();
                    }else {
                        JsonObject data = jsonObject.get("data").getAsJsonObject();
                        Intent userInfo = new Intent();
                        userInfo.setClass(ActivityAddFriends.this, ActivityStoreInfo.class);
                        // The user data is handed on as its JSON text under the passData extra,
                        // not as a parsed object.
                        userInfo.putExtra("passData", data.toString());
                        startActivity(userInfo);
                    }
                }

                @Override
                public void errsListener(Call call, IOException e) {
                    Logger.i("====================" + e);
                }

                @Override
                public void nothingReturn(String responseStr) {
                    Logger.i("====================" + responseStr);
                }
            }).execute();
        }else {
            new SweetAlertDialog(ActivityAddFriends.this).setTitleText("提示").setContentText("登录信息错误").show();

        }
    }
}
