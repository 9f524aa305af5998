package com.example.zhuxiaoming.newsweethome;

import static com.example.zhuxiaoming.newsweethome.OrdersTest.detail;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.next;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.order;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.state;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.text;
import static com.example.zhuxiaoming.newsweethome.OrdersTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J39 state machine: every button of the order screens moves the stored order; stale or foreign presses are refused. */
@RunWith(RobolectricTestRunner.class)
public class OrderStatesTest extends AppTestSupport {
    private static final int PLACER = 0;
    private static final int PROVIDER = 1;
    private static final String WAIT = "下单人还有余款未结清，继续操作将走线下支付!";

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
        for (int i = 0; i < MOVES.length; i++) {
            Object[] m = MOVES[i];
            boolean store = i % 2 == 1;
            int who = (int) m[1];
            String provider = store ? sh : gj;
            String gid = order(me, provider, 1000, (int) m[0]);
            Class<? extends Activity> screen = store ? ActivityDjdForStore.class : ActivityDjdCrafman.class;
            Activity a = detail(screen, gid, who == PLACER ? me : provider, me);
            assertTrue(text(a, (int) m[2]).startsWith((String) m[3]));
            a.findViewById((int) m[2]).performClick();
            if (dialogTexts().contains(WAIT)) {
                confirm();
            }
            if ((int) m[0] >= 8) {
                user(who == PLACER ? phones[0] : phones[store ? 2 : 1], 0);
                ActivityComment c = next(a, ActivityComment.class);
                OrdersTest.type(c, R.id.pj_content, "第" + m[0] + "步");
                c.findViewById(R.id.pj_submit).performClick();
            }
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

        assertEquals(1, post("updateGidState", "gid", gid, "sid", me, "btnIndex", "1", "gidState", "0").get("err").getAsInt());
        provider.findViewById(R.id.btn1).performClick();
        waitUntil("stale press refused", () -> dialogTexts().contains("当前状态不允许该操作"));
        assertEquals(-2, state(gid));
    }
}
