/*
 * Robolectric tests of location reporting, the service map tab, the provider list and info window,
 * the provider pages, following, ratings and a craftsman's cases. The static helpers set up server
 * data: provider registers a user and adds a certification row, rating adds a rated record, and
 * open builds a provider page from the server's getUserShowInfoForMap answer, passed on as
 * passData. started and row then find, respectively, the intent a page launched and the list row
 * showing a text. Each test logs in, sets up data, drives clicks and waits for the server round
 * trips before checking texts, intents and server tables.
 */
package com.example.zhuxiaoming.newsweethome;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.allen.library.SuperTextView;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.zhuxiaoming.newsweethome.adapter_drawerlayout_userlist.AdapterUserList;
import com.example.zhuxiaoming.newsweethome.bean.AssessBean;
import com.example.zhuxiaoming.newsweethome.bean.GdlbBean;
import com.example.zhuxiaoming.newsweethome.bean.InfoWindowBean;
import com.example.zhuxiaoming.newsweethome.bean.MarkerBean;
import com.example.zhuxiaoming.newsweethome.bean.UserInfoBean;
import com.example.zhuxiaoming.newsweethome.bean.UserService;
import com.example.zhuxiaoming.newsweethome.eventBus.LoginFor;
import com.example.zhuxiaoming.newsweethome.publicUtils.AmapCurLocation;
import com.example.zhuxiaoming.newsweethome.publicUtils.InfoWindowAdapter;
import com.example.zhuxiaoming.newsweethome.tray.MyLocation;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Db;
import stubserver.StubServer;

/** Location, the map tab and the provider pages. */
@RunWith(RobolectricTestRunner.class)
public class MapProvidersTest extends AppTestSupport {
    /**
     * The one password used for every account these tests register and log in with.
     */
    static final String PWD = "map123456";

    /** Registers a phone account certified (rzState 8) as a provider of class cls working at (lat, lon); returns its sid. */
    static String provider(String phone, String name, int cls, double lat, double lon) throws Exception {
        registerUser(phone, PWD);
        JsonObject u = Db.find("users", r -> phone.equals(Db.s(r, "callNumber")));
        u.addProperty("showName", name);
        String sid = Db.s(u, "sid");
        // A certification row is added only when the sid has none, so a second call for the same
        // phone keeps the first row.
        if (Db.find("rz", r -> sid.equals(Db.s(r, "sid"))) == null) {
            JsonObject rz = new JsonObject();
            rz.addProperty("sid", sid);
            rz.addProperty("rzClassCode", cls);
            // Only class code 1002 gets the merchant labels; every other code, including 1003,
            // gets the craftsman labels.
            rz.addProperty("rzClassString", cls == 1002 ? "商户" : "工匠");
            rz.addProperty("rzTypeCode", 1);
            rz.addProperty("rzTypeString", cls == 1002 ? "建材" : "水电工");
            rz.addProperty("rzState", 8);
            rz.addProperty("gName", name + "店");
            rz.addProperty("gScope", "水电安装");
            rz.addProperty("gAdress", "芜湖市示例路");
            rz.addProperty("gLat", lat);
            rz.addProperty("gLon", lon);
            Db.table("rz").add(rz);
        }
        return sid;
    }

    /**
     * Titles come back in getMapScreenMarkers order, which the tests use both for the
     * nearest-first check and to pick a marker by index.
     */
    private static List<String> titles(AMap map) {
        List<String> out = new ArrayList<>();
        for (Marker m : map.getMapScreenMarkers()) {
            out.add(m.getTitle());
        }
        return out;
    }

    /** A provider page as the app opens it: passData = the provider's getUserShowInfoForMap data. */
    static android.app.Activity open(Class<? extends android.app.Activity> page, String mySid, String sid) throws Exception {
        // The data element is turned back into a JSON string, the form pages read from their
        // passData extra.
        String data = post("getUserShowInfoForMap", "mySid", mySid, "sid", sid).get("data").toString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page).putExtra("passData", data);
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    /**
     * Returns null when the click starts nothing, which is how the refusal checks below detect
     * that no order screen opened.
     */
    private static Intent clickAndStarted(android.app.Activity page, int id) throws Exception {
        click(page.findViewById(id));
        return shadowOf(page).getNextStartedActivity();
    }

    /** Waits until the activity starts this screen (passing over others, e.g. permission requests); its intent. */
    static Intent started(android.app.Activity from, Class<?> screen) {
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        waitUntil(screen.getSimpleName() + " started", () -> {
            // Drains the started-activity queue until a match turns up. Once found[0] is set, the
            // loop stops taking intents, so any queued after the match stay for later reads.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null && found[0] == null;
                    i = shadowOf(from).getNextStartedActivity()) {
                // Intents without a component, such as ACTION_DIAL or permission requests, never
                // match and are passed over.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** A placer's rating (step 7) of a provider, as OrderApi keeps it. */
    static void rating(String provider, String placer, int good, String content) {
        // Each rating gets a fresh gid. The placer's sid is stored both as xiadanrenSid and as
        // sid. In ratingsOfACraftsmanByTab, gidGood 1 stays under the good filter and 3 under the
        // bad filter.
        JsonObject r = new JsonObject();
        r.addProperty("gid", Db.newId());
        r.addProperty("jiedanrenSid", provider);
        r.addProperty("xiadanrenSid", placer);
        r.addProperty("sid", placer);
        r.addProperty("step", 7);
        r.addProperty("gidGood", good);
        r.addProperty("content", content);
        r.add("imgList", new com.google.gson.JsonArray());
        r.addProperty("pushTime", "2024-05-01 10:00:00");
        Db.table("ratings").add(r);
    }

    /** The row of the list that shows this text. */
    static View row(RecyclerView list, String text) {
        // Only attached children are searched, so the row must be laid out on screen. On failure
        // the error lists every text in the list to help diagnosis.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void locationFixIsStoredAndReportedAlsoFromMyTab() throws Exception {
        UserInfoBean me = loginAs("17700550001", PWD);
        JsonObject user = Db.userBySid(me.getSid());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The user row is re-read on every poll, so the wait ends once the server has written a
        // non-zero curLat into it.
        waitUntil("home tab's fix reported", () -> user.get("curLat").getAsDouble() != 0);

        // the My tab's own refresh (sticky LoginFor 3) also locates: leave only its certification row's
        user.addProperty("curLat", 0.0);
        new UserService(activity).clear(3);
        EventBus.getDefault().removeStickyEvent(LoginFor.class);
        activity.findViewById(R.id.tab_my).performClick();
        // Runs the tab switch's fragment transaction, so my_gjrz exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(activity.findViewById(R.id.my_gjrz));
        waitUntil("my tab's fix reported", () -> user.get("curLat").getAsDouble() != 0);
        // The expected values are the fix the location client returns in this environment:
        // 31.3388, 118.383095, in the named city.
        assertEquals(31.3388, user.get("curLat").getAsDouble(), 1e-6);
        assertEquals("芜湖市", user.get("curCityName").getAsString());
        assertEquals(118.383095, new UserService(activity).getMyCurLocation().getLon(), 1e-6);
        assertEquals("芜湖市", new UserService(activity).getMyCurLocation().getCityName());
    }

    @Test
    public void mapTabShowsProvidersOfEachTabNearestFirstAndOpensThem() throws Exception {
        // Class codes 1000 and 1001 must appear under the first service tab and 1002 only under
        // the second. Near sits 0.0012° north and 0.000905° east of the fix, roughly 133 m and 86
        // m, about 158 m in all, hence the row text below 0.16 km.
        String near = provider("17700550011", "近处水电工", 1000, 31.3400, 118.3840);
        provider("17700550012", "远处木工", 1001, 31.4000, 118.4500);
        String store = provider("17700550013", "建材商户", 1002, 31.3390, 118.3835);
        loginAs("17700550014", PWD);
        // Clears the saved location so that the map tab must obtain a fix and store it, which the
        // float check below reads back.
        new MyLocation(RuntimeEnvironment.getApplication()).clear();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.tab_zxfw).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The list and map are looked up in the view of the fragment tagged tab_zxfw, which stays
        // the same object after later tab switches.
        View tab = activity.getSupportFragmentManager().findFragmentByTag("tab_zxfw").getView();
        MapView mapView = tab.findViewById(R.id.zxfw_map);
        AMap map = mapView.getMap();
        // Waits for the far provider, which is listed after the near one, so both have arrived
        // before the order is compared.
        waitUntil("providers of tab 1", () -> titles(map).contains("远处木工"));
        List<String> shown = titles(map);
        assertTrue(shown.indexOf("近处水电工") < shown.indexOf("远处木工"));
        assertFalse(shown.contains("建材商户"));
        assertEquals(31.3388f, new MyLocation(activity).getFloat("lat", 0), 1e-4);

        RecyclerView list = tab.findViewById(R.id.zxfw_userlist);
        assertTrue(texts(row(list, "近处水电工")).toString(), texts(row(list, "近处水电工")).contains("< 0.16公里"));

        // The marker index matches the index from titles because both read getMapScreenMarkers in
        // the same order.
        Marker marker = map.getMapScreenMarkers().get(shown.indexOf("近处水电工"));
        map.clickMarker(marker);
        // The info window is taken to be the MapView's last child, the view the marker click
        // added.
        View window = mapView.getChildAt(mapView.getChildCount() - 1);
        assertTrue(texts(window).contains("近处水电工"));
        window.performClick();
        assertTrue(started(activity, ActivityShowUserInfoInMap.class).getStringExtra("passData").contains(near));

        // The same map and list are reused after the switch, so the waits below check that the
        // second tab's data replaced the first's.
        activity.findViewById(R.id.tab_jjfw).performClick();
        // 安居装饰: the merchant of the shipped data
        waitUntil("providers of tab 2", () -> titles(map).contains("建材商户") && titles(map).contains("安居装饰")
                && !titles(map).contains("近处水电工"));
        row(list, "建材商户").performClick();
        assertTrue(started(activity, ActivityShowUserInfoInMap.class).getStringExtra("passData").contains(store));
    }

    @Test
    public void mapRowsWindowsAndLocationClients() throws Exception {
        android.app.Activity activity = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // a list row that showed a provider without certification, rebound to one with it
        MarkerBean none = new MarkerBean();
        none.setShowName("未认证用户");
        none.setRzTypeString("");
        MarkerBean certified = new MarkerBean();
        certified.setShowName("认证水电工");
        certified.setRzTypeString("水电工");
        // Binding the uncertified row and then the certified row to one holder checks that state
        // from the first bind does not carry over into the second.
        AdapterUserList rows = new AdapterUserList(new ArrayList<>(asList(none, certified)), activity);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        AdapterUserList.VH holder = rows.onCreateViewHolder(list, 0);
        rows.onBindViewHolder(holder, 0);
        rows.onBindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.userGz.getVisibility());

        // an info window tapped while the map has no fix of mine
        AMap map = new MapView(activity).getMap();
        // The marker's snippet is an empty JSON object, and the map has no location fix of its
        // own, so the click must show no toast.
        Marker marker = map.addMarker(new MarkerOptions().position(new LatLng(31.34, 118.384)).snippet("{}"));
        new InfoWindowAdapter(activity, map).onInfoWindowClick(marker);
        assertEquals(null, ShadowToast.getLatestToast());

        InfoWindowBean place = new InfoWindowBean();
        place.setLat(31.3388);
        place.setLot(118.383095);
        assertEquals(31.3388, place.getLat(), 1e-9);
        assertEquals(118.383095, place.getLot(), 1e-9);

        // a client started twice reports once: the first one is released
        AmapCurLocation location = new AmapCurLocation(activity, 0);
        int[] fixes = {0};
        location.setCurLocationListener(fix -> fixes[0]++);
        location.startLocation();
        location.startLocation();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, fixes[0]);
    }

    @Test
    public void providerPagesWithoutAProfileIgnoreFollowOrderAndRatings() throws Exception {
        loginAs("17700550025", PWD);
        for (Class<? extends android.app.Activity> page : asList(ActivityCraftsman.class, ActivityStoreInfo.class)) {
            // Built without an intent, so the page has no passData; follow, order and all-ratings
            // clicks must then start no screen.
            android.app.Activity empty = Robolectric.buildActivity(page).setup().get();
            click(empty.findViewById(R.id.guangzhu));
            click(empty.findViewById(R.id.button_xiadang));
            ((SuperTextView) empty.findViewById(R.id.suggest_all)).getRightTopTextView().performClick();
            assertEquals(null, shadowOf(empty).getNextStartedActivity());
        }
    }

    @Test
    public void providerPagesDialTextAndOrderButRefuseTheirOwnProvider() throws Exception {
        String craftsman = provider("17700550021", "页面水电工", 1000, 31.3400, 118.3840);
        String store = provider("17700550022", "页面建材商户", 1002, 31.3390, 118.3835);
        String mall = provider("17700550024", "页面商城", 1003, 31.3390, 118.3835);
        String me = loginAs("17700550023", PWD).getSid();
        // Each row holds the page class, the provider's sid, the texts the page must show, the
        // order screen it opens and the phone number used for dialing and texting. The store
        // page's text is its gName, the name plus the suffix provider() appends.
        Object[][] pages = {{ActivityCraftsman.class, craftsman, asList("页面水电工", "无保险"), ActivityXiaDang.class, "17700550021"},
                {ActivityStoreInfo.class, store, asList("页面建材商户店"), ActivityXiaDangForStore.class, "17700550022"},
                {ActivityShowUserInfoInMap.class, craftsman, asList("工匠详情", "页面水电工"), ActivityGidForEditOrShow.class, "17700550021"},
                {ActivityShowUserInfoInMap.class, mall, asList("商户详情", "页面商城"), ActivityGidForEditOrShow.class, "17700550024"}};
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked") android.app.Activity page = open((Class<android.app.Activity>) p[0], me, (String) p[1]);
            assertTrue(texts(page.getWindow().getDecorView()).containsAll((List<?>) p[2]));
            Intent dial = clickAndStarted(page, R.id.userCall);
            assertEquals(Intent.ACTION_DIAL, dial.getAction());
            assertEquals("tel:" + p[4], dial.getDataString());
            Intent sms = clickAndStarted(page, R.id.userMsg);
            assertEquals(Intent.ACTION_SENDTO, sms.getAction());
            assertEquals("smsto:" + p[4], sms.getDataString());
            assertEquals(((Class<?>) p[3]).getName(), clickAndStarted(page, R.id.button_xiadang).getComponent().getClassName());
        }

        // Now logged in as the store's owner, every page is opened on the store's own sid
        // regardless of p[1], so ordering and following must both be refused with a dialog.
        loginAs("17700550022", PWD);
        for (Object[] p : pages) {
            @SuppressWarnings("unchecked") android.app.Activity page = open((Class<android.app.Activity>) p[0], store, store);
            assertEquals(null, clickAndStarted(page, R.id.button_xiadang));
            assertTrue(dialogTexts().contains("不能给自己下单"));
            click(page.findViewById(R.id.guangzhu));
            assertTrue(dialogTexts().contains("不能关注自己"));
        }
    }

    @Test
    public void followFromPagesListedInMyFollowsWhichOpenAndUnfollow() throws Exception {
        String craftsman = provider("17700550031", "关注水电工", 1000, 31.3400, 118.3840);
        String store = provider("17700550032", "关注建材商户", 1002, 31.3390, 118.3835);
        String me = loginAs("17700550033", PWD).getSid();
        // The map card and the craftsman page follow the same sid, so the third follow below must
        // report an existing follow rather than succeed.
        click(open(ActivityShowUserInfoInMap.class, me, craftsman).findViewById(R.id.guangzhu));
        waitUntil("followed from the map card", () -> dialogTexts().contains("关注成功"));
        open(ActivityStoreInfo.class, me, store).findViewById(R.id.guangzhu).performClick();
        waitUntil("followed from the store page", () -> dialogTexts().contains("关注成功"));
        open(ActivityCraftsman.class, me, craftsman).findViewById(R.id.guangzhu).performClick();
        waitUntil("already followed", () -> dialogTexts().contains("您已经关注过了"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for a location fix so that the follow list can show distances, such as the
        // under-0.16 km row below.
        waitUntil("located", () -> new UserService(main).getMyCurLocation().getLat() != 0);
        main.findViewById(R.id.tab_my).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        click(main.findViewById(R.id.userFocuse));
        // The follow screen is built from the intent MainActivity actually launched, carrying
        // whatever extras it set.
        ActivityMyFocuse focuse = Robolectric.buildActivity(ActivityMyFocuse.class, started(main, ActivityMyFocuse.class)).setup().get();
        RecyclerView list = focuse.findViewById(R.id.myfocuselist);
        waitUntil("both listed", () -> texts(list).contains("关注水电工") && texts(list).contains("关注建材商户"));
        assertTrue(texts(row(list, "关注水电工")).contains("< 0.16公里"));

        row(list, "关注建材商户").performClick();
        assertTrue(started(focuse, ActivityStoreInfo.class).getStringExtra("passData").contains(store));

        row(list, "关注水电工").findViewById(R.id.guangzhu).performClick();
        waitUntil("unfollowed", () -> !texts(list).contains("关注水电工"));
        // After the craftsman is unfollowed, only the store's follows row for me remains.
        assertEquals(1, Db.findAll("follows", r -> me.equals(Db.s(r, "sid"))).size());

        // a refresh that fails stops its header and says so
        server.outages.put("getMyGuangZhu", StubServer.DROP);
        SmartRefreshLayout refresh = focuse.findViewById(R.id.myfocuse_refresh);
        refresh.autoRefresh();
        waitUntil("failure shown", () -> "服务器交互失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, refresh.getChildAt(0).getVisibility());
        assertTrue(texts(list).contains("关注建材商户"));
    }

    @Test
    public void ratingsOfACraftsmanByTab() throws Exception {
        String craftsman = provider("17700550041", "评价水电工", 1000, 31.3400, 118.3840);
        String me = loginAs("17700550042", PWD).getSid();
        rating(craftsman, me, 1, "做得很好");
        rating(craftsman, me, 3, "拖了工期");
        android.app.Activity page = open(ActivityCraftsman.class, me, craftsman);
        // The heading counts both seeded ratings.
        assertTrue(texts(page.getWindow().getDecorView()).contains("评价（2）"));
        ((SuperTextView) page.findViewById(R.id.suggest_all)).getRightTopTextView().performClick();
        Intent all = shadowOf(page).getNextStartedActivity();
        assertEquals(craftsman, all.getStringExtra("jSid"));
        ActivityAssessAll ratings = Robolectric.buildActivity(ActivityAssessAll.class, all).setup().get();
        RecyclerView list = ratings.findViewById(R.id.pl_list);
        waitUntil("all ratings", () -> texts(list).contains("做得很好") && texts(list).contains("拖了工期"));
        click(ratings.findViewById(R.id.pl_err));
        waitUntil("bad ones only", () -> !texts(list).contains("做得很好"));
        assertTrue(texts(list).contains("拖了工期"));

        // two tabs tapped before the first answer: only the last tab's ratings are listed
        ratings.onViewClicked(ratings.findViewById(R.id.pl_all));
        ratings.onViewClicked(ratings.findViewById(R.id.pl_good));
        waitUntil("good ones", () -> texts(list).contains("做得很好"));
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(texts(list).toString(), texts(list).contains("拖了工期"));

        // a row that showed a reply, rebound to a rating without one
        AssessBean replied = new AssessBean();
        replied.setContent1("做得很好");
        replied.setContent2("谢谢惠顾");
        replied.setJdrName("评价水电工");
        replied.setImgList1(new ArrayList<>());
        AssessBean plain = new AssessBean();
        plain.setContent1("拖了工期");
        plain.setImgList1(new ArrayList<>());
        @SuppressWarnings("unchecked")
        BaseQuickAdapter<AssessBean, BaseViewHolder> adapter = (BaseQuickAdapter<AssessBean, BaseViewHolder>) list.getAdapter();
        // setNewData swaps in two fresh beans; binding the replied one and then the plain one to
        // the same holder checks that the reply view is hidden again.
        adapter.setNewData(new ArrayList<>(asList(replied, plain)));
        BaseViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.getView(R.id.hf_content).getVisibility());
        adapter.onBindViewHolder(holder, 1);
        assertEquals(View.GONE, holder.getView(R.id.hf_content).getVisibility());
    }

    @Test
    public void casesOfACraftsmanOpenTheOrderReadOnly() throws Exception {
        String craftsman = provider("17700550051", "案例水电工", 1000, 31.3400, 118.3840);
        String me = loginAs("17700550052", PWD).getSid();
        // An order between me and the craftsman. Its objPlace is the text the case row must show,
        // and its gid must be passed on to the detail screen.
        JsonObject order = new JsonObject();
        order.addProperty("gid", Db.newId());
        order.addProperty("xiadanrenSid", me);
        order.addProperty("jiedanrenSid", craftsman);
        order.addProperty("gidState", 11);
        order.addProperty("gidCreateTime", "2024-05-01 09:00:00");
        order.addProperty("objPlace", "芜湖市案例小区");
        order.addProperty("rzClassCode", 1000);
        Db.table("orders").add(order);

        android.app.Activity page = open(ActivityShowUserInfoInMap.class, me, craftsman);
        Intent cases = clickAndStarted(page, R.id.example_all);
        ActivityGJAL gjal = Robolectric.buildActivity(ActivityGJAL.class, cases).setup().get();
        RecyclerView list = gjal.findViewById(R.id.orders_showList);
        waitUntil("the case listed", () -> texts(list).contains("下单地址：芜湖市案例小区"));
        row(list, "下单地址：芜湖市案例小区").performClick();
        Intent detail = shadowOf(gjal).getNextStartedActivity();
        assertEquals(ActivityDjdCrafman.class.getName(), detail.getComponent().getClassName());
        assertEquals(Db.s(order, "gid"), detail.getStringExtra("gid"));
        // The detail screen is opened with the gjal extra set to 3.
        assertEquals(3, detail.getIntExtra("gjal", 0));

        // a row without a photo, rebound on a view that showed a photo, shows the guest avatar
        GdlbBean withPhoto = new GdlbBean();
        withPhoto.setUserPhoto("http://127.0.0.1:" + server.port() + "/none.png");
        GdlbBean noPhoto = new GdlbBean();
        ActivityGJAL.OrdersAdapter adapter = (ActivityGJAL.OrdersAdapter) list.getAdapter();
        // Binding a row with a photo URL and then one without to the same holder; the sleep and
        // idle let any image load finish before the check.
        adapter.notifyData(asList(withPhoto, noPhoto));
        BaseViewHolder holder = adapter.onCreateViewHolder(list, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        ImageView photo = holder.getView(R.id.user_image);
        // The row without a photo must end up showing the guest head drawable, not an image left
        // over from the previous bind.
        assertTrue(photo.getDrawable() != null
                && shadowOf(photo.getDrawable()).getCreatedFromResId() == R.drawable.guest_head_img);
    }
}
