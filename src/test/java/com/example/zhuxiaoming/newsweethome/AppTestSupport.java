package com.example.zhuxiaoming.newsweethome;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserRzInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import butterknife.internal.DebouncingOnClickListener;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import stubserver.AccountApi;
import stubserver.StubServer;

/** Starts the stand-in server once for all tests and gives them ways to wait for its answers. */
public abstract class AppTestSupport {
    protected static StubServer server;
    private static final OkHttpClient HTTP = new OkHttpClient();

    @BeforeClass
    public static void startServer() throws IOException {
        if (server == null) {
            server = StubServer.start(StubServer.configuredPort());
        }
    }

    /**
     * EventBus keeps subscribers and sticky events in a static instance: each test starts with a new one.
     * ButterKnife's click handlers drop clicks until a main-looper post enables them again; a post lost
     * with an earlier test's looper must not drop this test's clicks. No outage of an earlier test stays.
     */
    @Before
    public void freshStatics() throws Exception {
        server.outages.clear();
        Field f = EventBus.class.getDeclaredField("defaultInstance");
        f.setAccessible(true);
        f.set(null, null);
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
    }

    /** Clicks a view, running the main looper before and after (ButterKnife takes one click per pass). */
    protected static void click(View v) {
        shadowOf(Looper.getMainLooper()).idle();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Clicks the first TextView under root that shows exactly this text; false when there is none. */
    protected static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Confirms the SweetAlertDialog shown last. */
    protected static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Runs the main looper until the condition holds (answers arrive on OkHttp's threads), or fails. */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for: " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A form POST straight to the stand-in server, for a test's own setup. */
    protected static JsonObject post(String processName, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder().add("processName", processName);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + server.port() + "/api").post(form.build()).build();
        try (okhttp3.Response r = HTTP.newCall(request).execute()) {
            return new Gson().fromJson(r.body().string(), JsonObject.class);
        }
    }

    /** Registers a phone account on the server (through its SMS code) and returns nothing; see loginAs. */
    protected static void registerUser(String phone, String pwd) throws IOException {
        post("sendMsgCode", "regType", "0", "call_number", phone);
        post("acountRegisterWithCall", "regType", "0", "callNumber", phone, "smgCode", AccountApi.lastSmsCode(phone),
                "userPwd", pwd, "agree", "1");
    }

    /** Registers (if new) and logs in a phone account, storing the login where the app keeps it. */
    protected static UserInfoBean loginAs(String phone, String pwd) throws IOException {
        JsonObject r = post("login", "user_call_number", phone, "user_pwd", pwd, "loginType", "0");
        if (r.get("err").getAsInt() == 0) {
            registerUser(phone, pwd);
            r = post("login", "user_call_number", phone, "user_pwd", pwd, "loginType", "0");
        }
        Gson gson = new Gson();
        UserService us = new UserService(RuntimeEnvironment.getApplication());
        UserInfoBean user = gson.fromJson(r.get("userInfo"), UserInfoBean.class);
        us.setUserInfo(user);
        if (r.has("userRzInfo") && r.get("userRzInfo").isJsonObject()) {
            us.setUserRzInfo(gson.fromJson(r.get("userRzInfo"), UserRzInfoBean.class));
        }
        return user;
    }

    /** The texts of the visible TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The texts of the dialog shown last, or an empty list. */
    protected static List<String> dialogTexts() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }
}
