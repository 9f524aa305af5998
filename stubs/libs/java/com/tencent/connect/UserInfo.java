// Stand-in for the QQ SDK's UserInfo (com.tencent.connect): getUserInfo answers on the main
// thread with onComplete(JSONObject) holding nickname and figureurl_qq_2 of the account in the
// stand-ins' settings file (/stubs.properties, keys qq.nickname and qq.photo), or onError when the
// token holds no valid session.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!token.isSessionValid()) {
            main.post(() -> listener.onError(new UiError(-1, "no valid QQ session", null)));
            return;
        }
        Properties settings = new Properties();
        try (InputStream in = UserInfo.class.getResourceAsStream("/stubs.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /stubs.properties", e);
        }
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("nickname", settings.getProperty("qq.nickname"));
            answer.put("figureurl_qq_2", settings.getProperty("qq.photo"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        main.post(() -> listener.onComplete(answer));
    }
}
