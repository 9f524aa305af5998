/*
 * Drives the home tab's news side under Robolectric against the stub server: the ad carousel and
 * its merchant, both news feeds with refresh, and the article screen. On the article screen it
 * covers comments, the favourite star and the share menu, plus the favourites list on the my tab.
 * Tests seed users, comments and favourites through loginAs and post, build each screen from the
 * intent a click started, and check both views and stored Db records. The next helper drains the
 * started-activity queue until it finds the wanted type, so unrelated starts in between do not
 * break a test.
 */
package com.example.zhuxiaoming.newsweethome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zhuxiaoming.newsweethome.adapter_home.News;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Home tab: ads, news feeds, article, comments, favourites, share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeNewsTest extends AppTestSupport {

    /** The main screen on its home tab. */
    private static MainActivity home() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment is later looked up by its tab_home tag, so the wait makes sure it
        // exists first.
        waitUntil("home tab", () -> a.getSupportFragmentManager().findFragmentByTag("tab_home") != null);
        return a;
    }

    /** The list with that id once it shows at least n rows. */
    private static RecyclerView rows(Activity a, int id, int n) {
        // The list is looked up on each poll because it may appear only after the wait began.
        // isShown keeps a list on a hidden page from counting.
        waitUntil("rows", () -> {
            RecyclerView rv = a.findViewById(id);
            return rv != null && rv.isShown() && rv.getChildCount() >= n;
        });
        return a.findViewById(id);
    }

    private static View find(View v, String text) {
        // Depth-first search for the first shown TextView whose whole text equals the string. A
        // view is checked before its children, and null means no match.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }

    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Opens row n of the home page with that title (0 今日推荐, 1 行业动态) as the article screen. */
    private static ActivityNewsDetails article(String page, int list, int n) {
        MainActivity main = home();
        // clickText on the tab strip picks the page by its label. Waiting for n + 1 rows makes
        // sure row n exists before it is clicked.
        assertTrue(clickText(main.findViewById(R.id.home_tab), page));
        rows(main, list, n + 1).getChildAt(n).performClick();
        return Robolectric.buildActivity(ActivityNewsDetails.class, next(main, ActivityNewsDetails.class)).setup().get();
    }

    private static int star(Activity a) {
        // The star's state is read from the resource its drawable was created from; ic_star_1_24dp
        // means off and ic_star_2_24dp means on.
        return shadowOf(((ImageView) a.findViewById(R.id.keybord_shoucan)).getDrawable()).getCreatedFromResId();
    }

    /** Waits for the screen to start an activity of that type (skipping others, e.g. permission requests). */
    private static Intent next(Activity a, Class<?> type) {
        Intent[] found = new Intent[1];
        waitUntil(type.getSimpleName() + " started", () -> {
            // Every started intent is taken off the queue, and those of other types are discarded.
            // An intent with no component, such as an implicit one, is skipped too.
            for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    @Test
    public void adOpensItsPageAndItsMerchant() throws Exception {
        loginAs("13900001502", "pass1502");
        MainActivity main = home();
        RollPagerView roll = main.findViewById(R.id.roll_view);
        // Ads count as loaded once the carousel's pager has a child, and that first page is
        // clicked.
        waitUntil("ads", () -> roll.getViewPager().getChildCount() > 0);
        roll.getViewPager().getChildAt(0).performClick();
        Intent page = next(main, ActivityAddFriends.class);
        assertEquals("广告详情", page.getStringExtra("title"));

        // the shipped data's ad1 names its merchant
        ActivityAddFriends adPage = Robolectric.buildActivity(ActivityAddFriends.class, page).setup().get();
        WebView web = adPage.findViewById(R.id.newsContent);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/news/ad1.html"));
        View submit = adPage.findViewById(R.id.submit);
        assertEquals(View.VISIBLE, submit.getVisibility());
        submit.performClick();
        ActivityStoreInfo store = Robolectric.buildActivity(ActivityStoreInfo.class, next(adPage, ActivityStoreInfo.class)).setup().get();
        // The store page must show the merchant's company name somewhere in its window.
        assertTrue(texts(store.getWindow().getDecorView()).contains("芜湖安居装饰工程有限公司"));
    }

    @Test
    public void feedsListRefreshAndOpenArticles() {
        MainActivity main = home();
        // Three rows must be shown before the second is opened. Its intent must carry that item's
        // nid, title and a linkUrl ending in its page.
        RecyclerView jrtj = rows(main, R.id.recycler_jrtj, 3);
        assertTrue(texts(jrtj.getChildAt(0)).contains("小户型装修如何做好收纳？这8个技巧一定要学会"));
        jrtj.getChildAt(1).performClick();
        Intent article = next(main, ActivityNewsDetails.class);
        assertEquals("jr1002", article.getStringExtra("nid"));
        assertEquals("水电改造验收要点，业主自己也能检查", article.getStringExtra("title"));
        assertTrue(article.getStringExtra("linkUrl").endsWith("/news/jr1002.html"));

        JsonObject added = new JsonObject();
        added.addProperty("nid", "jr1099");
        added.addProperty("feed", "jrtj");
        added.addProperty("nidTitle", "新到的文章");
        added.addProperty("pushTime", "2024-03-19 08:00:00");
        // The added row is expected at the top after the refresh. Removing it in finally restores
        // the shared table for later tests, even when the wait fails.
        Db.table("news").add(added);
        try {
            ((RefreshLayout) main.findViewById(R.id.jrtj_refresh)).autoRefresh();
            waitUntil("refreshed", () -> texts(jrtj.getChildAt(0)).contains("新到的文章"));
        } finally {
            Db.table("news").remove(added);
        }

        assertTrue(clickText(main.findViewById(R.id.home_tab), "行业动态"));
        RecyclerView hydt = rows(main, R.id.recycler_hydt, 1);
        hydt.getChildAt(0).performClick();
        article = next(main, ActivityNewsDetails.class);
        assertEquals("hy2001", article.getStringExtra("nid"));
        assertEquals("芜湖家装市场回暖，一季度签约量同比增长两成", article.getStringExtra("title"));
        // The industry feed also passes the whole News object as a Serializable extra, and its nid
        // must match.
        assertEquals("hy2001", ((News) article.getSerializableExtra("news")).getNid());

        // the view is cached: building it again (as when the fragment's view is recreated) keeps four pages
        Fragment tabHome = main.getSupportFragmentManager().findFragmentByTag("tab_home");
        // onCreateView is called directly with the fragment's current parent, as a recreation
        // would do, and the pager must still report four pages.
        tabHome.onCreateView(main.getLayoutInflater(), (ViewGroup) tabHome.getView().getParent(), null);
        assertEquals(4, ((ViewPager) main.findViewById(R.id.home_vp)).getAdapter().getCount());
    }

    @Test
    public void adReplyAfterTheScreenIsGoneIsDropped() throws Exception {
        File log = new File(Environment.getExternalStorageDirectory(), "crash.log");
        // the server answers nothing until the screen is gone
        synchronized (Db.class) {
            // The home fragment must have its view before destruction, so the screen is fully up
            // when it goes.
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            waitUntil("home tab", () -> controller.get().getSupportFragmentManager().findFragmentByTag("tab_home") != null
                    && controller.get().getSupportFragmentManager().findFragmentByTag("tab_home").getView() != null);
            // Deleting the log only now leaves out anything written during startup, so only what
            // follows the destruction counts.
            log.delete();
            controller.pause().stop().destroy();
        }
        // Leaving the block releases Db's lock, and the two-second sleep gives the held reply time
        // to be handled after the screen is gone.
        Thread.sleep(2000);
        assertFalse(log.exists() && new String(Files.readAllBytes(log.toPath()), "UTF-8").contains("FragmentTabHome"));
    }

    @Test
    public void articleShowsPageCommentsAndStar() throws Exception {
        UserInfoBean other = loginAs("13900001701", "pass1701");
        post("uploadWikiPinlun", "sid", other.getSid(), "nid", "jr1001", "pinlunContent", "收纳技巧很实用");
        UserInfoBean me = loginAs("13900001702", "pass1702");
        // The other user's comment and this user's favourite are stored before the article opens,
        // so the screen has both to show.
        post("updateMyShouCan", "sid", me.getSid(), "nid", "jr1001", "op", "2");

        ActivityNewsDetails news = article("今日推荐", R.id.recycler_jrtj, 0);
        WebView web = news.findViewById(R.id.newsContent);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/news/jr1001.html"));
        RecyclerView comments = rows(news, R.id.pl_list, 1);
        List<String> first = texts(comments.getChildAt(0));
        // The first comment row must show both the text and the commenter's webName as stored in
        // Db.
        assertTrue(first.toString(), first.contains("收纳技巧很实用") && first.contains(Db.s(Db.userBySid(other.getSid()), "webName")));
        waitUntil("star shows the favourite", () -> star(news) == R.drawable.ic_star_2_24dp);
    }

    @Test
    public void commentOnArticleAndQuestion() throws Exception {
        ActivityNewsDetails news = article("行业动态", R.id.recycler_hydt, 1);
        // Without a login, sending shows a 请先登录 dialog. Its confirm button opens the login screen
        // and closes the article.
        news.findViewById(R.id.keybord_input_toggle).performClick();
        ((EditText) news.findViewById(R.id.keybord_input)).setText("先登录才能评论");
        news.findViewById(R.id.keybord_send).performClick();
        assertTrue(dialogTexts().contains("请先登录"));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        next(news, Activity_in_login.class);
        assertTrue(news.isFinishing());

        UserInfoBean me = loginAs("13900001801", "pass1801");
        // Row 1 of the industry feed is hy2002, which the Db check below looks for.
        news = article("行业动态", R.id.recycler_hydt, 1);
        news.findViewById(R.id.keybord_input_toggle).performClick();
        ((EditText) news.findViewById(R.id.keybord_input)).setText("新国标要关注防水");
        news.findViewById(R.id.keybord_send).performClick();
        RecyclerView comments = rows(news, R.id.pl_list, 1);
        // A sent comment appears at the top of the list, in row 0.
        waitUntil("comment on top", () -> texts(comments.getChildAt(0)).contains("新国标要关注防水"));
        assertNotNull(Db.find("pinlun", p -> "hy2002".equals(Db.s(p, "nid")) && me.getSid().equals(Db.s(p, "punlunrenSID"))
                && "新国标要关注防水".equals(Db.s(p, "content"))));

        // a comment that cannot be sent is shown as failed and kept in the field
        server.outages.put("uploadWikiPinlun", StubServer.DROP);
        news.findViewById(R.id.keybord_input_toggle).performClick();
        ((EditText) news.findViewById(R.id.keybord_input)).setText("没有网络时的评论");
        news.findViewById(R.id.keybord_send).performClick();
        waitUntil("failure shown", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("没有网络时的评论", ((EditText) news.findViewById(R.id.keybord_input)).getText().toString());
        // Removing the outage restores normal replies for the question part.
        server.outages.remove("uploadWikiPinlun");

        // getWiki with an empty getTime returns the question list. The first question is passed as
        // JSON text in the WikiBeanStirng extra.
        JsonObject question = post("getWiki", "getTime", "").getAsJsonArray("data").get(0).getAsJsonObject();
        Intent open = new Intent().putExtra("WikiBeanStirng", question.toString());
        ActivityNewsPinlun pinlun = Robolectric.buildActivity(ActivityNewsPinlun.class, open).setup().get();
        ((EditText) pinlun.findViewById(R.id.keybord_input)).setText("建议先做闭水试验");
        pinlun.findViewById(R.id.keybord_send).performClick();
        RecyclerView qComments = pinlun.findViewById(R.id.pl_list);
        // row 0 is the question itself (the list's header)
        waitUntil("comment under the question", () -> qComments.getChildCount() > 1
                && texts(qComments.getChildAt(1)).contains("建议先做闭水试验"));
        String nid = question.get("nid").getAsString();
        assertNotNull(Db.find("pinlun", p -> nid.equals(Db.s(p, "nid")) && "建议先做闭水试验".equals(Db.s(p, "content"))));
    }

    @Test
    public void starTogglesFavouriteAndMyTabListsIt() throws Exception {
        UserInfoBean me = loginAs("13900001901", "pass1901");
        // Row 2 of today's picks is jr1003, the item the Db check and favourites list expect.
        ActivityNewsDetails news = article("今日推荐", R.id.recycler_jrtj, 2);
        waitUntil("not a favourite yet", () -> star(news) == R.drawable.ic_star_1_24dp);
        // Each tap flips the star and shows a dialog: 收藏成功 on adding, 取消收藏 on removing. Three taps
        // leave the item a favourite, which Db must hold.
        news.findViewById(R.id.keybord_shoucan).performClick();
        waitUntil("added", () -> dialogTexts().contains("收藏成功"));
        assertEquals(R.drawable.ic_star_2_24dp, star(news));
        news.findViewById(R.id.keybord_shoucan).performClick();
        waitUntil("removed", () -> dialogTexts().contains("取消收藏"));
        assertEquals(R.drawable.ic_star_1_24dp, star(news));
        news.findViewById(R.id.keybord_shoucan).performClick();
        waitUntil("added again", () -> dialogTexts().contains("收藏成功"));
        assertNotNull(Db.find("shoucang", f -> me.getSid().equals(Db.s(f, "sid")) && "jr1003".equals(Db.s(f, "nid"))));

        MainActivity main = home();
        main.findViewById(R.id.tab_my).performClick();
        // The favourites entry can be clicked only once the my tab is built and shown.
        waitUntil("my tab", () -> main.findViewById(R.id.userLib) != null && main.findViewById(R.id.userLib).isShown());
        main.findViewById(R.id.userLib).performClick();
        ActivityMyShouCan list = Robolectric.buildActivity(ActivityMyShouCan.class, next(main, ActivityMyShouCan.class)).setup().get();
        RecyclerView favs = rows(list, R.id.myshoucanlist, 1);
        assertTrue(texts(favs.getChildAt(0)).contains("2024年流行的客厅装修风格盘点"));
        favs.getChildAt(0).performClick();
        Intent open = next(list, ActivityNewsDetails.class);
        // The favourites list opens the article with the same nid, title and page link as the feed
        // does.
        assertEquals("jr1003", open.getStringExtra("nid"));
        assertEquals("2024年流行的客厅装修风格盘点", open.getStringExtra("title"));
        assertTrue(open.getStringExtra("linkUrl").endsWith("/news/jr1003.html"));
    }

    @Test
    public void shareArticleToWeChatAndQQ() throws Exception {
        ActivityNewsDetails news = article("行业动态", R.id.recycler_hydt, 2);
        Thread.sleep(200); // the WeChat message is built by a thread that onCreate starts
        String[] items = {"分享给我的微信好友", "分享到我的微信朋友圈", "分享给我的QQ好友", "分享到我的QQ空间"};
        for (String item : items) {
            news.findViewById(R.id.keybord_share).performClick();
            // Each share item must be found in the latest dialog. Idling the main looper lets the
            // item's handling finish before the next tap.
            assertTrue(clickText(dialog(), item));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Only the latest toast is read, which the last of the four shares leaves.
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // WeChat answers through the app's WXEntryActivity (friend, then timeline); QQ answers the listener
        for (int i = 0; i < 2; i++) {
            // Each WeChat share shows up as a started WXEntryActivity whose _wxstub_transaction
            // extra is shareImg, and next drains any other intents in between.
            assertEquals("shareImg", next(news, WXEntryActivity.class).getStringExtra("_wxstub_transaction"));
        }
    }
}
