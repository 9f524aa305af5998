/*
 * Drives the certification screen, its fee payment and the progress screen under Robolectric
 * against the test server. Form rows are filled the way a user would: choose picks from a sheet,
 * type writes into the shared name dialog, and pickPhoto answers the image picker with a small PNG
 * file. rzRecord puts a certification straight into the server's "rz" table, and a later loginAs
 * picks it up as the stored certification info. Results are read from the submit button's fee
 * text, the server record in Db and the extras of the pay intent; outages make the server answer
 * with error pages or dropped connections.
 */
package com.example.zhuxiaoming.newsweethome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allen.library.SuperTextView;
import com.alipay.sdk.app.PayTask;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Base64;

import stubserver.Db;
import stubserver.PayApi;
import stubserver.StubServer;

/** Certification and its fee, certification progress. */
@RunWith(RobolectricTestRunner.class)
public class CertificationTest extends AppTestSupport {

    private static void choose(View row, String item) {
        row.performClick();
        // The sheet is a dialog shown after the click, so the helper waits for the item text
        // before clicking it.
        waitUntil("sheet with " + item, () -> dialogTexts().contains(item));
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
    }

    private static void type(Activity a, int rowId, String value) {
        // Each text row opens a dialog with an etName field and a button labelled 完成; the value is
        // written there and confirmed.
        a.findViewById(rowId).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((EditText) dialog.findViewById(R.id.etName)).setText(value);
        clickText(dialog, "完成");
    }

    /** Answers the picker opened by clicking view id with a small PNG in the app's cache dir. */
    private static void pickPhoto(Activity a, int id) throws IOException {
        a.findViewById(id).performClick();
        // The file name includes the view id, so each picked photo gets its own file.
        File png = new File(a.getCacheDir(), "photo" + id + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(Base64.getDecoder().decode(
                    "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg=="));
        }
        // getNextStartedActivityForResult removes the picker intent; answering it with RESULT_OK
        // and the file's Uri feeds the screen's onActivityResult.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(png)));
    }

    /** A certification record of the user as the server keeps it (class 1000 水电工, 300 a year). */
    static JsonObject rzRecord(UserInfoBean u, int state) {
        JsonObject rz = new JsonObject();
        // A refused-looking record for class 1000, type 2000 and photo URLs on the server; rzState
        // is set by the caller.
        String[][] text = {{"sid", u.getSid()}, {"gid", Db.newId()}, {"rzClassString", "工匠"}, {"rzTypeString", "水电工"},
                {"uName", "李四"}, {"uSex", "男"}, {"uId", "340202199001011234"}, {"rzStateString", "审核未通过"},
                {"uIDForceImg", "http://127.0.0.1/files/a.png"}, {"uIDBackImg", "http://127.0.0.1/files/b.png"}};
        for (String[] kv : text) {
            rz.addProperty(kv[0], kv[1]);
        }
        rz.addProperty("rzClassCode", 1000);
        rz.addProperty("rzTypeCode", 2000);
        rz.addProperty("rzFee", 300);
        rz.addProperty("rzBx", 0);
        // The total equals the fee of 300 plus the insurance of 0.
        rz.addProperty("rzTotalFee", 300);
        rz.addProperty("rzState", state);
        Db.table("rz").add(rz);
        return rz;
    }

    @Test
    public void storeCertificationIsSubmittedAndItsFeePaid() throws Exception {
        UserInfoBean user = loginAs("13900000441", "pass441");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("my tab", () -> main.findViewById(R.id.my_gjrz) != null);
        main.findViewById(R.id.my_gjrz).performClick();
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the started intent, because
        // getNextStartedActivity removes it.
        waitUntil("certification screen", () -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        ActivityRenZheng rz = Robolectric.buildActivity(ActivityRenZheng.class, next[0]).setup().get();

        choose(rz.findViewById(R.id.rz_rzClass), "商户");
        choose(rz.findViewById(R.id.rz_rzType), "装修公司");
        // Choosing the merchant class and decoration company type shows the company fields.
        assertEquals(View.VISIBLE, rz.findViewById(R.id.grouInfoInput_box).getVisibility());
        type(rz, R.id.rz_name, "张三");
        choose(rz.findViewById(R.id.rz_sex), "男");
        type(rz, R.id.rz_id, "340202199001011234");
        type(rz, R.id.rz_gid, "91340200MA2N000000");
        type(rz, R.id.rz_gname, "芜湖示例装修有限公司");
        type(rz, R.id.rz_gadress, "芜湖市镜湖区示例路1号");
        type(rz, R.id.rz_gscope, "室内装修施工");
        click(rz.findViewById(R.id.submit));
        // Submitting without a company position is stopped locally with a dialog; nothing is sent
        // yet.
        assertTrue(dialogTexts().contains("公司地址没有定位"));

        rz.findViewById(R.id.rz_gposition).performClick();
        Intent place = shadowOf(rz).getNextStartedActivityForResult().intent;
        assertEquals(ActivitySearchPlace.class.getName(), place.getComponent().getClassName());
        // The place search answers with lat 31.33 and lon 118.37, which reach the server as gLat.
        shadowOf(rz).receiveResult(place, Activity.RESULT_OK, new Intent().putExtra("lat", 31.33).putExtra("lon", 118.37));
        pickPhoto(rz, R.id.rz_id_force);
        pickPhoto(rz, R.id.rz_id_back);
        pickPhoto(rz, R.id.rz_gid_force);
        click(rz.findViewById(R.id.submit));
        TextView submit = rz.findViewById(R.id.submit);
        // After a successful upload, the submit button turns into a pay button showing the fee,
        // 1000.0 for this choice.
        waitUntil("fee to pay", () -> "付款：1000.0元".equals(submit.getText().toString()));
        JsonObject record = Db.find("rz", r -> user.getSid().equals(Db.s(r, "sid")));
        assertEquals("芜湖示例装修有限公司", Db.s(record, "gName"));
        assertTrue(Db.s(record, "gIDForceImg").contains("/files/"));
        assertEquals(31.33, record.get("gLat").getAsDouble(), 1e-6);

        click(submit);
        Intent payIntent = shadowOf(rz).getNextStartedActivityForResult().intent;
        // The pay intent carries gidType 0, the fee as a float and the record's gid.
        assertEquals(0, payIntent.getIntExtra("gidType", -1));
        assertEquals(1000f, payIntent.getFloatExtra("paytotalfee", 0), 0.001);
        assertEquals(Db.s(record, "gid"), payIntent.getStringExtra("gid"));
        assertFalse("waits for the pay result", rz.isFinishing());

        ActivityAllPayInOne pay = Robolectric.buildActivity(ActivityAllPayInOne.class, payIntent).setup().get();
        // Makes the Alipay task report a payment; the finally resets it so other tests see unpaid.
        PayTask.setPaidForTests(true);
        try {
            click(pay.findViewById(R.id.alipay));
            click(pay.findViewById(R.id.paytrue));
            waitUntil("paid", () -> dialogTexts().contains("支付成功"));
        } finally {
            PayTask.setPaidForTests(false);
        }
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The pay screen ends with result code 2, and feeding that code back to the certification
        // screen makes it finish.
        assertEquals(2, shadowOf(pay).getResultCode());
        shadowOf(rz).receiveResult(payIntent, 2, null);
        assertTrue(rz.isFinishing());
    }

    @Test
    public void refusedCertificationIsResubmittedAndInsuranceChangesTheFee() throws Exception {
        UserInfoBean user = loginAs("13900000442", "pass442");
        // State 3 is a refused certification; loginAs runs again so the stored certification info
        // includes this record.
        JsonObject record = rzRecord(user, 3);
        loginAs("13900000442", "pass442");
        ActivityRenZheng rz = Robolectric.buildActivity(ActivityRenZheng.class).setup().get();
        TextView submit = rz.findViewById(R.id.submit);
        assertEquals("审核未通过", submit.getText().toString());
        click(submit);
        // Photos held only as server URLs do not count as chosen, so submitting asks for the ID
        // photos again.
        assertTrue("photos from the server must be picked again", dialogTexts().contains("身份证正面没有选择"));

        pickPhoto(rz, R.id.rz_id_force);
        pickPhoto(rz, R.id.rz_id_back);
        server.outages.put("uploadUserRzWithReplace", "<html>502 Bad Gateway</html>");
        click(submit);
        waitUntil("error page reported", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));
        // The HTML error page leaves the server record unchanged at state 3.
        assertEquals(3, record.get("rzState").getAsInt());
        server.outages.clear();
        click(submit);
        waitUntil("fee to pay", () -> "付款：300.0元".equals(submit.getText().toString()));
        // A successful resubmission moves the record to state 1 and shows the 300 fee.
        assertEquals(1, record.get("rzState").getAsInt());
        assertTrue(Db.s(record, "uIDForceImg").contains("/files/"));

        ((SuperTextView) rz.findViewById(R.id.rz_rzBx)).setSwitchIsChecked(true);
        // Switching insurance on raises the total from 300 to 500, that is 200 for the insurance,
        // both on screen and in the record.
        waitUntil("insurance added", () -> "付款：500.0元".equals(submit.getText().toString()));
        assertEquals(500, record.get("rzTotalFee").getAsInt());
        // Clears toasts so the next wait cannot match the earlier error toast.
        ShadowToast.reset();
        server.outages.put("editUserRz", "<html>502 Bad Gateway</html>");
        ((SuperTextView) rz.findViewById(R.id.rz_rzBx)).setSwitchIsChecked(false);
        waitUntil("error page reported", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));
        // When the insurance change fails on the server, the screen keeps the last confirmed total
        // of 500.
        assertEquals("付款：500.0元", submit.getText().toString());
        click(submit);
        // The pay intent uses the fee shown on the button, 500 here.
        assertEquals(500f, shadowOf(rz).getNextStartedActivityForResult().intent.getFloatExtra("paytotalfee", 0), 0.001);
    }

    @Test
    public void progressShowsTheStepsOfMyCertification() throws Exception {
        UserInfoBean user = loginAs("13900000451", "pass451");
        JsonObject record = rzRecord(user, 1);
        // The record is marked paid on the server, so the progress steps include the payment.
        assertTrue(PayApi.markPaid(Db.s(record, "gid")));
        loginAs("13900000451", "pass451");
        ActivityRenZheng rz = Robolectric.buildActivity(ActivityRenZheng.class).setup().get();
        rz.findViewById(R.id.publish_btn).performClick();
        Intent intent = shadowOf(rz).getNextStartedActivity();
        assertEquals(Db.s(record, "gid"), intent.getStringExtra("gid"));
        // DROP makes the server drop the progress request, so the screen reports a failure.
        server.outages.put("getRealGiding", StubServer.DROP);
        ActivitiRealGiding steps = Robolectric.buildActivity(ActivitiRealGiding.class, intent).setup().get();
        waitUntil("failure reported", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));
        server.outages.clear();
        // autoRefresh returning true shows the failed refresh ended; it also starts a new one, now
        // without the outage.
        assertTrue("the refresh has stopped", ((RefreshLayout) steps.findViewById(R.id.mystate_refresh)).autoRefresh());
        View list = steps.findViewById(R.id.mystate);
        waitUntil("steps", () -> texts(list).contains("已认证"));
        assertTrue(texts(list).toString().contains("认证费用已支付，认证通过"));
    }
}
