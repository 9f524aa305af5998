/*
 * Drives a provider's settings screens against the stub server and checks the stored record after
 * each step. The first test turns the real-location switch on, first through a dropped request and
 * then a working one. It then picks a virtual place through the place search, asking getProviders
 * each time whether the provider is listed at that spot. The second test checks the merchant
 * introduction form's phone and length rules and what it saves. The third checks that a gallery
 * upload keeps the stored image and adds the picked one.
 */
package com.example.zhuxiaoming.newsweethome;

import static com.example.zhuxiaoming.newsweethome.MapProvidersTest.PWD;
import static com.example.zhuxiaoming.newsweethome.MapProvidersTest.provider;
import static com.example.zhuxiaoming.newsweethome.MapProvidersTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

import stubserver.Db;
import stubserver.StubServer;

/** Personal settings with the place search, merchant introduction, merchant gallery. */
@RunWith(RobolectricTestRunner.class)
public class MapSettingsTest extends AppTestSupport {

    /** The first view under root that passes the test. */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View root, Predicate<View> test) {
        // Depth-first, each view before its children and children in index order, so root itself
        // is returned when it matches and the earliest match in that order wins; null when nothing
        // under root passes.
        if (test.test(root)) {
            return (T) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), test);
                if (found != null) {
                    return (T) found;
                }
            }
        }
        return null;
    }

    /** The reply of getProviders (tab 1) for the providers shown within 10 m of (lat, lon). */
    private static String providersNear(String lat, String lon) throws Exception {
        return post("getProviders", "tabIndex", "1", "lat", lat, "lon", lon, "distance", "10").toString();
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Encodes a 10 by 4 RGB image as PNG, giving the stored and picked files real image
        // content.
        ImageIO.write(new BufferedImage(10, 4, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void settingsSwitchLocationsAndPickTheVirtualPlace() throws Exception {
        String sid = provider("17700550061", "设置水电工", 1000, 31.3400, 118.3840);
        JsonObject user = Db.userBySid(sid);
        // The switch values go into the stub record before login so the screen finds real off and
        // virtual on; the waits below read this same object, so they rely on Db.userBySid
        // returning the record the server writes to.
        user.addProperty("realSwitchVal", 0);
        user.addProperty("inventedSwitchVal", 1);
        loginAs("17700550061", PWD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("settings row for a certified user", () -> main.findViewById(R.id.userCenter).getVisibility() == View.VISIBLE);
        click(main.findViewById(R.id.userCenter));
        UserCenter center = Robolectric.buildActivity(UserCenter.class, started(main, UserCenter.class)).setup().get();

        Switch real = find(center.findViewById(R.id.my_real_location), v -> v instanceof Switch);
        Switch virtual = find(center.findViewById(R.id.my_virsul_location), v -> v instanceof Switch);
        // curLat turning non-zero shows the screen has stored its own position before the listing
        // is queried.
        waitUntil("switches read, my fix stored", () -> virtual.isChecked() && user.get("curLat").getAsDouble() != 0);
        assertTrue(!real.isChecked());
        // With the real switch off, the provider is not listed near its work place, which lies
        // close to where it was created.
        assertFalse("shown at the work place", providersNear("31.3388", "118.383095").contains(sid));
        // a toggle that the server never gets is reported and put back
        server.outages.put("updateLocationSwitch", StubServer.DROP);
        click(real);
        waitUntil("failure shown", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(real.isChecked());
        server.outages.clear();
        click(real);
        // Success is judged from the stub record, so the second toggle must have reached the
        // server.
        waitUntil("real location shown", () -> user.get("realSwitchVal").getAsInt() == 1);
        assertTrue(providersNear("31.3388", "118.383095").contains(sid));

        click(find(center.findViewById(R.id.my_virsul_location), v -> v instanceof TextView
                && "点击选择位置".equals(((TextView) v).getText().toString())));
        ShadowActivity.IntentForResult search = shadowOf(center).getNextStartedActivityForResult();
        // The search result is later fed back with this same intent, which is how receiveResult
        // finds the request code 19 the user center is waiting on.
        assertEquals(19, search.requestCode);
        ActivitySearchPlace place = Robolectric.buildActivity(ActivitySearchPlace.class, search.intent).setup().get();
        ((EditText) place.findViewById(R.id.search_input)).setText("镜湖公园");
        ListView poi = place.findViewById(R.id.search_poi);
        // Search results arrive asynchronously, so the list is polled until at least one place is
        // shown; the first is then chosen.
        waitUntil("places found", () -> poi.getAdapter().getCount() > 0);
        shadowOf(poi).performItemClick(0);
        click(place.findViewById(R.id.button_done));
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        // Separately built activities are not linked, so the search screen's result intent is
        // handed to the user center by hand.
        shadowOf(center).receiveResult(search.intent, Activity.RESULT_OK, shadowOf(place).getResultIntent());
        // 31.3376 and 118.3768 are the stub's coordinates for the first place found; latitude is
        // compared exactly, longitude within 1e-9.
        waitUntil("virtual place stored", () -> user.get("inventedLat").getAsDouble() == 31.3376);
        assertEquals(118.3768, user.get("inventedLon").getAsDouble(), 1e-9);
        assertTrue(providersNear("31.3376", "118.3768").contains(sid));
    }

    @Test
    public void merchantIntroductionIsPrefilledCheckedAndSaved() throws Exception {
        String sid = provider("17700550071", "介绍商户", 1002, 31.3390, 118.3835);
        Db.userBySid(sid).addProperty("marketIntro", "老店");
        loginAs("17700550071", PWD);
        UserCenter center = Robolectric.buildActivity(UserCenter.class).setup().get();
        click(center.findViewById(R.id.business_introduce));
        ActivityMySetInfo info = Robolectric.buildActivity(ActivityMySetInfo.class, started(center, ActivityMySetInfo.class))
                .setup().get();
        EditText intro = info.findViewById(R.id.stroe_intro);
        EditText phone = info.findViewById(R.id.callPhone);
        waitUntil("prefilled", () -> "老店".equals(intro.getText().toString()));

        // Ten digits, one short of an eleven-digit mobile number, so the format check rejects it
        // before anything is saved.
        phone.setText("1770055007");
        click(info.findViewById(R.id.submit));
        assertTrue(dialogTexts().contains("手机格式不正确"));
        phone.setText("17700550071");
        // A new char array holds 150 zero characters; replacing each gives 150 copies of one
        // character, over the introduction's length limit.
        intro.setText(new String(new char[150]).replace('\0', '店'));
        click(info.findViewById(R.id.submit));
        assertTrue(dialogTexts().contains("商户介绍不能太长。"));

        intro.setText("十年老店，专营建材");
        ((EditText) info.findViewById(R.id.store_server)).setText("送货上门");
        click(info.findViewById(R.id.submit));
        waitUntil("saved", () -> dialogTexts().contains("保存成功"));
        // All three fields are read from the stored record, including the phone typed earlier, so
        // one submit must carry all of them.
        JsonObject user = Db.userBySid(sid);
        assertEquals("十年老店，专营建材", user.get("marketIntro").getAsString());
        assertEquals("送货上门", user.get("marketServer").getAsString());
        assertEquals("17700550071", user.get("marketCallPhone").getAsString());
    }

    @Test
    public void merchantGalleryKeepsOldImagesAndAddsPicked() throws Exception {
        String sid = provider("17700550081", "图片商户", 1002, 31.3390, 118.3835);
        JsonArray old = new JsonArray();
        // The image goes into the stub's file store and its reference into imgList, so the gallery
        // opens with one image.
        old.add(Db.storeFile("old.png", png()));
        Db.userBySid(sid).add("imgList", old);
        loginAs("17700550081", PWD);
        UserCenter center = Robolectric.buildActivity(UserCenter.class).setup().get();
        click(center.findViewById(R.id.my_mh_picture));
        ActivityMHImage gallery = Robolectric.buildActivity(ActivityMHImage.class, started(center, ActivityMHImage.class))
                .setup().get();
        GridView grid = gallery.findViewById(R.id.img_list);
        // One stored image gives two cells; the extra one, at position 1, is the cell clicked
        // below to pick another.
        waitUntil("old image in the grid", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);

        // Running pending main-looper work lets the grid create its child views before
        // getChildAt(1) is read.
        shadowOf(Looper.getMainLooper()).idle();
        grid.performItemClick(grid.getChildAt(1), 1, 0);
        ShadowActivity.IntentForResult pick = shadowOf(gallery).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File png = new File(gallery.getCacheDir(), "shop-" + System.nanoTime() + ".png");
        java.nio.file.Files.write(png.toPath(), png());
        shadowOf(gallery).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        assertEquals(3, grid.getAdapter().getCount());

        // an error page in reply to the upload is reported
        server.outages.put("uploadMarketImg", "<html>502 Bad Gateway</html>");
        click(gallery.findViewById(R.id.submitTextView));
        waitUntil("error page reported", () -> dialogTexts().contains("服务器交互失败！"));
        server.outages.clear();
        click(gallery.findViewById(R.id.submitTextView));
        waitUntil("uploaded", () -> dialogTexts().contains("您已经成功上传门户图片"));
        // Two entries after the upload: the old image kept and the picked one added, not the new
        // one alone.
        assertEquals(2, Db.userBySid(sid).getAsJsonArray("imgList").size());
    }
}
