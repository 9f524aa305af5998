/*
 * Drives the order screens on Robolectric against a stub server whose tables (Db) the tests read
 * and change directly. The static helpers make the setup quick: user logs in and may add a
 * certification row, order places an order through createGidForGj and then forces its stored
 * state, and detail and next build screens and wait until they are ready. Each test then taps and
 * types through the screens and checks both what they show and the stored rows. The helpers must
 * run in order: users first, then an order, then a detail screen for it.
 */
package com.example.zhuxiaoming.newsweethome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.bean.StoreBean;
import com.example.zhuxiaoming.newsweethome.bean.XDBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import stubserver.Db;
import stubserver.PayApi;
import stubserver.StubServer;

/** Orders: placing and listing, states per role, progress, add-ons, ratings. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends AppTestSupport {

    /** Logs in phone (registering it); rzClass > 0 certifies the user as a provider of that class. Returns the sid. */
    static String user(String phone, int rzClass) throws IOException {
        // The password is "pwd" plus the phone from index 7 on, which is the last four digits of
        // an eleven-digit phone, so logging in the same phone again reuses the same account.
        String sid = loginAs(phone, "pwd" + phone.substring(7)).getSid();
        // A certification row is added only when this sid has none, so a second call for the same
        // phone adds no duplicate. Every row is written with rzState 8.
        if (rzClass > 0 && Db.find("rz", r -> sid.equals(Db.s(r, "sid"))) == null) {
            JsonObject rz = new JsonObject();
            rz.addProperty("sid", sid);
            rz.addProperty("rzClassCode", rzClass);
            rz.addProperty("rzState", 8);
            Db.table("rz").add(rz);
        }
        return sid;
    }

    /** An order of placer with provider, total and nothing paid, put in the given state. */
    static String order(String placer, String provider, float total, int state) throws IOException {
        // Payload for createGidForGj: mainProjectCount and totalFee both get total, so the main
        // item alone makes up the order's total.
        JsonObject d = new JsonObject();
        d.addProperty("xiadanrenSid", placer);
        d.addProperty("jiedanrenSid", provider);
        d.addProperty("objPlace", "幸福路1号");
        d.addProperty("mainProjectCount", total);
        d.addProperty("totalFee", total);
        d.addProperty("startTime", "2024-05-01 08:00:00");
        d.addProperty("finishTime", "2024-05-11 08:00:00");
        // The stub must answer err 1 here, or the test fails before any row is read.
        assertEquals(1, post("createGidForGj", "passData", d.toString()).get("err").getAsInt());
        // The reply carries no gid, so the placer's newest row is taken instead. This relies on
        // the stub appending rows in the order they were created.
        List<JsonObject> mine = Db.findAll("orders", o -> placer.equals(Db.s(o, "xiadanrenSid")));
        JsonObject o = mine.get(mine.size() - 1);
        // The state is written straight into the stored row, which skips the screens that would
        // normally move it. The tests use -1, 0, 3 and 7.
        o.addProperty("gidState", state);
        return Db.s(o, "gid");
    }

    /**
     * Returns null for an unknown gid, so state() would then throw a NullPointerException.
     */
    static JsonObject row(String gid) {
        return Db.find("orders", o -> gid.equals(Db.s(o, "gid")));
    }

    static int state(String gid) {
        return row(gid).get("gidState").getAsInt();
    }

    /** The order screen as user me, once getGidInfo has set its buttons. */
    static <T extends Activity> T detail(Class<T> type, String gid, String me, String placer) {
        // userId is the viewer and xdrSid is the placer. The detail screens choose their buttons
        // by whether the two are the same user.
        Intent i = new Intent().putExtra("gid", gid).putExtra("userId", me).putExtra("xdrSid", placer);
        T a = Robolectric.buildActivity(type, i).setup().get();
        // btn1 gets a tag only once the getGidInfo reply has been applied. Reading the buttons
        // before that would see the initial layout.
        waitUntil("order shown", () -> a.findViewById(R.id.btn1).getTag() != null);
        return a;
    }

    /** Builds the screen that from started last, after checking its class. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // A one-element array lets the lambda keep the intent it peeked.
        Intent[] i = new Intent[1];
        // Peeking does not consume the intent, so the poll can repeat. getNextStartedActivity then
        // consumes it, so a later call sees the next start.
        waitUntil("next screen", () -> (i[0] = shadowOf(from).peekNextStartedActivity()) != null);
        assertEquals(type.getName(), i[0].getComponent().getClassName());
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /**
     * Collects only the visible buttons, in btn1..btn3 order, so the assertions compare ordered
     * label lists.
     */
    static List<String> buttons(Activity a) {
        List<String> out = new ArrayList<>();
        for (int id : new int[]{R.id.btn1, R.id.btn2, R.id.btn3}) {
            if (a.findViewById(id).getVisibility() == View.VISIBLE) {
                out.add(text(a, id));
            }
        }
        return out;
    }

    /** Taps the first cell of a photo grid and answers the picker with a small PNG from the cache dir. */
    static void pickPng(Activity a, int grid) throws IOException {
        ((AdapterView<?>) a.findViewById(grid)).performItemClick(null, 0, 0);
        // Tapping the grid's first cell must have started a GET_CONTENT pick for a result, or the
        // assert fails.
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The nanoTime suffix keeps the file names apart when one screen picks more than once.
        File f = new File(a.getCacheDir(), "pick" + System.nanoTime() + ".png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes the embedded Base64 bytes, decoded with flag 0 (Base64.DEFAULT), as the file
            // the picker returns.
            out.write(Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
        }
        // Hands the file's URI back as the picker's result, which reaches the screen's
        // onActivityResult.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
    }

    /** Taps a date row and answers its picker with the day of c; returns that day as yyyy-MM-dd. */
    static String pickDate(Activity a, int id, Calendar c) {
        click(a.findViewById(id));
        // Assumes the tap opened an android.app.AlertDialog, which is now the latest dialog.
        android.app.AlertDialog d = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Breadth-first walk of the dialog's view tree. Children are appended while the loop runs,
        // so every descendant is visited and each DatePicker is set.
        List<View> views = new ArrayList<>(Collections.singletonList(d.getWindow().getDecorView()));
        for (int i = 0; i < views.size(); i++) {
            View v = views.get(i);
            if (v instanceof android.widget.DatePicker) {
                ((android.widget.DatePicker) v).updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
            }
            for (int k = 0; v instanceof ViewGroup && k < ((ViewGroup) v).getChildCount(); k++) {
                views.add(((ViewGroup) v).getChildAt(k));
            }
        }
        // The returned string comes from c whether or not the screen accepts the date. Callers
        // compare it with the stored finishTime.
        click(d.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /**
     * Negative values go back in time, so -1 gives yesterday.
     */
    static Calendar daysFromToday(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return c;
    }

    static JsonObject lastOrderOf(String placer) {
        List<JsonObject> mine = Db.findAll("orders", o -> placer.equals(Db.s(o, "xiadanrenSid")));
        return mine.get(mine.size() - 1);
    }

    static void ordered(Activity form) {
        // Waits for the success dialog and confirms it, then expects the form to have opened the
        // order list with orderState 1.
        waitUntil("ordered", () -> dialogTexts().contains("您已经成功下单"));
        confirm();
        Intent list = shadowOf(form).getNextStartedActivity();
        assertEquals(ActivityMyOrders.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("orderState", 0));
    }

    @Test
    public void craftsmanOrderFromTheProfilePage() throws Exception {
        String gj = user("13806060001", 1000);
        String me = user("13806060002", 0);
        // Fetches the provider's public profile JSON from the stub and passes it to the profile
        // page as passData.
        String profile = post("getUserShowInfoForMap", "mySid", me, "sid", gj).get("data").toString();
        ActivityCraftsman page = Robolectric.buildActivity(ActivityCraftsman.class, new Intent().putExtra("passData", profile)).setup().get();
        page.findViewById(R.id.button_xiadang).performClick();
        ActivityXiaDang form = next(page, ActivityXiaDang.class);
        type(form, R.id.address, "幸福路8号");
        EditText qty = form.findViewById(R.id.mainContentCount);
        qty.setText("2");
        // Calls the focus listener directly, as leaving the field would, so the form recomputes
        // the main total from the quantity.
        qty.getOnFocusChangeListener().onFocusChange(qty, false);
        type(form, R.id.otherContent, "拆旧");
        type(form, R.id.otherContentCount, "100");
        form.findViewById(R.id.hasFapiao).performClick();
        // 2 × 300 (the stored unit price) + 100 (extra work) = 700. With the invoice ticked the
        // form shows 704.20.
        assertEquals("704.20", text(form, R.id.dindangTotal));
        form.findViewById(R.id.submitTextView).performClick();
        ordered(form);
        JsonObject o = lastOrderOf(me);
        assertEquals(gj, Db.s(o, "jiedanrenSid"));
        // The stored order keeps quantity 2, unit price 300 and total 704.2, and starts in state
        // 0.
        assertEquals("2.0 300.0 704.2 0", o.get("mainProjectNum") + " " + o.get("mainProjectePrice") + " " + o.get("totalFee") + " " + o.get("gidState"));
    }

    @Test
    public void editingAnOrderRefillsTheFormWithATenPercentDeposit() throws Exception {
        String gj = user("13806060011", 1000);
        String me = user("13806060012", 0);
        // In state -1 the placer sees only the 修改订单 button.
        String gid = order(me, gj, 6000, -1);
        ActivityDjdCrafman d = detail(ActivityDjdCrafman.class, gid, me, me);
        assertEquals(Arrays.asList("修改订单"), buttons(d));
        d.findViewById(R.id.btn1).performClick();
        ActivityXiaDang form = next(d, ActivityXiaDang.class);
        // The edit form shows a deposit of 600.00 on the 6000 total, that is ten percent.
        assertEquals("600.00", text(form, R.id.dj));
        type(form, R.id.address, "新地址9号");
        form.findViewById(R.id.submitTextView).performClick();
        // Resubmitting moves the order to state 0 and stores the new address.
        waitUntil("resubmitted", () -> state(gid) == 0);
        assertEquals("新地址9号", Db.s(row(gid), "objPlace"));
    }

    @Test
    public void merchantOrderNeedsAndSendsPhotos() throws Exception {
        String sh = user("13806060021", 1002);
        String me = user("13806060022", 0);
        String profile = post("getUserShowInfoForMap", "mySid", me, "sid", sh).get("data").toString();
        ActivityStoreInfo page = Robolectric.buildActivity(ActivityStoreInfo.class, new Intent().putExtra("passData", profile)).setup().get();
        page.findViewById(R.id.button_xiadang).performClick();
        ActivityXiaDangForStore form = next(page, ActivityXiaDangForStore.class);
        type(form, R.id.address, "幸福路9号");
        type(form, R.id.sg_context, "修水管");
        type(form, R.id.otherContentCount, "800");
        form.findViewById(R.id.submitTextView).performClick();
        // Submitting with no photo shows a dialog asking for an order photo.
        assertTrue(dialogTexts().contains("请上传订单照片"));
        pickPng(form, R.id.img_list);
        form.findViewById(R.id.submitTextView).performClick();
        ordered(form);
        // After a successful order the form sets result code 2.
        assertEquals(2, shadowOf(form).getResultCode());
        JsonObject o = lastOrderOf(me);
        // The order gets the merchant's class 1002, the typed 800 and exactly one picked image.
        assertEquals("1002 800.0 1", o.get("rzClassCode") + " " + o.get("otherProjectCount") + " " + o.getAsJsonArray("imgList").size());
    }

    @Test
    public void mapCardCreatesAnOrderAndItsButtonsMoveIt() throws Exception {
        String gj = user("13806060031", 1000);
        String me = user("13806060032", 0);
        String profile = post("getUserShowInfoForMap", "mySid", me, "sid", gj).get("data").toString();
        ActivityShowUserInfoInMap card = Robolectric.buildActivity(ActivityShowUserInfoInMap.class, new Intent().putExtra("passData", profile)).setup().get();
        card.findViewById(R.id.button_xiadang).performClick();
        ActivityGidForEditOrShow form = next(card, ActivityGidForEditOrShow.class);
        type(form, R.id.gj_work_address, "幸福路10号");
        type(form, R.id.gj_main_project_num, "3");
        form.findViewById(R.id.gid_hasFapiao).performClick();
        // 3 × 300 = 900. With the invoice ticked, this form shows 927.00.
        assertEquals("927.00", text(form, R.id.gid_total));
        form.findViewById(R.id.botton_ok).performClick();
        ordered(form);
        String gid = Db.s(lastOrderOf(me), "gid");
        assertEquals(927.0, row(gid).get("totalFee").getAsDouble(), 0.01);

        // the provider views the new order on the same screen and accepts it
        Intent view = new Intent().putExtra("sid", gj).putExtra("gjSid", gj).putExtra("gid", gid).putExtra("gidState", 0)
                .putExtra("rzClassCode", 1000).putExtra("title", "工单").putExtra("opState", 3).putExtra("passData", profile);
        // The provider opens the same screen with opState 3. Here btn1 accepts the order.
        ActivityGidForEditOrShow show = Robolectric.buildActivity(ActivityGidForEditOrShow.class, view).setup().get();
        // Keeps the placement dialog so the wait can tell when a newer dialog appears.
        Dialog placed = ShadowDialog.getLatestDialog();
        show.findViewById(R.id.btn1).performClick();
        // Accepting moves the order to state 3 and opens a new dialog. Confirming that dialog
        // closes the screen.
        waitUntil("accepted", () -> state(gid) == 3 && ShadowDialog.getLatestDialog() != placed);
        confirm();
        assertTrue(show.isFinishing());
    }

    @Test
    public void myOrdersListsFiltersAndOpensOrders() throws Exception {
        String gj = user("13806060041", 1000);
        String sh = user("13806060042", 1002);
        String me = user("13806060043", 0);
        // Two orders: one to the craftsman in state 0, one to the merchant in state 3.
        order(me, gj, 500, 0);
        String g2 = order(me, sh, 800, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("my tab", () -> main.findViewById(R.id.myOrders) != null);
        main.findViewById(R.id.myOrders).performClick();
        ActivityMyOrders list = next(main, ActivityMyOrders.class);
        RecyclerView rows = list.findViewById(R.id.orders_showList);
        waitUntil("two orders", () -> rows.getAdapter().getItemCount() == 2);
        ((TabLayout) list.findViewById(R.id.tab_myorders)).getTabAt(2).select();
        waitUntil("in progress only", () -> rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out makes the RecyclerView create child views that can be
        // inspected.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        View first = rows.getChildAt(0);
        assertTrue(texts(first).contains("下单地址：幸福路1号"));
        first.findViewById(R.id.userCall).performClick();
        // The call and SMS buttons of the row both use the merchant provider's phone.
        assertEquals("tel:13806060042", shadowOf(list).getNextStartedActivity().getDataString());
        first.findViewById(R.id.userMsg).performClick();
        Intent sms = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO + " smsto:13806060042", sms.getAction() + " " + sms.getDataString());
        first.performClick();
        // A merchant order opens the merchant detail screen, which gets the gid, the viewer and
        // the placer.
        ActivityDjdForStore store = next(list, ActivityDjdForStore.class);
        assertEquals(g2 + me + me, store.getIntent().getStringExtra("gid") + store.getIntent().getStringExtra("userId")
                + store.getIntent().getStringExtra("xdrSid"));
        ((TabLayout) list.findViewById(R.id.tab_myorders)).getTabAt(3).select();
        waitUntil("no finished orders", () -> dialogTexts().contains("没有符合条件的工单"));
        assertEquals(0, rows.getAdapter().getItemCount());
    }

    @Test
    public void eachRoleSeesItsButtonsAndPaymentMovesTheOrder() throws Exception {
        String gj = user("13806060051", 1000);
        String me = user("13806060052", 0);
        String gid = order(me, gj, 6000, 0);
        // In state 0 the provider sees accept and reject, while the placer sees cancel and pay.
        assertEquals(Arrays.asList("接单", "拒单"), buttons(detail(ActivityDjdCrafman.class, gid, gj, me)));
        ActivityDjdCrafman placer = detail(ActivityDjdCrafman.class, gid, me, me);
        assertEquals(Arrays.asList("取消订单", "付款"), buttons(placer));
        placer.findViewById(R.id.btn2).performClick();
        Intent pay = shadowOf(placer).getNextStartedActivity();
        assertEquals(ActivityAllPayInOne.class.getName(), pay.getComponent().getClassName());
        // The pay intent carries total 6000, deposit 600, gidType 4 and the gid.
        assertEquals("6000.0 600.0 4 " + gid, pay.getFloatExtra("paytotalfee", 0) + " " + pay.getFloatExtra("dj", 0) + " "
                + pay.getIntExtra("gidType", 0) + " " + pay.getStringExtra("gid"));
        // PayApi.markPaid settles the order without the pay screen and moves it to state 3.
        assertTrue(PayApi.markPaid(gid));
        assertEquals(3, state(gid));

        // a payment result kept on the device is sent again when an order screen opens, then cleared
        SharedPreferences kept = RuntimeEnvironment.getApplication().getSharedPreferences("payInOne", 0);
        // Stores a pending pay result under "payInOne", as the pay screen would. Opening a detail
        // screen sends it again and clears the flag.
        kept.edit().putBoolean("flag", true).putString("gid", gid).putString("sid", me).putString("gidState", "0")
                .putString("btnIndex", "2").putString("payType", "1").commit();
        ActivityDjdCrafman again = detail(ActivityDjdCrafman.class, gid, me, me);
        waitUntil("resent", () -> !kept.getBoolean("flag", false));
        // After that the placer sees only the refund-cancel button, and the paid amount shows
        // 6000.00.
        assertEquals(Arrays.asList("申请取消订单（退款）"), buttons(again));
        assertEquals("6000.00", text(again, R.id.yfk));
    }

    @Test
    public void providerUploadsProgressAndPlacerSeesIt() throws Exception {
        String me = user("13806060062", 0);
        String gj = user("13806060061", 1000);
        String gid = order(me, gj, 3000, 3);
        ActivityDjdCrafman d = detail(ActivityDjdCrafman.class, gid, gj, me);
        d.findViewById(R.id.btn1).performClick();
        // Keeps the upload intent before next consumes it, so a second upload screen can be built
        // from the same intent.
        Intent upload = shadowOf(d).peekNextStartedActivity();
        ActivityPublishProgress text = next(d, ActivityPublishProgress.class);
        type(text, R.id.content_input, "水电改造完成");
        text.findViewById(R.id.publish_submit).performClick();
        waitUntil("text progress", () -> text.isFinishing());
        // A text-only report finishes with RESULT_OK. A report with a photo shows a success dialog
        // and sets result 2.
        assertEquals(Activity.RESULT_OK, shadowOf(text).getResultCode());

        ActivityPublishProgress photo = Robolectric.buildActivity(ActivityPublishProgress.class, upload).setup().get();
        type(photo, R.id.content_input, "贴砖");
        pickPng(photo, R.id.img_list);
        photo.findViewById(R.id.publish_submit).performClick();
        waitUntil("photo progress", () -> dialogTexts().contains("成功"));
        confirm();
        assertEquals(2, shadowOf(photo).getResultCode());

        ActivityDjdCrafman placer = detail(ActivityDjdCrafman.class, gid, me, me);
        placer.findViewById(R.id.publish_btn).performClick();
        ActivityGiding giding = next(placer, ActivityGiding.class);
        RecyclerView rows = giding.findViewById(R.id.mystate);
        // The placer's progress screen lists both reports.
        waitUntil("two reports", () -> rows.getAdapter().getItemCount() == 2);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertTrue(texts(rows).toString(), texts(rows).contains("贴砖") && texts(rows).contains("水电改造完成"));
    }

    @Test
    public void providerAsksForAnAddOnAndPlacerPaysBalancePlusAddOn() throws Exception {
        String me = user("13806060072", 0);
        String sh = user("13806060071", 1002);
        String gid = order(me, sh, 1000, 3);
        // Tax 6, paid 400 and balance 600 are set directly on the stored order.
        row(gid).addProperty("tax", 6);
        row(gid).addProperty("paid", 400);
        row(gid).addProperty("gidBalance", 600);
        ActivityDjdForStore provider = detail(ActivityDjdForStore.class, gid, sh, me);
        provider.findViewById(R.id.btn2).performClick();
        Dialog fee = ShadowDialog.getLatestDialog();
        assertEquals("余额：600.0", ((TextView) fee.findViewById(R.id.yk)).getText().toString());
        fee.findViewById(R.id.hasZx).performClick();
        ((EditText) fee.findViewById(R.id.zxContent)).setText("加装插座");
        ((EditText) fee.findViewById(R.id.zxCount)).setText("200");
        fee.findViewById(R.id.tv_ok).performClick();
        // Asking for the add-on moves the order to state 5 and stores addMoreFee 200.
        waitUntil("asked", () -> state(gid) == 5);
        assertEquals(200, row(gid).get("addMoreFee").getAsInt());

        ActivityDjdForStore placer = detail(ActivityDjdForStore.class, gid, me, me);
        // In state 5 the placer gets three buttons: pay the rest, refuse, and view the add-on.
        assertEquals(Arrays.asList("后续付款", "拒绝付款", "查看增项"), buttons(placer));
        placer.findViewById(R.id.btn1).performClick();
        Intent[] pay = new Intent[1];
        waitUntil("pay screen", () -> (pay[0] = shadowOf(placer).getNextStartedActivity()) != null);
        // The pay total is 806, which is balance 600 + add-on 200 + the tax of 6.
        assertEquals(806f, pay[0].getFloatExtra("paytotalfee", 0), 0.01f);
        // The payment is settled by the intent's "did", not by the gid.
        assertTrue(PayApi.markPaid(pay[0].getStringExtra("did")));
        // The order goes back to state 3, the total becomes 1000 + 200 + 6 = 1206, and the balance
        // drops to 0.
        assertEquals("3 1206.0 0.0", state(gid) + " " + row(gid).get("totalFee") + " " + row(gid).get("gidBalance"));
    }

    @Test
    public void ratingIsStoredAndShownOnTheOrderAndTheProviderPage() throws Exception {
        String sh = user("13806060081", 1002);
        String me = user("13806060082", 0);
        // In state 7, btn1 of the placer's screen opens the rating form.
        String gid = order(me, sh, 1000, 7);
        ActivityDjdForStore d = detail(ActivityDjdForStore.class, gid, me, me);
        d.findViewById(R.id.btn1).performClick();
        ActivityComment c = next(d, ActivityComment.class);
        ((ViewGroup) c.findViewById(R.id.pj_good)).getChildAt(1).performClick();
        ((SimpleRatingBar) c.findViewById(R.id.pj_server_star1)).setRating(3);
        type(c, R.id.pj_content, "做工不错");
        pickPng(c, R.id.pj_img_list);
        c.findViewById(R.id.pj_submit).performClick();
        waitUntil("rated", () -> state(gid) == 8);
        confirm();
        assertEquals(2, shadowOf(c).getResultCode());
        JsonObject r = Db.find("ratings", x -> gid.equals(Db.s(x, "gid")));
        // The stored rating has gidGood 2, plyGCZL 3 from the star bar, plyFWTD 5 where it was
        // left untouched, and one image.
        assertEquals("2 3 5 1", r.get("gidGood") + " " + r.get("plyGCZL") + " " + r.get("plyFWTD") + " " + r.getAsJsonArray("imgList").size());

        ActivityDjdForStore seen = detail(ActivityDjdForStore.class, gid, sh, me);
        // The provider's own view of the order shows the rating type too.
        waitUntil("rating block", () -> text(seen, R.id.pjlx).equals("评价类型：中评"));
        ActivityAssessAll all = Robolectric.buildActivity(ActivityAssessAll.class, new Intent().putExtra("jSid", sh)).setup().get();
        RecyclerView rows = all.findViewById(R.id.pl_list);
        waitUntil("rating listed", () -> rows.getAdapter().getItemCount() == 1);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        assertTrue(texts(rows).contains("做工不错"));
    }

    @Test
    public void orderScreensReportAMissingOrderAndShowAtMostThreePhotos() throws Exception {
        String gj = user("13806060091", 1000);
        String me = user("13806060092", 0);
        for (Class<? extends Activity> type : Arrays.asList(ActivityDjdCrafman.class, ActivityDjdForStore.class)) {
            // Each detail screen, opened with the gid "none", shows 工单不存在. The dialog is dismissed
            // before the next screen is tried.
            Robolectric.buildActivity(type, new Intent().putExtra("gid", "none").putExtra("userId", me).putExtra("xdrSid", me)).setup();
            waitUntil("refused", () -> dialogTexts().contains("工单不存在"));
            ShadowDialog.getLatestDialog().dismiss();
        }
        String gid = order(me, gj, 500, 0);
        JsonArray imgs = new JsonArray();
        for (int k = 1; k <= 4; k++) {
            // Four image URLs on port 1 of 127.0.0.1. Both detail screens must still open, and the
            // placer still gets cancel and pay.
            imgs.add("http://127.0.0.1:1/p" + k + ".png");
        }
        row(gid).add("imgList", imgs);
        assertEquals(Arrays.asList("取消订单", "付款"), buttons(detail(ActivityDjdCrafman.class, gid, me, me)));
        detail(ActivityDjdForStore.class, gid, me, me);
    }

    @Test
    public void craftsmanFormTakesALoneDecimalPointAndKeepsARejectedEndDateOut() throws Exception {
        String gj = user("13806060101", 1000);
        String me = user("13806060102", 0);
        String profile = post("getUserShowInfoForMap", "mySid", me, "sid", gj).get("data").toString();
        ActivityCraftsman page = Robolectric.buildActivity(ActivityCraftsman.class, new Intent().putExtra("passData", profile)).setup().get();
        page.findViewById(R.id.button_xiadang).performClick();
        ActivityXiaDang form = next(page, ActivityXiaDang.class);
        type(form, R.id.address, "幸福路11号");
        EditText qty = form.findViewById(R.id.mainContentCount);
        // A lone "." in the quantity or the extra amount must not break the form. Then 2 × 300 +
        // 100 gives 700.00 with no invoice.
        qty.setText(".");
        qty.getOnFocusChangeListener().onFocusChange(qty, false);
        type(form, R.id.otherContentCount, ".");
        type(form, R.id.otherContentCount, "100");
        qty.setText("2");
        qty.getOnFocusChangeListener().onFocusChange(qty, false);
        assertEquals("700.00", text(form, R.id.dindangTotal));
        // the main total typed directly, with no quantity
        qty.setText("");
        // With the quantity empty, a main total of 1000 is typed in: 1000 + 100 = 1100, or 1106.60
        // with the invoice.
        type(form, R.id.otherContentCount1, "1000");
        form.findViewById(R.id.hasFapiao).performClick();
        assertEquals("1106.60", text(form, R.id.dindangTotal));
        String today = pickDate(form, R.id.end_time, daysFromToday(0));
        // An end date of yesterday is refused, so today's date stays and is the one stored.
        pickDate(form, R.id.end_time, daysFromToday(-1));
        form.findViewById(R.id.submitTextView).performClick();
        ordered(form);
        JsonObject o = lastOrderOf(me);
        assertEquals(today + " 1 1106.6", Db.s(o, "finishTime").substring(0, 10) + " " + o.get("hasFaPiao") + " " + o.get("totalFee"));
    }

    @Test
    public void orderEditFormWorksOutTheMainTotalAndKeepsARejectedEndDateOut() throws Exception {
        String gj = user("13806060111", 1000);
        String me = user("13806060112", 0);
        String gid = order(me, gj, 6000, -1);
        // The stored quantity 2 makes the edit form show 2.0. After focus loss, the main total and
        // the order total both read 600.0 next to the 600.0 deposit.
        row(gid).addProperty("mainProjectNum", 2);
        Gson gson = new Gson();
        StoreBean store = gson.fromJson(post("getUserShowInfoForMap", "mySid", me, "sid", gj).get("data"), StoreBean.class);
        XDBean bean = gson.fromJson(post("getGidInfo", "gid", gid, "sid", me).get("data"), XDBean.class);
        Intent i = new Intent().putExtra("storeBean", store).putExtra("bean", bean);
        ActivityEditGidForGj form = Robolectric.buildActivity(ActivityEditGidForGj.class, i).setup().get();
        assertEquals("600.0", text(form, R.id.dj));
        EditText qty = form.findViewById(R.id.mainContentCount);
        assertEquals("2.0", qty.getText().toString());
        qty.getOnFocusChangeListener().onFocusChange(qty, false);
        assertEquals("600.0 600.0", text(form, R.id.otherContentCount1) + " " + text(form, R.id.dindangTotal));
        Calendar beforeStart = Calendar.getInstance();
        beforeStart.set(2024, Calendar.APRIL, 1);
        // An end date before the start date is refused, and the stored finish date stays
        // unchanged.
        pickDate(form, R.id.end_time, beforeStart);
        // Clearing the quantity before saving still stores a totalFee of 600.
        qty.setText("");
        form.findViewById(R.id.submitTextView).performClick();
        waitUntil("saved", () -> dialogTexts().contains("您已成功修改订单"));
        assertEquals("2024-05-11 600.0", Db.s(row(gid), "finishTime").substring(0, 10) + " " + row(gid).get("totalFee"));
    }

    @Test
    public void mapCardFormSendsContentAndDatesAndReportsAFailedUpload() throws Exception {
        String gj = user("13806060121", 1000);
        String me = user("13806060122", 0);
        String profile = post("getUserShowInfoForMap", "mySid", me, "sid", gj).get("data").toString();
        ActivityShowUserInfoInMap card = Robolectric.buildActivity(ActivityShowUserInfoInMap.class, new Intent().putExtra("passData", profile)).setup().get();
        card.findViewById(R.id.button_xiadang).performClick();
        ActivityGidForEditOrShow form = next(card, ActivityGidForEditOrShow.class);
        type(form, R.id.gj_work_address, "幸福路12号");
        // A "." quantity and a blank or cleared extra total must not break the form.
        type(form, R.id.gj_main_project_num, ".");
        type(form, R.id.gj_other_project_total, " ");
        type(form, R.id.gj_other_project_total, "");
        type(form, R.id.gj_main_project_num, "3");
        pickPng(form, R.id.gj_gid_img_list);
        // A DROP outage on createGid makes the submit fail with the interaction-failure dialog.
        // Clearing the outage lets the retry succeed.
        server.outages.put("createGid", StubServer.DROP);
        form.findViewById(R.id.botton_ok).performClick();
        waitUntil("upload failed", () -> dialogTexts().contains("服务器交互失败！"));
        server.outages.clear();
        String end = pickDate(form, R.id.end_time, daysFromToday(2));
        form.findViewById(R.id.botton_ok).performClick();
        ordered(form);
        JsonObject o = lastOrderOf(me);
        // The stored finish date equals the date picked two days ahead, and mainProjectContent is
        // not empty.
        assertEquals(end + " false", Db.s(o, "finishTime").substring(0, 10) + " " + Db.s(o, "mainProjectContent").isEmpty());
    }

    @Test
    public void merchantFormReportsABadReplySendsTheInvoiceFlagAndFreesAPhotoThatFailsToLoad() throws Exception {
        String sh = user("13806060131", 1002);
        String me = user("13806060132", 0);
        String profile = post("getUserShowInfoForMap", "mySid", me, "sid", sh).get("data").toString();
        ActivityStoreInfo page = Robolectric.buildActivity(ActivityStoreInfo.class, new Intent().putExtra("passData", profile)).setup().get();
        page.findViewById(R.id.button_xiadang).performClick();
        ActivityXiaDangForStore form = next(page, ActivityXiaDangForStore.class);
        type(form, R.id.address, "幸福路13号");
        type(form, R.id.sg_context, "修水管");
        type(form, R.id.otherContentCount, ".");
        type(form, R.id.otherContentCount, "800");
        form.findViewById(R.id.hasFapiao).performClick();
        pickPng(form, R.id.img_list);
        // Both an HTML page and an empty JSON object as the reply bring up the failure dialog,
        // which is dismissed before the next try.
        for (String reply : new String[]{"<html>502 Bad Gateway</html>", "{}"}) {
            server.outages.put("createGidForSh", reply);
            form.findViewById(R.id.submitTextView).performClick();
            waitUntil("bad reply", () -> dialogTexts().contains("服务器交互失败！"));
            ShadowDialog.getLatestDialog().dismiss();
        }
        server.outages.clear();
        form.findViewById(R.id.submitTextView).performClick();
        ordered(form);
        JsonObject o = lastOrderOf(me);
        // The invoice flag is stored as 1, and 800 becomes a total of 804.8.
        assertEquals("1 804.8", o.get("hasFaPiao") + " " + o.get("totalFee"));

        // editing an order whose saved photos cannot be downloaded: their slots are free again
        XDBean bean = new Gson().fromJson(post("getGidInfo", "gid", Db.s(o, "gid"), "sid", me).get("data"), XDBean.class);
        // Three photo URLs on port 1. The edit form reports the failed download, and pickPng then
        // finds the first cell free for a new pick.
        bean.setImgList(Arrays.asList("http://127.0.0.1:1/a.png", "http://127.0.0.1:1/b.png", "http://127.0.0.1:1/c.png"));
        ActivityXiaDangForStore edit = Robolectric.buildActivity(ActivityXiaDangForStore.class,
                new Intent().putExtra("bean", bean).putExtra("storeSid", sh)).setup().get();
        waitUntil("download failed", () -> dialogTexts().contains("订单照片下载失败，请重新上传"));
        pickPng(edit, R.id.img_list);
    }
}
