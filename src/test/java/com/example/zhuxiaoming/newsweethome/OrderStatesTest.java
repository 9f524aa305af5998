/*
 * Walks the order state machine through both order detail screens and checks the state the stub
 * server stores after each press. It then checks that failed, empty or non-JSON replies on the
 * order list, progress and rating screens end in a visible message. MOVES lists the tested
 * presses, and each row gets a fresh order already in its start state. Outages set on the shared
 * stub server replace the normal reply to the named request. Helpers imported from OrdersTest
 * create users and orders, open screens and read the stored state.
 */
package com.example.zhuxiaoming.newsweethome;

import static com.example.zhuxiaoming.newsweethome.OrdersTest.detail;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.next;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.order;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.pickPng;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.state;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.text;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.type;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.zhuxiaoming.newsweethome.adapter_myorders.AdapterOrdersAll;
import com.example.zhuxiaoming.newsweethome.bean.MyOrdersBean;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * State machine: every button of the order screens moves the stored order; stale or foreign presses are refused.
 * Failures: a failed, empty or non-JSON reply on the order list, progress and rating screens is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderStatesTest extends AppTestSupport {
    /**
     * Values of the presser column of MOVES: the order's placer or its provider.
     */
    private static final int PLACER = 0;
    private static final int PROVIDER = 1;
    /**
     * A confirmation some presses raise before going ahead; when it appears it is accepted so the
     * press completes.
     */
    private static final String WAIT = "下单人还有余款未结清，继续操作将走线下支付!";
    /**
     * A non-JSON body used as a reply to check parse failures.
     */
    private static final String ERROR_PAGE = "<html>502 Bad Gateway</html>";

    /** gidState, who presses, button, its label (the start of it), the state it leads to. */
    private static final Object[][] MOVES = {
            {0, PLACER, R.id.btn1, "取消订单", -2}, {0, PROVIDER, R.id.btn1, "接单", 3}, {0, PROVIDER, R.id.btn2, "拒单", 1},
            {1, PLACER, R.id.btn1, "取消订单", -2}, {1, PLACER, R.id.btn2, "同意修改订单", -1}, {1, PLACER, R.id.btn3, "拒绝修改订单", 2},
            {2, PLACER, R.id.btn1, "取消订单", -2}, {2, PROVIDER, R.id.btn1, "接单", 3}, {2, PROVIDER, R.id.btn2, "拒单", 1},
            {3, PLACER, R.id.btn1, "申请取消订单（退款", 4}, {3, PROVIDER, R.id.btn3, "申请验收", 6},
            {4, PROVIDER, R.id.btn2, "同意取消工单", -2}, {4, PROVIDER, R.id.btn3, "拒绝取消工单", 3},
            {5, PLACER, R.id.btn2, "拒绝付款", 3}, {6, PLACER, R.id.btn1, "同意验收", 7}, {6, PLACER, R.id.btn2, "拒绝验收", 3},
            {8, PROVIDER, R.id.btn1, "回复评价", 9}, {9, PLACER, R.id.btn1, "追评", 10}, {10, PROVIDER, R.id.btn1, "回复追评", 11},
    };

    @Test
    public void everyButtonOfBothScreensMovesTheStoredOrder() throws Exception {
        String[] phones = {"13806061001", "13806061002", "13806061003"};
        String gj = user(phones[1], 1000);
        String sh = user(phones[2], 1002);
        String me = user(phones[0], 0);
        // The placer and both providers are created once and reused; each row then gets its own
        // order, so a row whose move ends an order cannot affect the next one.
        for (int i = 0; i < MOVES.length; i++) {
            Object[] m = MOVES[i];
            // Odd rows use the store provider and its screen, even rows the craftsman: row 0
            // (state 0, placer cancels) runs on ActivityDjdCrafman, row 1 (state 0, provider
            // accepts) on ActivityDjdForStore, so the moves are split between the two screens.
            boolean store = i % 2 == 1;
            int who = (int) m[1];
            String provider = store ? sh : gj;
            String gid = order(me, provider, 1000, (int) m[0]);
            Class<? extends Activity> screen = store ? ActivityDjdForStore.class : ActivityDjdCrafman.class;
            Activity a = detail(screen, gid, who == PLACER ? me : provider, me);
            // The label is matched by its start because some labels carry more text after the
            // prefix listed in MOVES.
            assertTrue(text(a, (int) m[2]).startsWith((String) m[3]));
            a.findViewById((int) m[2]).performClick();
            if (dialogTexts().contains(WAIT)) {
                confirm();
            }
            // From state 8 on, the moves are ratings and replies: the press opens ActivityComment,
            // and the state changes only once a text is typed and submitted there; the presser's
            // phone is passed to user again before that screen is used.
            if ((int) m[0] >= 8) {
                user(who == PLACER ? phones[0] : phones[store ? 2 : 1], 0);
                ActivityComment c = next(a, ActivityComment.class);
                OrdersTest.type(c, R.id.pj_content, "第" + m[0] + "步");
                c.findViewById(R.id.pj_submit).performClick();
            }
            // The stored state is polled because the press and the comment submit finish
            // asynchronously; the message names the move and its start state if it times out.
            waitUntil(m[3] + " in state " + m[0], () -> state(gid) == (int) m[4]);
        }
    }

    @Test
    public void stalePressesAndStrangersAreRefused() throws Exception {
        String stranger = user("13806061013", 0);
        String gj = user("13806061011", 1000);
        String me = user("13806061012", 0);
        String gid = order(me, gj, 1000, 0);
        ActivityDjdCrafman provider = detail(ActivityDjdCrafman.class, gid, gj, me);
        ActivityDjdCrafman other = detail(ActivityDjdCrafman.class, gid, stranger, me);
        other.findViewById(R.id.btn1).performClick();
        waitUntil("stranger refused", () -> dialogTexts().contains("当前状态不允许该操作"));
        assertEquals(0, state(gid));
        ShadowDialog.getLatestDialog().dismiss();

        // The placer cancels through the API directly, button 1 from state 0, which MOVES maps to
        // -2; err 1 is the success reply here. The provider's screen still shows state 0, so its
        // accept press is now stale.
        assertEquals(1, post("updateGidState", "gid", gid, "sid", me, "btnIndex", "1", "gidState", "0").get("err").getAsInt());
        provider.findViewById(R.id.btn1).performClick();
        waitUntil("stale press refused", () -> dialogTexts().contains("当前状态不允许该操作"));
        assertEquals(-2, state(gid));
    }

    /** Presses the button and waits for this text in a toast or in the dialog shown last (then closed); no upload dialog stays. */
    private static void pressShows(Activity a, int button, String text) {
        pressShows(a.findViewById(button), text);
    }

    private static void pressShows(View button, String text) {
        // Clearing toasts first keeps an identical toast from an earlier press from satisfying the
        // wait at once.
        ShadowToast.reset();
        click(button);
        waitUntil(text, () -> text.equals(ShadowToast.getTextOfLatestToast()) || dialogTexts().contains(text));
        // Each ProgressDialog must be closed by the time the message is up.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("upload dialog left open", d instanceof ProgressDialog && d.isShowing());
        }
        // Dismissing the message dialog means the next press starts without it open.
        if (dialogTexts().contains(text)) {
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void anEmptyOrderTabEmptiesTheListAndAFailedProgressLoadStopsTheSpinner() throws Exception {
        String gj = user("13806061021", 1000);
        String me = user("13806061022", 0);
        String gid = order(me, gj, 500, 0);
        ActivityMyOrders list = Robolectric.buildActivity(ActivityMyOrders.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.orders_showList);
        waitUntil("one order", () -> rows.getAdapter().getItemCount() == 1);
        // err 1 with an empty data array is a successful reply with no orders; selecting tab 3
        // must show the no-orders dialog and empty the list.
        server.outages.put("getGidList", "{\"err\":1,\"log\":\"获取成功\",\"data\":[]}");
        ((TabLayout) list.findViewById(R.id.tab_myorders)).getTabAt(3).select();
        waitUntil("empty tab", () -> dialogTexts().contains("没有符合条件的工单"));
        assertEquals(0, rows.getAdapter().getItemCount());

        // A dropped getGiding request makes the progress screen show the network error toast.
        server.outages.put("getGiding", StubServer.DROP);
        ActivityGiding giding = Robolectric.buildActivity(ActivityGiding.class, new Intent().putExtra("gid", gid)).setup().get();
        waitUntil("failure shown", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // SmartRefreshLayout's autoRefresh starts, and returns true, only when the layout is not
        // already refreshing, so true here shows the failed load ended the refresh.
        assertTrue("spinner stopped", ((SmartRefreshLayout) giding.findViewById(R.id.mystate_refresh)).autoRefresh());
    }

    @Test
    public void failedOrEmptyRatingUploadsAreShown() throws Exception {
        String sh = user("13806061031", 1002);
        String me = user("13806061032", 0);
        // State 7, where the placer's first button leads to ActivityComment.
        String gid = order(me, sh, 1000, 7);
        ActivityDjdForStore d = detail(ActivityDjdForStore.class, gid, me, me);
        d.findViewById(R.id.btn1).performClick();
        ActivityComment c = next(d, ActivityComment.class);
        type(c, R.id.pj_content, "做工不错");
        pickPng(c, R.id.pj_img_list);
        server.outages.put("updateGidState", StubServer.DROP);
        pressShows(c, R.id.pj_submit, "网络错误");
        // An empty body gets the same message as a dropped request, and the stored state stays 7
        // after both.
        server.outages.put("updateGidState", "");
        pressShows(c, R.id.pj_submit, "网络错误");
        assertEquals(7, state(gid));
    }

    @Test
    public void failedProgressAndPostUploadsAreShown() throws Exception {
        String me = user("13806061042", 0);
        String gj = user("13806061041", 1000);
        String gid = order(me, gj, 3000, 3);
        Intent upload = new Intent().putExtra("sid", gj).putExtra("gid", gid).putExtra("opType", 1).putExtra("btnTitle", "上传施工进度");
        ActivityPublishProgress p = Robolectric.buildActivity(ActivityPublishProgress.class, upload).setup().get();
        type(p, R.id.content_input, "水电改造完成");
        // The failure text differs by which request fails: updateGiding failing gives this one,
        // updateGidState failing gives the other.
        server.outages.put("updateGiding", ERROR_PAGE);
        pressShows(p, R.id.publish_submit, "服务器交互失败！");
        server.outages.clear();
        // This outage is keyed by the request path rather than the bare name; with updateGiding
        // answering again, only the state update fails.
        server.outages.put("interface/updateGidState.php", ERROR_PAGE);
        pressShows(p, R.id.publish_submit, "请求失败");
        pickPng(p, R.id.img_list);
        server.outages.put("updateGiding", StubServer.DROP);
        pressShows(p, R.id.publish_submit, "服务器交互失败！");
        // opType 0 sends updateMyState and 2 sends updateWiki, both without a gid; each is dropped
        // in turn.
        for (String processName : new String[]{"updateMyState", "updateWiki"}) {
            Intent i = new Intent().putExtra("sid", gj).putExtra("opType", processName.equals("updateWiki") ? 2 : 0);
            ActivityPublishProgress post = Robolectric.buildActivity(ActivityPublishProgress.class, i).setup().get();
            type(post, R.id.news_title, "标题");
            type(post, R.id.content_input, "内容");
            pickPng(post, R.id.img_list);
            server.outages.put(processName, StubServer.DROP);
            pressShows(post, R.id.publish_submit, "服务器交互失败！");
        }
    }

    @Test
    public void olderProgressScreenShowsFailures() throws Exception {
        String me = user("13806061052", 0);
        String gj = user("13806061051", 1000);
        String gid = order(me, gj, 3000, 3);
        // paths[op] is the request each opType of ActivityGDProgress sends, so the outage below
        // matches it.
        String[] paths = {"interface/updateMyState.php", "interface/updateGiding.php", "interface/updateNews_zxwd.php"};
        for (int op = 0; op < paths.length; op++) {
            Intent i = new Intent().putExtra("sid", gj).putExtra("gid", gid).putExtra("opType", op).putExtra("btnTitle", "上传施工进度");
            ActivityGDProgress g = Robolectric.buildActivity(ActivityGDProgress.class, i).setup().get();
            type(g, R.id.news_title, "标题");
            type(g, R.id.content_input, "进度");
            // A dropped request, an empty JSON object and an HTML page must each give the same
            // failure text.
            for (String reply : new String[]{StubServer.DROP, "{}", ERROR_PAGE}) {
                server.outages.put(paths[op], reply);
                pressShows(g, R.id.publish_submit, "服务器交互失败！");
            }
            // The last outage, the HTML page, stays set, so the upload with an image attached must
            // fail the same way.
            pickPng(g, R.id.img_list);
            pressShows(g, R.id.publish_submit, "服务器交互失败！");
        }
        Intent i = new Intent().putExtra("sid", gj).putExtra("gid", gid).putExtra("opType", 1).putExtra("btnTitle", "上传施工进度");
        ActivityGDProgress g = Robolectric.buildActivity(ActivityGDProgress.class, i).setup().get();
        type(g, R.id.content_input, "进度");
        // updateGiding now answers with err 1, so the press gets as far as updateGidState, whose
        // dropped or HTML reply gives the other failure text.
        server.outages.put(paths[1], "{\"err\":1,\"info\":\"成功\"}");
        for (String reply : new String[]{StubServer.DROP, ERROR_PAGE}) {
            server.outages.put("interface/updateGidState.php", reply);
            pressShows(g, R.id.publish_submit, "请求失败");
        }
    }

    @Test
    public void orderRowsShowTheWorkerTypeAgainAndFailedStateChangesAreShown() throws Exception {
        String gj = user("13806061061", 1000);
        String me = user("13806061062", 0);
        String gid = order(me, gj, 500, 0);
        ActivityMyOrders host = Robolectric.buildActivity(ActivityMyOrders.class).setup().get();
        // A template row in the order list's JSON form; %s is filled once with a blank and once
        // with a named worker type.
        String row = "{\"gid\":\"" + gid + "\",\"gidStateDecode\":\"待接单\",\"btn1\":\"取消订单\",\"btn2\":\"付款\",\"userGz\":\"%s\"}";
        List<MyOrdersBean> beans = new ArrayList<>();
        for (String gz : new String[]{"", "水电工"}) {
            beans.add(new Gson().fromJson(String.format(row, gz), MyOrdersBean.class));
        }
        AdapterOrdersAll adapter = new AdapterOrdersAll(beans, me, host);
        RecyclerView rows = host.findViewById(R.id.orders_showList);
        rows.setAdapter(adapter);
        // Measuring and laying out by hand makes the list create and bind its row views, so
        // getChildAt(0) has a view.
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 2000);
        // the row of the order with a blank worker type, bound again for the other order
        AdapterOrdersAll.VH holder = (AdapterOrdersAll.VH) rows.getChildViewHolder(rows.getChildAt(0));
        adapter.onBindViewHolder(holder, 1);
        // VISIBLE shows the worker type view comes back when a holder bound for a blank type is
        // rebound for an order that has one.
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.user_gongzhong).getVisibility());
        // An HTML page and an empty JSON object must both end in the request failure text.
        for (String reply : new String[]{ERROR_PAGE, "{}"}) {
            server.outages.put("interface/updateGidState.php", reply);
            pressShows(holder.itemView.findViewById(R.id.superButton2), "请求失败");
        }
    }
}
