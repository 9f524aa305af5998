/*
 * Turns WeChat's SDK callbacks into a sign-in for the app. onCreate and onNewIntent give the
 * incoming intent to the IWXAPI, which reports back through onReq or onResp. A granted auth answer
 * starts two chained HTTP calls on OkHttp's threads: code to token, then token to profile. The
 * profile goes out on the default EventBus. The activity finishes right after the first call is
 * queued, so the exchange carries on after it is gone and reaches the app only through events.
 */
package com.example.zhuxiaoming.newsweethome.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.example.zhuxiaoming.newsweethome.R;
import com.example.zhuxiaoming.newsweethome.eventBus.CloseActivity;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginForBindCall;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * WeChat answers sign-in and share requests by starting this activity. A granted sign-in's code is
 * exchanged at WeChat's OAuth web API (R.string.wxApi) for the account, which goes to the login
 * screen as the sticky LoginForBindCall with login type 1, and that screen is closed; an error
 * reply stops there. Every answer finishes this activity.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * The same app id goes to createWXAPI and to the token request, together with the secret, so
     * both must belong to one WeChat app.
     */
    private static final String WX_APP_ID = "YOUR_WX_APP_ID";
    private static final String WX_APP_SECRET = "YOUR_WX_APP_SECRET";
    /**
     * Created in onCreate and reused by onNewIntent, which therefore relies on onCreate having run
     * first.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The trailing true is the SDK's signature-check flag.
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the answer being handled; the
        // test rebuilds this activity from getIntent to replay an answer.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests started from WeChat are not acted on; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only a successful auth answer goes on. Other command types and every error code, such as
        // a cancel or a denial, fall through to finish with nothing posted.
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            // The cast holds because the type check above matched COMMAND_SENDAUTH.
            SendAuth.Resp auth = (SendAuth.Resp) resp;
            // The base URL is read here on the main thread into a final local, because the
            // callback runs after finish() and cannot rely on the activity.
            final String wxApi = getString(R.string.wxApi);
            final OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(wxApi + "sns/oauth2/access_token?appid=" + WX_APP_ID + "&secret=" + WX_APP_SECRET
                            + "&code=" + auth.code + "&grant_type=authorization_code")
                    .build();
            // enqueue returns at once; the reply is handled on an OkHttp thread, usually after
            // finish at the end of onResp has run.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // A transport failure is only logged: no event is posted, so the login screen
                    // stays open.
                    Logger.d("微信登录失败：" + e.getMessage());
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Gson gson = new Gson();
                    JsonObject token = gson.fromJson(response.body().string(), JsonObject.class);
                    // WeChat reports a refused or reused code in the body, with errcode, rather
                    // than by HTTP status, so this check is the only guard; nothing is posted in
                    // that case.
                    if (token.has("errcode")) {
                        Logger.d("微信登录失败：" + token.get("errmsg").getAsString());
                        return;
                    }
                    Request userInfo = new Request.Builder()
                            .url(wxApi + "sns/userinfo?access_token=" + token.get("access_token").getAsString()
                                    + "&openid=" + token.get("openid").getAsString())
                            .build();
                    JsonObject user;
                    // A blocking call is fine here because this already runs on OkHttp's thread;
                    // try-with-resources closes the profile response.
                    try (Response answer = client.newCall(userInfo).execute()) {
                        user = gson.fromJson(answer.body().string(), JsonObject.class);
                    }
                    if (user.has("errcode")) {
                        Logger.d("微信登录失败：" + user.get("errmsg").getAsString());
                        return;
                    }
                    Intent reIntent = new Intent();
                    reIntent.putExtra("user_wx_id", user.get("openid").getAsString());
                    reIntent.putExtra("user_photo", user.get("headimgurl").getAsString());
                    reIntent.putExtra("user_web_name", user.get("nickname").getAsString());
                    // 1 marks a WeChat login in LoginForBindCall, beside the three profile fields
                    // read from WeChat's reply.
                    reIntent.putExtra("user_user_login_type", 1);
                    // Sticky, so a subscriber that registers after the post still gets it. It is
                    // posted before CloseActivity, so it is already stored when the close is
                    // handled.
                    EventBus.getDefault().postSticky(new LoginForBindCall(reIntent));
                    EventBus.getDefault().post(new CloseActivity());
                }
            });
        }
        // Runs for every answer, straight after the request is queued, without waiting for the
        // exchange.
        finish();
    }
}
