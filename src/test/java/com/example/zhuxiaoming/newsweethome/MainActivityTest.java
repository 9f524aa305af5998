/*
 * Robolectric tests that start MainActivity and check three behaviours. Tapping the bottom tabs
 * shows the matching fragment, and the three service buttons all show one shared fragment, each
 * leaving a sticky SwitchZxfw event with its own index. An exception thrown on a bare thread is
 * written to crash.log, and the next start uploads that log and deletes it. The version check at
 * start, and the manual check in ActivitySysOptions, compare against the server's version record:
 * a newer one leads through ActivityUpdate to the package installer, and an older one yields the
 * no-update message.
 */
package com.example.zhuxiaoming.newsweethome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.example.zhuxiaoming.newsweethome.eventBus.SwitchZxfw;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabHome;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabMy;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabZxfw;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.Db;

/** Start and tabs, crash log, version check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /**
     * True only when the tag holds a fragment of the given type that is added and not hidden.
     * isInstance is false for null, so a tag with no fragment gives false rather than throwing.
     */
    private static boolean shown(FragmentManager fm, String tag, Class<?> type) {
        Fragment f = fm.findFragmentByTag(tag);
        return type.isInstance(f) && f.isAdded() && !f.isHidden();
    }

    @Test
    public void tabsSwitchFragmentsAndFloatingButtonDials() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        waitUntil("home tab", () -> shown(fm, "tab_home", FragmentTabHome.class));

        activity.findViewById(R.id.tab_my).performClick();
        waitUntil("my tab", () -> shown(fm, "tab_my", FragmentTabMy.class));
        assertFalse(shown(fm, "tab_home", FragmentTabHome.class));

        // Each pair is a button id and the index its SwitchZxfw event must carry; for example,
        // tab_jjfw must leave index 2.
        int[][] tabs = {{R.id.tab_zxfw, 1}, {R.id.tab_jjfw, 2}, {R.id.tab_sc, 3}};
        for (int[] tab : tabs) {
            activity.findViewById(tab[0]).performClick();
            waitUntil("service tab", () -> shown(fm, "tab_zxfw", FragmentTabZxfw.class));
            // getStickyEvent returns only the latest sticky SwitchZxfw, so each click must replace
            // the one left by the click before it.
            assertEquals(tab[1], EventBus.getDefault().getStickyEvent(SwitchZxfw.class).getIndex());
        }
        assertFalse(shown(fm, "tab_my", FragmentTabMy.class));

        activity.findViewById(R.id.button).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-0000000", dial.getDataString());
    }

    @Test
    public void crashIsLoggedAndSentOnNextStart() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "crash.log");
        // The thread dies of an uncaught exception; the test expects crash.log to have been
        // written by the time join returns.
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash for the report");
        });
        crashing.start();
        crashing.join();
        assertTrue("crash.log written", log.exists());

        // The row count is taken first so that the new report is the row at index before and can
        // be read there.
        int before = Db.table("errs").size();
        Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("report uploaded", () -> Db.table("errs").size() > before);
        assertTrue(Db.table("errs").get(before).toString().contains("crash for the report"));
        assertFalse("crash.log deleted after sending", log.exists());

        // an error page in answer to the report is only logged
        Files.write(log.toPath(), "java.lang.IllegalStateException: another crash".getBytes("UTF-8"));
        // Makes uploadErrs answer with an HTML page instead of JSON.
        server.outages.put("uploadErrs", "<html>502 Bad Gateway</html>");
        Robolectric.buildActivity(MainActivity.class).setup();
        // Nothing on screen changes in this case, so the main looper is pumped for about 2 seconds
        // (50 × 40 ms) before the file is checked.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        assertFalse(log.exists());
    }

    @Test
    public void newerVersionOffersUpdateAndManualCheckSaysWhenNone() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("new version dialog", () -> dialogTexts().contains("发现新版本"));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        Intent update = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActivityUpdate.class.getName(), update.getComponent().getClassName());
        // The server's record has verCode 104, which the finally block below restores; this test
        // expects it to be offered as version 1.0.4.
        assertEquals("1.0.4", update.getStringExtra("verName"));
        assertNotNull(update.getStringExtra("appName"));
        ActivityUpdate updater = Robolectric.buildActivity(ActivityUpdate.class, update).setup().get();
        updater.findViewById(R.id.update_button).performClick();
        // peekNextStartedActivity leaves the intent queued, so each poll sees the same intent
        // until the download hands over to the installer.
        waitUntil("installer opened", () -> {
            Intent install = shadowOf(updater).peekNextStartedActivity();
            return install != null && "application/vnd.android.package-archive".equals(install.getType());
        });

        ActivitySysOptions options = Robolectric.buildActivity(ActivitySysOptions.class).setup().get();
        options.findViewById(R.id.updateVer).performClick();
        waitUntil("manual check finds it", () -> dialogTexts().contains("发现新版本"));

        // The version object is changed in place. Lowering verCode to 103 must make the manual
        // check find nothing newer, and the finally block puts 104 back so later checks still see
        // an update.
        JsonObject version = Db.content("version").getAsJsonObject();
        version.addProperty("verCode", 103);
        try {
            options.findViewById(R.id.updateVer).performClick();
            waitUntil("nothing newer", () -> dialogTexts().toString().contains("暂无更新"));
        } finally {
            version.addProperty("verCode", 104);
        }
    }
}
