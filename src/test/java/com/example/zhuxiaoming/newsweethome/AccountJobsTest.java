/*
 * Drives the account screens end to end under Robolectric against the test server, using the
 * looper-pumping helpers of AppTestSupport. Each test reaches a screen through real clicks: myTab
 * opens the app, openLogin opens the login screen, and next builds whatever activity was started.
 * It then checks three places: the login UserService stored, the login type of the sticky LoginFor
 * event, and the server's own records in Db. The server is started once for the class, so tests
 * keep apart by using fresh random phone numbers. The observed login types are 0 for phone, 2 for
 * QQ, 1 for WeChat, and 4 after a bind or a logout.
 */
package com.example.zhuxiaoming.newsweethome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabMy;
import com.example.zhuxiaoming.newsweethome.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import stubserver.AccountApi;
import stubserver.Db;

/** Account jobs: log in (phone, QQ, WeChat), bind, register, reset, profile, log out, sign-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends AppTestSupport {
    /**
     * Unseeded, so numbers change between runs and accounts left on the server from earlier tests
     * are unlikely to be hit again.
     */
    private static final Random RANDOM = new Random();

    private static String newPhone() {
        // "13" plus a number from 100000000 to 999999999 always gives 11 digits, for example "13"
        // + 123456789 = "13123456789".
        return "13" + (100000000 + RANDOM.nextInt(900000000));
    }

    /** Starts the app, puts the version dialog away and opens the My tab. */
    private static FragmentTabMy myTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The app opens with a version dialog; it is dismissed before the tab click so the click
        // reaches the activity.
        waitUntil("version dialog", () -> dialogTexts().contains("发现新版本"));
        ShadowDialog.getLatestDialog().dismiss();
        main.findViewById(R.id.tab_my).performClick();
        // The fragment is attached through the fragment manager after the click, so the test waits
        // for its tag before casting.
        waitUntil("my tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab_my") != null);
        return (FragmentTabMy) main.getSupportFragmentManager().findFragmentByTag("tab_my");
    }

    /** Taps the My tab's login button and builds the login screen. */
    private static ActivityController<Activity_in_login> openLogin(FragmentTabMy my) {
        my.getView().findViewById(R.id.login_enter).performClick();
        return next(my.getActivity(), Activity_in_login.class);
    }

    /** Waits for the screen started from an activity and builds it (other started intents, e.g. permission requests, are passed over). */
    private static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // A one-slot array lets the lambda hand the matched intent out, since locals captured by
        // lambdas must be effectively final.
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            // getNextStartedActivity removes the intent it returns, so each pass drops one
            // non-matching intent until the wanted one comes up or waitUntil times out.
            Intent i = shadowOf(from).getNextStartedActivity();
            found[0] = i != null && i.getComponent() != null && type.getName().equals(i.getComponent().getClassName()) ? i : null;
            return found[0] != null;
        });
        // The screen is built from the intent that was really started, so its extras, such as
        // loginType, are visible to the test.
        return Robolectric.buildActivity(type, found[0]).setup();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static void waitDialog(String text) {
        waitUntil("dialog " + text, () -> dialogTexts().contains(text));
    }

    private static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static int loginFor() {
        // Throws if no LoginFor was posted since freshStatics replaced the bus.
        return EventBus.getDefault().getStickyEvent(LoginFor.class).getLoginType();
    }

    private static UserInfoBean stored() {
        return new UserService(RuntimeEnvironment.getApplication()).getUserInfo();
    }

    private static String header(FragmentTabMy my) {
        // For a logged-in user, yields the visible texts of the login_true block as a list string,
        // such as "[name, ...]"; otherwise the marker "guest" that tests compare against.
        return my.getView().findViewById(R.id.login_true).getVisibility() == View.VISIBLE
                ? texts(my.getView().findViewById(R.id.login_true)).toString() : "guest";
    }

    /** On the phone binding screen: asks a code, refuses a wrong one, binds with the logged one. */
    private static void bindPhone(ActivityBindCallPhone bind, String phone) {
        type(bind, R.id.editText1, phone);
        click(bind, R.id.login_enterButtom);
        // The send button turning disabled is the sign that the code request went out.
        waitUntil("code sent", () -> !bind.findViewById(R.id.login_enterButtom).isEnabled());
        String code = AccountApi.lastSmsCode(phone);
        // Builds a code that is surely wrong by changing the first character: "123456" becomes
        // "223456", and "923456" becomes "123456".
        type(bind, R.id.message_edit, code.charAt(0) == '1' ? "2" + code.substring(1) : "1" + code.substring(1));
        click(bind, R.id.login_register);
        waitToast("验证码错误");
        type(bind, R.id.message_edit, code);
        click(bind, R.id.login_register);
        waitDialog("绑定成功，请重新登录");
        confirm();
        // The bind screen finishes once the success dialog is confirmed.
        assertTrue(bind.isFinishing());
    }

    @Test
    public void phoneLoginChecksFieldsAndShowsTheUser() throws Exception {
        String phone = newPhone();
        registerUser(phone, "secret1");
        FragmentTabMy my = myTab();
        Activity_in_login login = openLogin(my).get();

        // With empty fields, the phone-format toast appears without any wait, so the check happens
        // on the device before any request.
        click(login, R.id.login_enterButtom);
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editText1, phone);
        // A five-character password is refused locally; the seven-character passwords used below
        // pass the same check.
        type(login, R.id.editText2, "12345");
        click(login, R.id.login_enterButtom);
        assertEquals("密码格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.editText2, "wrong12");
        click(login, R.id.login_enterButtom);
        // The wrong password needs a server round trip, hence waitToast rather than an immediate
        // assert.
        waitToast("密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.editText2, "secret1");
        click(login, R.id.login_enterButtom);
        waitUntil("logged in", login::isFinishing);
        assertEquals(phone, stored().getCallNumber());
        // The server hands out a 32-character sid at login.
        assertEquals(32, stored().getSid().length());
        assertEquals(0, loginFor());
        // substring(7) of the 11-digit number is its last four digits, for example "6789" from
        // "13123456789", which the header shows after a fixed prefix.
        assertTrue(header(my), header(my).contains("用户" + phone.substring(7)));
    }

    @Test
    public void qqLoginOfNewAccountBindsPhoneThenLogsIn() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registers a package under QQ's name with the shadow package manager, so the login screen
        // finds QQ installed.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        FragmentTabMy my = myTab();
        Activity_in_login login = openLogin(my).get();

        click(login, R.id.login_qq);
        // An unknown QQ id leads to the phone binding screen with loginType 4 instead of a login.
        ActivityBindCallPhone bind = next(login, ActivityBindCallPhone.class).get();
        assertEquals(4, bind.getIntent().getIntExtra("loginType", 0));
        String qqId = bind.getIntent().getStringExtra("user_qq_id");
        String phone = newPhone();
        bindPhone(bind, phone);
        JsonObject user = Db.find("users", u -> qqId.equals(Db.s(u, "QQID")));
        assertEquals(phone, Db.s(user, "callNumber"));
        assertEquals("QQ测试用户", Db.s(user, "webName"));

        // While the outage is set, the server answers "login" with an HTML page; the app must
        // report it and keep the login screen open.
        server.outages.put("login", "<html>502 Bad Gateway</html>");
        click(login, R.id.login_qq);
        waitToast("服务器交互失败！");
        assertFalse(login.isFinishing());
        server.outages.clear();
        // The same QQ id is now bound to a phone, so the same tap logs in at once.
        click(login, R.id.login_qq);
        waitUntil("logged in", login::isFinishing);
        assertEquals(qqId, stored().getQQID());
        assertEquals(2, loginFor());
        assertTrue(header(my), header(my).contains("QQ测试用户"));
    }

    @Test
    public void wechatLoginAnswersThroughWXEntryActivity() {
        FragmentTabMy my = myTab();
        ActivityController<Activity_in_login> first = openLogin(my);
        click(first.get(), R.id.login_wx);
        // The WeChat answer arrives by starting WXEntryActivity, which is already finishing by the
        // time setup returns.
        WXEntryActivity wx = next(first.get(), WXEntryActivity.class).get();
        assertTrue(wx.isFinishing());
        waitUntil("CloseActivity closes the login screen", first.get()::isFinishing);
        ActivityBindCallPhone bind = next(first.get(), ActivityBindCallPhone.class).get();
        // An unbound WeChat id opens the binding screen with loginType 3.
        assertEquals(3, bind.getIntent().getIntExtra("loginType", 0));
        String wxId = bind.getIntent().getStringExtra("user_wx_id");
        assertEquals("微信测试用户", bind.getIntent().getStringExtra("user_web_name"));
        String phone = newPhone();
        bindPhone(bind, phone);
        first.pause().stop().destroy();
        assertEquals(phone, Db.s(Db.find("users", u -> wxId.equals(Db.s(u, "WXID"))), "callNumber"));

        // an error page in answer to the login is reported, and nobody is signed in
        server.outages.put("login", "<html>502 Bad Gateway</html>");
        ActivityController<Activity_in_login> failed = openLogin(my);
        click(failed.get(), R.id.login_wx);
        // next here only waits for WXEntryActivity to be started and builds it, so its answer is
        // processed.
        next(failed.get(), WXEntryActivity.class);
        waitToast("服务器交互失败！");
        // The login was refused, so the stored login must not be the WeChat account bound above.
        assertFalse(wxId.equals(stored().getWXID()));
        failed.pause().stop().destroy();
        server.outages.clear();

        ActivityController<Activity_in_login> second = openLogin(my);
        Activity_in_login login = second.get();
        click(login, R.id.login_wx);
        next(login, WXEntryActivity.class);
        // The now-bound WeChat id logs straight in; the store is polled because the answer is
        // handled on OkHttp's threads.
        waitUntil("logged in", () -> wxId.equals(stored().getWXID()));
        assertEquals(phone, stored().getCallNumber());
        waitUntil("header", () -> header(my).contains("微信测试用户"));
        assertEquals(1, loginFor());

        // a code is good once: WeChat's answer given again signs nobody in
        second.pause().stop().destroy();
        // A fresh login screen, not opened through the tab, to watch for a CloseActivity.
        Activity_in_login again = Robolectric.buildActivity(Activity_in_login.class).setup().get();
        // Rebuilding WXEntryActivity from the first intent delivers the same answer, and so the
        // same code, a second time.
        Robolectric.buildActivity(WXEntryActivity.class, wx.getIntent()).setup();
        long end = System.currentTimeMillis() + 1500;
        // Used as a plain 1.5-second wait: the condition turns true only with time, while the
        // looper keeps running any late answers.
        waitUntil("the code refused", () -> System.currentTimeMillis() > end);
        // The login screen still open shows that no CloseActivity was posted for the reused code.
        assertFalse(again.isFinishing());
    }

    @Test
    public void registerWithSmsCodeThenPhoneLoginWorks() throws Exception {
        Activity_in_login login = openLogin(myTab()).get();
        click(login, R.id.textView5);
        Activity_in_register reg = next(login, Activity_in_register.class).get();

        CheckBox agree = reg.findViewById(R.id.checkBox);
        Spanned text = (Spanned) agree.getText();
        // The first clickable span in the agreement text opens the protocol page, whose URL is
        // built from the test server's port.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(agree);
        Intent page = shadowOf(reg).getNextStartedActivity();
        assertEquals(ActivityAddFriends.class.getName(), page.getComponent().getClassName());
        assertEquals("http://127.0.0.1:" + server.port() + "/protocal/protocalRegister.html", page.getStringExtra("linkUrl"));

        String phone = newPhone();
        type(reg, R.id.editText1, phone);
        click(reg, R.id.login_enterButtom);
        waitUntil("code sent", () -> AccountApi.lastSmsCode(phone) != null);
        type(reg, R.id.message_edit, AccountApi.lastSmsCode(phone));
        type(reg, R.id.pwd, "secret2");
        type(reg, R.id.repwd, "secret2");
        // The agreement must be ticked before registering.
        agree.setChecked(true);
        click(reg, R.id.login_register);
        waitDialog("注册成功，即将跳转登录界面");
        confirm();
        assertTrue(reg.isFinishing());
        next(reg, Activity_in_login.class);
        assertEquals(0, loginFor());
        // In the login reply, err 1 means success and 0 failure; loginAs relies on the same
        // meaning.
        assertEquals(1, post("login", "user_call_number", phone, "user_pwd", "secret2", "loginType", "0").get("err").getAsInt());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = newPhone();
        registerUser(phone, "oldpwd1");
        Activity_in_login login = openLogin(myTab()).get();
        click(login, R.id.textView6);
        Main_in_findkey find = next(login, Main_in_findkey.class).get();

        type(find, R.id.editText1, phone);
        click(find, R.id.login_enterButtom);
        waitUntil("code sent", () -> AccountApi.lastSmsCode(phone) != null);
        type(find, R.id.message_edit, AccountApi.lastSmsCode(phone));
        click(find, R.id.login_find_key);
        // The new-password form is a dialog, so it is reached through the latest shown dialog, not
        // the activity.
        android.app.Dialog rekey = ShadowDialog.getLatestDialog();
        ((TextView) rekey.findViewById(R.id.pwd)).setText("newpwd1");
        ((TextView) rekey.findViewById(R.id.repwd)).setText("newpwd1");
        rekey.findViewById(R.id.tv_ok).performClick();
        waitDialog("密码重置成功，即将跳转登陆界面");
        confirm();
        assertTrue(find.isFinishing());
        next(find, Activity_in_login.class);
        assertEquals(0, loginFor());
        // After the reset, the old password fails (err 0) and the new one succeeds (err 1).
        assertEquals(0, post("login", "user_call_number", phone, "user_pwd", "oldpwd1", "loginType", "0").get("err").getAsInt());
        assertEquals(1, post("login", "user_call_number", phone, "user_pwd", "newpwd1", "loginType", "0").get("err").getAsInt());
    }

    @Test
    public void myTabRefreshesTheStoredLoginFromTheServer() throws Exception {
        UserInfoBean user = loginAs(newPhone(), "secret3");
        // Signs in on the server directly, giving 5 experience, so that a higher value can only
        // come from the My tab's refresh.
        post("uploadQianDao", "sid", user.getSid());
        FragmentTabMy my = myTab();
        waitUntil("refreshed header", () -> header(my).contains("当前经验值为：5"));
        assertTrue(header(my), header(my).contains(user.getShowName()));
        assertTrue(header(my), header(my).contains("未认证"));
        assertTrue(header(my), header(my).contains("新手会员"));
        assertEquals(5, stored().getCountJy());
    }

    @Test
    public void myTabTakesALoginReplyWithAnEmptyCertificationField() throws Exception {
        UserInfoBean user = loginAs(newPhone(), "secret7");
        user.setCountJy(7);
        // A JSON body as the "login" outage replaces the refresh reply. Here userRzInfo is an
        // empty string, not an object, and countJy is 7 so the refresh can be told apart.
        server.outages.put("login", "{\"err\":1,\"log\":\"登录成功\",\"userInfo\":" + new Gson().toJson(user) + ",\"userRzInfo\":\"\"}");
        FragmentTabMy my = myTab();
        waitUntil("refreshed header", () -> header(my).contains("当前经验值为：7"));
        my.getView().findViewById(R.id.my_gjrz).performClick();
        // Opening the certification screen shows the tab stayed usable after that reply.
        next(my.getActivity(), ActivityRenZheng.class);
    }

    @Test
    public void loggedInAccountBindsAPhone() throws Exception {
        UserInfoBean user = loginAs(newPhone(), "secret4");
        // The phone number is cleared both on the server and in the local store, so the app sees
        // an account with no phone.
        Db.userBySid(user.getSid()).addProperty("callNumber", "");
        user.setCallNumber("");
        new UserService(RuntimeEnvironment.getApplication()).setUserInfo(user);
        FragmentTabMy my = myTab();
        my.getView().findViewById(R.id.my_addFriends).performClick();
        assertTrue(dialogTexts().contains("请先绑定手机"));
        confirm();
        ActivityBaindCall bind = next(my.getActivity(), ActivityBaindCall.class).get();

        String phone = newPhone();
        type(bind, R.id.editText1, phone);
        click(bind, R.id.login_enterButtom);
        waitDialog("验证码已发送");
        confirm();
        type(bind, R.id.message_edit, AccountApi.lastSmsCode(phone));
        click(bind, R.id.login_find_key);
        waitDialog("绑定成功,请重新登录");
        confirm();
        assertEquals(phone, Db.s(Db.userBySid(user.getSid()), "callNumber"));
        // Binding a phone ends the login: the store is emptied, LoginFor carries 4 and the tab
        // falls back to the guest view.
        assertFalse(new UserService(bind).validLogin());
        assertEquals(4, loginFor());
        assertEquals("guest", header(my));
    }

    @Test
    public void logoutClearsTheStoreAndShowsTheGuestView() throws Exception {
        // Logs in through the server before the app starts, so the tab opens already logged in.
        loginAs(newPhone(), "secret5");
        FragmentTabMy my = myTab();
        waitUntil("header", () -> !"guest".equals(header(my)));
        my.getView().findViewById(R.id.userSysUpdate).performClick();
        ActivitySysOptions options = next(my.getActivity(), ActivitySysOptions.class).get();
        click(options, R.id.unlogin);
        waitDialog("退出登录成功");
        assertFalse(new UserService(options).validLogin());
        confirm();
        assertTrue(options.isFinishing());
        assertEquals(4, loginFor());
        assertEquals("guest", header(my));
    }

    @Test
    public void dailySignInAddsExperienceOncePerDay() throws Exception {
        loginAs(newPhone(), "secret6");
        FragmentTabMy my = myTab();
        waitUntil("header", () -> header(my).contains("当前经验值为：0"));
        my.getView().findViewById(R.id.qiandao).performClick();
        waitDialog("签到成功");
        waitUntil("experience", () -> header(my).contains("当前经验值为：5"));
        my.getView().findViewById(R.id.qiandao).performClick();
        // The second sign-in the same day is refused, and the experience stays at 5.
        waitDialog("您今天已经签过到了");
        assertEquals(5, stored().getCountJy());
    }
}
