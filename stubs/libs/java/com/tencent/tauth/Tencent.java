// Stand-in for the QQ SDK's Tencent (com.tencent.tauth): sign-in and share with no QQ app to
// answer. login answers on the main thread with onComplete(JSONObject) holding openid,
// access_token and expires_in of the account in the stand-ins' settings file (/stubs.properties,
// keys qq.openid, qq.access_token, qq.expires_in); shareToQQ and shareToQzone report done with
// onComplete({"ret":0}). The answers come straight to the listener, so onActivityResultData and
// handleResultData have nothing left to deliver.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class Tencent {

    private final QQToken token;

    private Tencent(String appId) {
        token = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, final IUiListener listener) {
        Properties settings = settings();
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
            answer.put("openid", settings.getProperty("qq.openid"));
            answer.put("access_token", settings.getProperty("qq.access_token"));
            answer.put("expires_in", settings.getProperty("qq.expires_in"));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
        return 0;
    }

    public void logout(Context context) {
        token.setAccessToken(null, "0");
        token.setOpenId(null);
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        reportDone(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        reportDone(listener);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    private static void reportDone(final IUiListener listener) {
        final JSONObject answer = new JSONObject();
        try {
            answer.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(answer));
    }

    /** The stand-ins' settings file, /stubs.properties on the class path (UTF-8). */
    private static Properties settings() {
        Properties p = new Properties();
        try (InputStream in = Tencent.class.getResourceAsStream("/stubs.properties")) {
            p.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read /stubs.properties", e);
        }
        return p;
    }
}
