/*
 * Drives the pay screen, the wallet page and the chain of screens for withdrawing to Alipay,
 * against a stub database that holds orders and balances. orderPayIntent certifies a provider,
 * places a 300 order from a placer through createGid, and returns the intent the pay screen takes.
 * orderState reads back the stored state of that intent's gid. Screens that answer with a result
 * are wired by hand: each intent started for a result is built into the next screen, and that
 * screen's result code and intent are fed back with receiveResult.
 */
package com.example.zhuxiaoming.newsweethome;

import static com.example.zhuxiaoming.newsweethome.CertificationTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.wxapi.WXPayEntryActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubserver.Db;
import stubserver.PayApi;

/** Pay screen, wallet, withdrawal to Alipay. */
@RunWith(RobolectricTestRunner.class)
public class PayWalletTest extends AppTestSupport {

    /** A new 300 yuan order from the placer (logged in last) to a certified provider: the pay screen's intent for it. */
    private static Intent orderPayIntent(String placerPhone, String providerPhone) throws Exception {
        // The password is "pw" plus the whole phone, so each phone keeps a matching password when
        // logged in again.
        UserInfoBean provider = loginAs(providerPhone, "pw" + providerPhone);
        JsonObject rz = new JsonObject();
        rz.addProperty("sid", provider.getSid());
        rz.addProperty("rzState", 8);
        rz.addProperty("rzClassCode", 1000);
        Db.table("rz").add(rz);
        UserInfoBean placer = loginAs(placerPhone, "pw" + placerPhone);
        post("createGid", "passData", "{\"xiadanrenSid\":\"" + placer.getSid() + "\",\"jiedanrenSid\":\"" + provider.getSid()
                + "\",\"objPlace\":\"芜湖市镜湖区示例路1号\",\"totalFee\":300}");
        // Db.find returns the placer's first order. Each test uses fresh phones, so the placer has
        // only this one.
        String gid = Db.s(Db.find("orders", o -> placer.getSid().equals(Db.s(o, "xiadanrenSid"))), "gid");
        // gidType 4, no deposit, gidState passed as the string "0", and indexBtn 2.
        return new Intent(RuntimeEnvironment.getApplication(), ActivityAllPayInOne.class).putExtra("sid", placer.getSid())
                .putExtra("gid", gid).putExtra("gidType", 4).putExtra("paytotalfee", 300f).putExtra("dj", 0f)
                .putExtra("payContent", "订单支付").putExtra("gidState", "0").putExtra("indexBtn", 2);
    }

    private static int orderState(Intent pay) {
        return Db.find("orders", o -> pay.getStringExtra("gid").equals(Db.s(o, "gid"))).get("gidState").getAsInt();
    }

    @Test
    public void orderIsPaidFromTheWalletAndMovesOn() throws Exception {
        Intent intent = orderPayIntent("13900000431", "13900000432");
        String sid = intent.getStringExtra("sid");
        // A balance of 100 is below the order's 300, so the wallet payment is refused and the
        // order stays in state 0.
        PayApi.credit(sid, 100, "充值");
        ActivityAllPayInOne pay = Robolectric.buildActivity(ActivityAllPayInOne.class, intent).setup().get();
        TextView balance = pay.findViewById(R.id.sweetpay_money);
        waitUntil("balance", () -> "余额：100.0元".equals(balance.getText().toString()));

        click(pay.findViewById(R.id.walletPay));
        click(pay.findViewById(R.id.paytrue));
        waitUntil("refused", () -> dialogTexts().contains("余额不足"));
        assertEquals(0, orderState(intent));

        // After adding 250 the balance is 350. Paying 300 moves the order to state 3, sets result
        // 2 and leaves 50.
        PayApi.credit(sid, 250, "充值");
        click(pay.findViewById(R.id.paytrue));
        waitUntil("paid", () -> dialogTexts().contains("支付成功"));
        confirm();
        assertEquals(2, shadowOf(pay).getResultCode());
        assertEquals(3, orderState(intent));
        assertEquals(50, Db.userBySid(sid).get("money").getAsDouble(), 0.001);
    }

    @Test
    public void unpaidAnswersLeaveTheOrderUnpaidAndWechatPaidIsReported() throws Exception {
        Intent intent = orderPayIntent("13900000433", "13900000434");
        ActivityController<ActivityAllPayInOne> controller = Robolectric.buildActivity(ActivityAllPayInOne.class, intent).setup();
        ActivityAllPayInOne pay = controller.get();
        click(pay.findViewById(R.id.ylpay));
        click(pay.findViewById(R.id.paytrue));
        // Choosing UnionPay only shows a toast, while the Alipay stub answers with a user cancel.
        assertEquals("银联支付暂未开放", ShadowToast.getTextOfLatestToast());

        click(pay.findViewById(R.id.alipay));
        click(pay.findViewById(R.id.paytrue));
        waitUntil("Alipay unpaid", () -> dialogTexts().contains("用户取消"));

        click(pay.findViewById(R.id.wxpay));
        click(pay.findViewById(R.id.paytrue));
        Intent[] wx = new Intent[1];
        waitUntil("WeChat answer", () -> (wx[0] = shadowOf(pay).getNextStartedActivity()) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        // The pay screen is paused and stopped before the WeChat entry screen runs, as when the
        // app is left. With no errCode the entry screen reports a cancel, the pay screen finishes,
        // and the order stays unpaid.
        controller.pause().stop();
        Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).setup();
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast());
        assertTrue("the pay screen closes", pay.isFinishing());
        assertEquals(0, orderState(intent));

        // Only test code may have WeChat answer paid.
        ActivityController<ActivityAllPayInOne> again = Robolectric.buildActivity(ActivityAllPayInOne.class, intent).setup();
        click(again.get().findViewById(R.id.wxpay));
        click(again.get().findViewById(R.id.paytrue));
        waitUntil("WeChat answer", () -> (wx[0] = shadowOf(again.get()).getNextStartedActivity()) != null);
        again.pause().stop();
        // Extra _wxstub_errCode 0 makes the stub report the payment as made. Restarting and
        // resuming the pay screen lets it show the success dialog and set result 2.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx[0].putExtra("_wxstub_errCode", 0)).setup();
        again.restart().resume();
        waitUntil("WeChat paid", () -> dialogTexts().contains("订单支付成功"));
        confirm();
        assertEquals(2, shadowOf(again.get()).getResultCode());
    }

    @Test
    public void depositLeftEmptyOrUnfinishedIsRefused() throws Exception {
        // A deposit of 30, that is 10% of 300. With the deposit switch on, the amount field is
        // checked when a pay method is chosen.
        Intent intent = orderPayIntent("13900000435", "13900000436").putExtra("dj", 30f);
        ActivityAllPayInOne pay = Robolectric.buildActivity(ActivityAllPayInOne.class, intent).setup().get();
        ((SuperTextView) pay.findViewById(R.id.is_dj)).setSwitchIsChecked(true);
        EditText amount = pay.findViewById(R.id.pay_total);
        for (String typed : new String[] {"", "."}) {
            // Resetting the toasts means each round checks the toast raised by its own input.
            ShadowToast.reset();
            amount.setText(typed);
            click(pay.findViewById(R.id.alipay));
            // Both an empty amount and a lone "." are refused with the ten-percent toast.
            assertEquals("定金金额不能小于订单总额的10%", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void walletShowsBalanceAndHistory() throws Exception {
        UserInfoBean user = loginAs("13900000461", "pass461");
        PayApi.credit(user.getSid(), 88.5, "工单收入");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("my tab", () -> main.findViewById(R.id.userMoney) != null);
        main.findViewById(R.id.userMoney).performClick();
        ActivityMyMoney money = Robolectric.buildActivity(ActivityMyMoney.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView shown = money.findViewById(R.id.tv_money);
        // 88.5 is shown with two decimals, and the history lists the credit with a sign and the
        // label of its kind.
        waitUntil("balance", () -> "88.50".equals(shown.getText().toString()));
        View rows = money.findViewById(R.id.money_details);
        assertTrue(texts(rows).toString(), texts(rows).contains("工单收入 +88.50元") && texts(rows).contains(" + 收入项"));
    }

    @Test
    public void withdrawalToBoundAlipayLowersTheBalance() throws Exception {
        UserInfoBean user = loginAs("13900000471", "pass471");
        PayApi.credit(user.getSid(), 100, "工单收入");
        // The wallet page is built without any intent and shows the balance of the logged-in user.
        ActivityMyMoney money = Robolectric.buildActivity(ActivityMyMoney.class).setup().get();
        TextView shown = money.findViewById(R.id.tv_money);
        waitUntil("balance", () -> "100.00".equals(shown.getText().toString()));
        click(money.findViewById(R.id.tixiang));
        Intent outIntent = shadowOf(money).getNextStartedActivityForResult().intent;
        ActivityOutOfMyAcount out = Robolectric.buildActivity(ActivityOutOfMyAcount.class, outIntent).setup().get();

        click(out.findViewById(R.id.tixiang_acount));
        Intent accountIntent = shadowOf(out).getNextStartedActivityForResult().intent;
        ActivityMyAcount account = Robolectric.buildActivity(ActivityMyAcount.class, accountIntent).setup().get();
        account.findViewById(R.id.myAlipayAcount).performClick();
        Intent bindIntent = shadowOf(account).getNextStartedActivityForResult().intent;
        ActiityBindAlipayAcount bind = Robolectric.buildActivity(ActiityBindAlipayAcount.class, bindIntent).setup().get();
        ((EditText) bind.findViewById(R.id.bind_name)).setText("张三");
        ((EditText) bind.findViewById(R.id.bind_id)).setText("3402021990");
        ((EditText) bind.findViewById(R.id.bind_acount)).setText("zhangsan@example.com");
        click(bind.findViewById(R.id.bind_true));
        // A short ID number is refused, while the eighteen-character one is accepted.
        waitUntil("bad ID refused", () -> dialogTexts().contains("身份证号码不正确"));
        ((EditText) bind.findViewById(R.id.bind_id)).setText("340202199001011234");
        click(bind.findViewById(R.id.bind_true));
        waitUntil("bound", () -> dialogTexts().contains("支付宝账户绑定成功"));
        confirm();
        // The bind result goes back to the account page. Tapping the Alipay entry again makes that
        // page finish with the chosen account, and its result then reaches the withdrawal screen.
        shadowOf(account).receiveResult(bindIntent, shadowOf(bind).getResultCode(), shadowOf(bind).getResultIntent());
        account.findViewById(R.id.myAlipayAcount).performClick();
        assertTrue(account.isFinishing());
        shadowOf(out).receiveResult(accountIntent, shadowOf(account).getResultCode(), shadowOf(account).getResultIntent());
        assertEquals("zhangsan@example.com", ((TextView) out.findViewById(R.id.tixiang_acount)).getText().toString());

        EditText amount = out.findViewById(R.id.tixiang_number);
        amount.setText("150");
        // The submit button stays disabled above the balance of 100, and for "." or "-".
        assertFalse("more than the balance", out.findViewById(R.id.tixiang_true).isEnabled());
        amount.setText(".");
        assertFalse("not a number yet", out.findViewById(R.id.tixiang_true).isEnabled());
        amount.setText("-");
        assertFalse("not a number yet", out.findViewById(R.id.tixiang_true).isEnabled());
        amount.setText("30");
        click(out.findViewById(R.id.tixiang_true));
        waitUntil("withdrawn", () -> dialogTexts().contains("提现申请已提交"));
        confirm();
        shadowOf(money).receiveResult(outIntent, shadowOf(out).getResultCode(), null);
        // 100 − 30 = 70, and the history gains a withdrawal line that names the bound account.
        waitUntil("new balance", () -> "70.00".equals(shown.getText().toString()));
        assertTrue(texts(money.findViewById(R.id.money_details)).contains("提现到支付宝（zhangsan@example.com） -30.00元"));
    }
}
