// Stand-in for WeChat's public OAuth web API (a sign-in service that cannot be had here), served by the
// stand-in server at its root: sns/oauth2/access_token and sns/userinfo, with WeChat's replies and error
// replies (errcode, errmsg). It takes the codes that the WeChat SDK stand-in issued (checked with wx.code_key)
// once each, for the app of the settings, and answers with the WeChat account of the stand-ins' settings
// (/stubs.properties: wx.appid, wx.secret, wx.openid, wx.nickname, wx.photo).
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class WxApi implements Api {
    private final Properties settings = new Properties();
    private final Set<String> usedCodes = new HashSet<>();
    /** access_token to openid. */
    private final Map<String, String> tokens = new HashMap<>();

    public WxApi() throws IOException {
        try (InputStream in = WxApi.class.getResourceAsStream("/stubs.properties")) {
            settings.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("sns/oauth2/access_token", this::accessToken);
        routes.put("sns/userinfo", this::userInfo);
    }

    private JsonObject accessToken(Req r) throws Exception {
        String appId = r.p("appid");
        String code = r.p("code");
        if (!settings.getProperty("wx.appid").equals(appId)) {
            return error(40013, "invalid appid");
        }
        if (!settings.getProperty("wx.secret").equals(r.p("secret"))) {
            return error(40125, "invalid appsecret");
        }
        if (!"authorization_code".equals(r.p("grant_type"))) {
            return error(40002, "invalid grant_type");
        }
        if (code.length() <= 32
                || !code.substring(32).equals(hmac(appId + ":" + code.substring(0, 32)))) {
            return error(40029, "invalid code");
        }
        if (!usedCodes.add(code)) {
            return error(40163, "code been used");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        String openId = settings.getProperty("wx.openid");
        tokens.put(token, openId);
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("openid", openId);
        o.addProperty("scope", "snsapi_userinfo");
        return o;
    }

    private JsonObject userInfo(Req r) {
        String openId = tokens.get(r.p("access_token"));
        if (openId == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        if (!openId.equals(r.p("openid"))) {
            return error(40003, "invalid openid");
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", openId);
        o.addProperty("nickname", settings.getProperty("wx.nickname"));
        o.addProperty("headimgurl", settings.getProperty("wx.photo"));
        return o;
    }

    private static JsonObject error(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", message);
        return o;
    }

    /** HMAC-SHA256 of text under wx.code_key, in lower-case hex, as the SDK stand-in signs its codes. */
    private String hmac(String text) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(settings.getProperty("wx.code_key").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
