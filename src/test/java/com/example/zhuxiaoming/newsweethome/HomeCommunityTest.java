/*
 * Drives the home tab's community screens under Robolectric against the stub server: the question
 * list with search, asking a question, the craftsman posts page, publishing a post, the my-posts
 * list, a recycled comment row and the city label. Each test seeds users and data through loginAs
 * and post, and builds the screens it needs. It reaches each next screen by reading the intent the
 * last one started and building that activity by hand, then checks both the views and the records
 * stored in Db. Outage entries on the server make chosen calls fail, and the toast "服务器交互失败！" is
 * how a failure is detected.
 */
package com.example.zhuxiaoming.newsweethome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeJrdt;
import com.example.zhuxiaoming.newsweethome.adapter_home_children.FragmentHomeZxwd;
import com.example.zhuxiaoming.newsweethome.adapters.CommentAdapter;
import com.example.zhuxiaoming.newsweethome.bean.CommentBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.fragment_sys_main_tab.FragmentTabHome;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import stubserver.Db;
import stubserver.StubServer;

/** Home tab: Q&A, ask a question, craftsman posts, publish a post, my posts, city label. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeCommunityTest extends AppTestSupport {

    /**
     * setup runs create, start and resume in one go. The wait matters because page and the tests
     * later look the home fragment up by its "tab_home" tag.
     */
    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("home tab", () -> main.getSupportFragmentManager().findFragmentByTag("tab_home") != null);
        return main;
    }

    /** The view of the home tab's page of this type, or null while it has none. */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        // Relies on start having waited for "tab_home". Child fragments are scanned in the child
        // manager's order and the first instance of the type wins; null comes back both when no
        // such child exists and when it has no view.
        FragmentTabHome home = (FragmentTabHome) main.getSupportFragmentManager().findFragmentByTag("tab_home");
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** Waits until the list shows a row with this text and returns that row. */
    private static View row(RecyclerView list, String text) {
        // The one-element array carries the matched row out of the lambda, which can only capture
        // effectively final locals. Only rows attached as children are searched, so a row scrolled
        // out of the list never matches.
        View[] found = new View[1];
        waitUntil("row " + text, () -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    found[0] = list.getChildAt(i);
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /**
     * Pops one intent from the activity's shadow queue of started activities, so each call
     * consumes one. If another activity was started first, the class-name assertion fails instead
     * of skipping it.
     */
    private static Intent next(Activity from, Class<?> to) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Runs the main looper for a while, so that replies on their way are handled. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of idling with 40 ms sleeps give about two seconds, during which replies
        // that worker threads post back to the main thread get run. Nothing is asserted, so only
        // an exception while handling a reply fails the test.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
    }

    /**
     * Reads the private receivers map of the application-wide LocalBroadcastManager through
     * reflection. Its size counts registered receivers, so a screen's registrations can be
     * compared before and after its life.
     */
    private static int localReceivers() throws Exception {
        Field f = LocalBroadcastManager.class.getDeclaredField("mReceivers");
        f.setAccessible(true);
        return ((Map<?, ?>) f.get(LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()))).size();
    }

    /** Taps the first tile of the publish screen's image grid and answers the picker with a small PNG. */
    private static void pickImage(ActivityPublishProgress publish) throws Exception {
        GridView grid = publish.findViewById(R.id.img_list);
        // Position 0 of the grid is tapped as the add tile, and the tap must start an
        // ACTION_GET_CONTENT picker whose result is then faked.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent pick = shadowOf(publish).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The nanoTime suffix keeps file names apart across picks that share the cache directory.
        // The 8 by 8 image only makes ImageIO write a real, decodable PNG.
        File png = new File(publish.getCacheDir(), "pick-" + System.nanoTime() + ".png");
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(publish).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // The adapter goes from the single tile to two entries once the picked image is added.
        waitUntil("picked image in the grid", () -> grid.getAdapter().getCount() == 2);
    }

    @Test
    public void questionListSearchAndQuestionScreen() throws Exception {
        UserInfoBean me = loginAs("13900002101", "pass2101");
        // Stored before the main screen starts, so the question screen loads this comment from the
        // server without a refresh.
        post("uploadWikiPinlun", "sid", me.getSid(), "nid", "wk3002", "pinlunContent", "瓷砖导热更好");
        MainActivity main = start();
        View zxwd = page(main, FragmentHomeZxwd.class);
        RecyclerView list = zxwd.findViewById(R.id.recycler_zxgj);
        // At least two questions must be listed first, so the later drop to exactly one proves the
        // search filtered the list.
        waitUntil("questions", () -> list.getAdapter().getItemCount() >= 2);

        ((EditText) zxwd.findViewById(R.id.search_input)).setText("导热和脚感");
        zxwd.findViewById(R.id.search_true).performClick();
        waitUntil("search result only", () -> list.getAdapter().getItemCount() == 1);
        row(list, "地暖上面铺木地板还是瓷砖好？").performClick();

        Intent open = next(main, ActivityNewsPinlun.class);
        ActivityNewsPinlun question = Robolectric.buildActivity(ActivityNewsPinlun.class, open).setup().get();
        RecyclerView comments = question.findViewById(R.id.pl_list);
        row(comments, "瓷砖导热更好");
        question.findViewById(R.id.tv_content).performClick();
        Activity details = Robolectric.buildActivity(ActivityShowQuestionDetails.class,
                next(question, ActivityShowQuestionDetails.class)).setup().get();
        // Tapping the text opens the full question; its body is checked by prefix only.
        assertTrue(((TextView) details.findViewById(R.id.content)).getText().toString().startsWith("家里装了水地暖"));
        question.findViewById(R.id.iv_pic).performClick();
        Intent photos = next(question, ActivityPhotoView.class);
        // Question wk3002 carries one image, so the viewer gets one URL and its pager holds one
        // page.
        assertTrue(photos.getStringArrayListExtra("imgUrlList").get(0).endsWith("img/wiki-wk3002-1.png"));
        Activity photoView = Robolectric.buildActivity(ActivityPhotoView.class, photos).setup().get();
        assertEquals(1, ((ViewPager) photoView.findViewById(R.id.viewpager)).getAdapter().getCount());
    }

    @Test
    public void askQuestionWithImageShowsInList() throws Exception {
        UserInfoBean me = loginAs("13900002201", "pass2201");
        MainActivity main = start();
        View zxwd = page(main, FragmentHomeZxwd.class);
        zxwd.findViewById(R.id.wiki_request).performClick();
        Intent ask = next(main, ActivityPublishProgress.class);
        // The question button sends opType 2, while the toolbar post in another test sends 0; both
        // open the same publish screen.
        assertEquals(2, ask.getIntExtra("opType", -1));

        ActivityPublishProgress publish = Robolectric.buildActivity(ActivityPublishProgress.class, ask).setup().get();
        ((EditText) publish.findViewById(R.id.news_title)).setText("吊顶用石膏板还是铝扣板？");
        ((EditText) publish.findViewById(R.id.content_input)).setText("厨房吊顶怎么选");
        pickImage(publish);
        publish.findViewById(R.id.publish_submit).performClick();
        waitUntil("success dialog", () -> dialogTexts().contains("发布成功"));
        confirm();
        assertTrue(publish.isFinishing());

        // The new question must show on the question page without the test refreshing it.
        row(zxwd.findViewById(R.id.recycler_zxgj), "吊顶用石膏板还是铝扣板？");
        // The stored question is found by its title; its sid ties it to the logged-in user and
        // imgList holds the one picked image.
        JsonObject stored = Db.find("wiki", w -> "吊顶用石膏板还是铝扣板？".equals(Db.s(w, "nidTitle")));
        assertEquals(me.getSid(), Db.s(stored, "sid"));
        assertEquals(1, stored.getAsJsonArray("imgList").size());
    }

    @Test
    public void craftsmanPostOpensWithCommentsAndTakesOne() throws Exception {
        UserInfoBean author = loginAs("13900002301", "pass2301");
        // This post uses syncToFirst "2" and the next one "1"; only the first may appear on the
        // posts page, as the assertFalse below checks.
        post("updateMyState", "sid", author.getSid(), "syncToFirst", "2", "stateContent", "今天完成了一套水电改造",
                "curLat", "0", "curLon", "0", "curAoi", "芜湖市示例小区");
        post("updateMyState", "sid", author.getSid(), "syncToFirst", "1", "stateContent", "没有同步到首页的动态",
                "curLat", "0", "curLon", "0", "curAoi", "");
        // The nid is read back from Db so the author's comment can be attached to this post.
        String nid = Db.s(Db.find("states", s -> "今天完成了一套水电改造".equals(Db.s(s, "nidBody"))), "nid");
        post("uploadWikiPinlun", "sid", author.getSid(), "nid", nid, "pinlunContent", "欢迎咨询");
        // A second login makes the later comment come from someone other than the author, which
        // the punlunrenSID check relies on.
        UserInfoBean me = loginAs("13900002302", "pass2302");

        MainActivity main = start();
        ((ViewPager) main.findViewById(R.id.home_vp)).setCurrentItem(3);
        waitUntil("posts page", () -> page(main, FragmentHomeJrdt.class) != null);
        RecyclerView posts = page(main, FragmentHomeJrdt.class).findViewById(R.id.jrdt_list);
        View synced = row(posts, "今天完成了一套水电改造");
        assertFalse(texts(posts).contains("没有同步到首页的动态"));
        synced.performClick();

        Intent open = next(main, ActivityPinlun_jrdt.class);
        ActivityPinlun_jrdt post = Robolectric.buildActivity(ActivityPinlun_jrdt.class, open).setup().get();
        RecyclerView comments = post.findViewById(R.id.pl_list);
        row(comments, "欢迎咨询");
        ((EditText) post.findViewById(R.id.keybord_input)).setText("请问多少钱一平？");
        post.findViewById(R.id.keybord_send).performClick();
        row(comments, "请问多少钱一平？");
        // The new comment must be the second attached row, not just somewhere in the list.
        assertTrue(texts(comments.getChildAt(1)).contains("请问多少钱一平？"));
        assertTrue(Db.find("pinlun", p -> nid.equals(Db.s(p, "nid")) && me.getSid().equals(Db.s(p, "punlunrenSID"))) != null);

        // an error page in answer to a comment or to the comment list shows as a failure
        server.outages.put("interface/uploadJrdtPinlun.php", "<html>502 Bad Gateway</html>");
        ((EditText) post.findViewById(R.id.keybord_input)).setText("能上门量房吗？");
        post.findViewById(R.id.keybord_send).performClick();
        waitUntil("comment failure shown", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));
        // Clearing the toast record stops the next wait from matching the toast just shown.
        ShadowToast.reset();
        server.outages.put("interface/getJrdtPinlun.php", "<html>502 Bad Gateway</html>");
        // A second comment screen built from the same intent loads the comment list again, now
        // against the outage.
        Robolectric.buildActivity(ActivityPinlun_jrdt.class, open).setup();
        waitUntil("list failure shown", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));

        // a reply that comes after the posts page's view is gone is dropped
        ((RefreshLayout) page(main, FragmentHomeJrdt.class).findViewById(R.id.jrdt_refresh)).autoRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.home_vp)).setCurrentItem(0, false);
        assertNull(page(main, FragmentHomeJrdt.class));
        settle();
    }

    @Test
    public void publishPostWithImageAndLocationFromHomeToolbar() throws Exception {
        UserInfoBean me = loginAs("13900002401", "pass2401");
        MainActivity main = start();
        main.findViewById(R.id.toolbar_publish).performClick();
        // The toolbar button opens a chooser dialog; its "发布我的动态" item starts the publish screen.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "发布我的动态");
        Intent intent = next(main, ActivityPublishProgress.class);
        assertEquals(0, intent.getIntExtra("opType", -1));

        ActivityPublishProgress publish = Robolectric.buildActivity(ActivityPublishProgress.class, intent).setup().get();
        TextView location = publish.findViewById(R.id.hear_location);
        // The location line fills in without any input from the test, and the same text is checked
        // later as the stored curAoiName.
        waitUntil("location text", () -> location.getText().toString().equals("芜湖市镜湖区示例路示例小区"));
        ((EditText) publish.findViewById(R.id.content_input)).setText("新接了一个旧房翻新");
        pickImage(publish);
        publish.findViewById(R.id.publish_submit).performClick();
        waitUntil("success dialog", () -> dialogTexts().contains("发布成功"));
        confirm();
        // This result code is what the my-posts test forwards to its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(publish).getResultCode());

        JsonObject stored = Db.find("states", s -> me.getSid().equals(Db.s(s, "sid")));
        assertEquals("新接了一个旧房翻新", Db.s(stored, "nidBody"));
        assertEquals("芜湖市镜湖区示例路示例小区", Db.s(stored, "curAoiName"));
        assertEquals(1, stored.getAsJsonArray("imgList").size());
    }

    @Test
    public void myPostsAndCraftsmanPosts() throws Exception {
        UserInfoBean craftsman = loginAs("13900002502", "pass2502");
        // Each user posts one item with syncToFirst "1", so each list starts with exactly one
        // item.
        post("updateMyState", "sid", craftsman.getSid(), "syncToFirst", "1", "stateContent", "工匠的动态",
                "curLat", "0", "curLon", "0", "curAoi", "");
        UserInfoBean me = loginAs("13900002501", "pass2501");
        post("updateMyState", "sid", me.getSid(), "syncToFirst", "1", "stateContent", "我的第一条动态",
                "curLat", "0", "curLon", "0", "curAoi", "");
        MainActivity main = start();
        main.findViewById(R.id.tab_my).performClick();
        waitUntil("my tab", () -> main.findViewById(R.id.myState) != null);
        main.findViewById(R.id.myState).performClick();

        ActivityPublishMyState mine = Robolectric.buildActivity(ActivityPublishMyState.class,
                next(main, ActivityPublishMyState.class)).setup().get();
        RecyclerView list = mine.findViewById(R.id.mystate);
        row(list, "我的第一条动态");
        mine.findViewById(R.id.publish_btn).performClick();
        // The publish button starts the screen for a result, so the intent comes from the
        // for-result queue.
        Intent intent = shadowOf(mine).getNextStartedActivityForResult().intent;
        ActivityPublishProgress publish = Robolectric.buildActivity(ActivityPublishProgress.class, intent).setup().get();
        ((EditText) publish.findViewById(R.id.content_input)).setText("我的第二条动态");
        publish.findViewById(R.id.publish_submit).performClick();
        waitUntil("success dialog", () -> dialogTexts().contains("发布成功"));
        confirm();
        // The publish screen's result is handed to the my-posts screen by hand, because the two
        // are built separately and Robolectric does not link them. This is what makes the list
        // reload to two items.
        shadowOf(mine).receiveResult(intent, shadowOf(publish).getResultCode(), shadowOf(publish).getResultIntent());
        row(list, "我的第二条动态");
        assertEquals(2, list.getAdapter().getItemCount());

        JsonObject profile = post("getUserShowInfoForMap", "mySid", me.getSid(), "sid", craftsman.getSid());
        // The profile is fetched as the current user viewing the craftsman, and its data is passed
        // as JSON text in passData.
        Intent show = new Intent().putExtra("passData", profile.get("data").toString());
        ActivityShowUserInfoInMap card = Robolectric.buildActivity(ActivityShowUserInfoInMap.class, show).setup().get();
        card.findViewById(R.id.state_show).performClick();
        ActivityPublishMyState theirs = Robolectric.buildActivity(ActivityPublishMyState.class,
                next(card, ActivityPublishMyState.class)).setup().get();
        assertTrue(texts(theirs.findViewById(R.id.toolbar_login)).contains("工匠动态"));
        // On someone else's posts, the title reads 工匠动态 and the publish button is hidden.
        assertEquals(View.GONE, theirs.findViewById(R.id.publish_btn).getVisibility());
        RecyclerView their = theirs.findViewById(R.id.mystate);
        row(their, "工匠的动态");
        // Only the craftsman's own post is listed, not the current user's.
        assertEquals(1, their.getAdapter().getItemCount());
    }

    @Test
    public void myPostsShowAFailedLoadAndStopRefreshing() throws Exception {
        UserInfoBean me = loginAs("13900002503", "pass2503");
        // DROP leaves getMyState without a usable reply, so the first load fails. The error page
        // set next makes the refresh fail even though a reply arrives.
        server.outages.put("getMyState", StubServer.DROP);
        ActivityPublishMyState mine = Robolectric.buildActivity(ActivityPublishMyState.class,
                new Intent().putExtra("sid", me.getSid())).setup().get();
        waitUntil("failure shown", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
        server.outages.put("getMyState", "<html>502 Bad Gateway</html>");
        // a refresh starts only when the last one has ended
        assertTrue(((RefreshLayout) mine.findViewById(R.id.mystate_refresh)).autoRefresh());
        waitUntil("error page shown as a failure", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));
        // Returning true again proves the error-page failure also ended the refresh.
        assertTrue(((RefreshLayout) mine.findViewById(R.id.mystate_refresh)).autoRefresh());
    }

    @Test
    public void questionPageReceiverGoesWithTheScreen() throws Exception {
        // Counting before the screen exists isolates its receivers from others. The question page
        // must add exactly one, and destroying the main screen must remove it.
        int before = localReceivers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        waitUntil("questions page", () -> page(controller.get(), FragmentHomeZxwd.class) != null);
        assertEquals(before + 1, localReceivers());
        controller.pause().stop().destroy();
        assertEquals(before, localReceivers());
    }

    @Test
    public void recycledCommentRowShowsItsOwnBlock() {
        // A bare Activity only supplies a context, so the adapter is driven without any app
        // screen.
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(a);
        list.setLayoutManager(new LinearLayoutManager(a));
        CommentAdapter adapter = new CommentAdapter(a);
        list.setAdapter(adapter);
        // Types 1, 2, 1 make the third pass bind a type 1 row right after a type 2 row, and each
        // pass must show its own content.
        for (int type : new int[] {1, 2, 1}) {
            CommentBean bean = new CommentBean();
            bean.setReplyType(type);
            bean.setShowName("业主");
            bean.setGidValuationContent("内容" + type);
            bean.setGidValuationImgList(new ArrayList<>());
            adapter.setDatas(Collections.singletonList(bean));
            // setDatas replaces the data with one bean each pass. Measuring and laying out at a
            // fixed 720 by 1600 is what makes the RecyclerView bind rows here, since nothing else
            // lays it out.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 1600);
            assertTrue(texts(list).toString(), texts(list).contains("内容" + type));
        }
    }

    @Test
    public void cityLabelShowsLocatedCityAndPickedCity() {
        MainActivity main = start();
        TextView city = main.findViewById(R.id.location_map);
        waitUntil("located city", () -> "芜湖市".equals(city.getText().toString()));
        city.performClick();
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "杭州");
        // Picking 杭州 in the city dialog replaces the located city at once, with no wait.
        assertEquals("杭州", city.getText().toString());
    }
}
