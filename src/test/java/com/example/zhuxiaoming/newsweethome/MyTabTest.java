/*
 * Exercises the rows of the My tab, each test logging in its own phone number, opening the row
 * through clickMyRow and following the screen it starts with the started helper. Results are
 * checked against the stub server's tables and fields. The invitation needs a bound phone and then
 * shares a link built from the server port and the sid. Experience reflects a sign-in posted
 * beforehand. Feedback and addresses are validated before one row is stored, and a new address
 * appears in the list once the house screen resumes.
 */
package com.example.zhuxiaoming.newsweethome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Db;

/** The rest of the My tab: invitation, experience, feedback, addresses. */
@RunWith(RobolectricTestRunner.class)
public class MyTabTest extends AppTestSupport {

    /** Starts the app, puts the version dialog away, opens the My tab and clicks one of its rows. */
    private static MainActivity clickMyRow(int rowId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Each start shows a version dialog first; it is waited for and dismissed before the tab
        // is used.
        waitUntil("version dialog", () -> dialogTexts().contains("发现新版本"));
        ShadowDialog.getLatestDialog().dismiss();
        click(main, R.id.tab_my);
        // The row id is looked up only after the tab has built its content.
        waitUntil("my tab", () -> main.findViewById(rowId) != null);
        click(main, rowId);
        return main;
    }

    /** The next screen started from an activity (the permission requests at start left aside). */
    private static Intent started(android.app.Activity from) {
        // Each getNextStartedActivity call takes one intent off the queue, so intents without a
        // component, such as the permission requests at start, are consumed and skipped until an
        // explicit one appears; the one-element array carries the value out of the lambda.
        Intent[] next = new Intent[1];
        waitUntil("next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null
                && next[0].getComponent() != null);
        return next[0];
    }


    @Test
    public void invitationNeedsABoundPhone() throws Exception {
        UserInfoBean user = loginAs("13900000141", "pass141");
        // The phone is cleared both in the stub record and in the user info the app keeps locally,
        // so whichever copy the My tab reads, the user has no bound phone.
        Db.userBySid(user.getSid()).addProperty("callNumber", "");
        user.setCallNumber("");
        new UserService(RuntimeEnvironment.getApplication()).setUserInfo(user);
        MainActivity main = clickMyRow(R.id.my_addFriends);
        assertTrue(dialogTexts().contains("请先绑定手机"));
        confirm();
        assertEquals(ActivityBaindCall.class.getName(), started(main).getComponent().getClassName());
    }

    @Test
    public void invitationShowsQrAndSharesTheInviteLink() throws Exception {
        UserInfoBean user = loginAs("13900000142", "pass142");
        Intent intent = started(clickMyRow(R.id.my_addFriends));
        assertEquals(ActivityMyYaoQing.class.getName(), intent.getComponent().getClassName());
        // The expected link is built from the stub server's port and the user's sid.
        String invite = "http://127.0.0.1:" + server.port() + "/invite/" + user.getSid();
        assertEquals(invite, intent.getStringExtra("inviteUrl"));

        ActivityMyYaoQing yq = Robolectric.buildActivity(ActivityMyYaoQing.class, intent).setup().get();
        assertTrue(texts(yq.findViewById(android.R.id.content)).contains(user.getShowName()));
        ImageView qr = yq.findViewById(R.id.myQR);
        // The QR image appears asynchronously, so its drawable is polled.
        waitUntil("QR image", () -> qr.getDrawable() != null);

        click(yq, R.id.button_yaoqing);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给我的微信好友");
        Intent wx = started(yq);
        assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
        // The share intent carries the send-message command type under the extra key read here;
        // the entry screen then finishes at once.
        assertEquals(ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX, wx.getIntExtra("_wxstub_command_type", 0));
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, wx).setup().get().isFinishing());

        click(yq, R.id.button_yaoqing);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "分享给我的QQ好友");
        // params is read by reflection after setAccessible to check the link handed to the second
        // share target.
        Field params = ActivityMyYaoQing.class.getDeclaredField("params");
        params.setAccessible(true);
        assertEquals(invite, ((Bundle) params.get(yq)).getString("targetUrl"));
        waitUntil("share toast", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void experienceShowsCountAndHistory() throws Exception {
        UserInfoBean user = loginAs("13900000481", "pass481");
        // A daily sign-in is posted straight to the stub server, so the experience screen should
        // show 5 points and that entry.
        post("uploadQianDao", "sid", user.getSid());
        Intent intent = started(clickMyRow(R.id.userJiFeng));
        ActivityMyJY jy = Robolectric.buildActivity(ActivityMyJY.class, intent).setup().get();
        TextView value = jy.findViewById(R.id.jy_value);
        waitUntil("experience", () -> "5".equals(value.getText().toString()));
        List<String> shown = texts(jy.findViewById(R.id.jy_details));
        assertTrue(shown.toString(), shown.contains("每日签到 +5") && shown.contains(" + 经验增值项"));
    }

    @Test
    public void feedbackRefusesShortTextAndStoresAGoodOne() throws Exception {
        UserInfoBean user = loginAs("13900000491", "pass491");
        ActivityMyRefuse refuse = Robolectric.buildActivity(ActivityMyRefuse.class,
                started(clickMyRow(R.id.userRefuse))).setup().get();
        EditText question = refuse.findViewById(R.id.refuse_question);
        question.setText("太短了");
        click(refuse, R.id.refuse_submit);
        assertTrue(dialogTexts().contains("问题描述不能太短。"));

        // The table size before the submit is the index the new feedback row will have, as long as
        // rows are appended.
        int before = Db.table("questions_fb").size();
        question.setText("地图页面找不到附近的工匠，请看看");
        ((EditText) refuse.findViewById(R.id.refuse_email)).setText("qq 12345");
        click(refuse, R.id.refuse_submit);
        waitUntil("thanks", () -> dialogTexts().toString().contains("感谢您对本软件支持"));
        assertEquals(before + 1, Db.table("questions_fb").size());
        assertEquals(user.getSid(), Db.s(Db.table("questions_fb").get(before), "sid"));
    }

    @Test
    public void addressIsCheckedKeptAndListed() throws Exception {
        UserInfoBean user = loginAs("13900000501", "pass501");
        ActivityController<ActivityMyHouse> house = Robolectric.buildActivity(ActivityMyHouse.class,
                started(clickMyRow(R.id.userHouses))).setup();
        View root = house.get().findViewById(android.R.id.content);
        // A new user starts with no addresses, so the placeholder text is shown.
        waitUntil("empty list", () -> texts(root).toString().contains("暂无地址"));

        click(house.get(), R.id.add_more);
        // add_more starts the new-address screen for a result; that intent is used to build it.
        ActivityAddNewAddress add = Robolectric.buildActivity(ActivityAddNewAddress.class,
                shadowOf(house.get()).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) add.findViewById(R.id.user_name)).setText("张三");
        ((EditText) add.findViewById(R.id.user_callphone)).setText("1390000050");
        click(add, R.id.submit);
        // Ten digits fail the phone format check, so nothing is saved yet.
        assertTrue(dialogTexts().contains("手机格式不正确"));

        ((EditText) add.findViewById(R.id.user_callphone)).setText("13900000502");
        ((EditText) add.findViewById(R.id.user_jiguan)).setText("安徽省芜湖市镜湖区");
        ((EditText) add.findViewById(R.id.user_add_details)).setText("示例路1号");
        click(add, R.id.submit);
        waitUntil("saved", () -> dialogTexts().contains("地址已保存"));
        confirm();
        // Confirming the saved dialog closes the add screen.
        assertTrue(add.isFinishing());
        // The stored address is found by its phone and must belong to the logged-in user.
        assertEquals(user.getSid(), Db.s(Db.find("addresses", a -> "13900000502".equals(Db.s(a, "callPhone"))), "sid"));

        // Pausing and resuming the house screen is what brings the new address into its list here.
        house.pause().resume();
        // A row shows name and phone separated by two spaces, then region and detail on a second
        // line.
        waitUntil("listed", () -> texts(root).contains("张三  13900000502\n安徽省芜湖市镜湖区 示例路1号"));
    }
}
