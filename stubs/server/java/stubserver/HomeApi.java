// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab: ads and news (tables "ads" and "news" of the data file, with their pages under news/
 * and generated pictures under img/), questions (table "wiki"), comments (table "pinlun", for news,
 * questions and posts alike), favourites (table "shoucang") and posts (table "states").
 */
public final class HomeApi implements Api {
    private static final Map<String, byte[]> IMAGES = new HashMap<>();

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("img/*", this::image);
        routes.put("news/*", this::newsPage);
        routes.put("getAdvList", this::advList);
        routes.put("getNewsJRTJ", r -> news(r, "jrtj"));
        routes.put("getNewsHYDT", r -> news(r, "hydt"));
        routes.put("getWiki", this::getWiki);
        routes.put("updateWiki", this::updateWiki);
        routes.put("getWikiPinlun", this::getPinlun);
        routes.put("uploadWikiPinlun", this::uploadPinlun);
        routes.put("interface/getJrdtPinlun.php", this::getPinlun);
        routes.put("interface/uploadJrdtPinlun.php", this::uploadPinlun);
        routes.put("updateMyShouCan", this::shouCan);
        routes.put("getMyShouCang", this::myShouCang);
        routes.put("getJrdt", r -> states(r, null));
        routes.put("getMyState", r -> states(r, r.p("sid")));
        routes.put("updateMyState", this::updateMyState);
    }

    // ---- shared helpers ----

    /** An address of the data file (relative to this server, e.g. img/a.png) made absolute. */
    static String url(Req req, String s) {
        return s.isEmpty() || s.startsWith("http://") || s.startsWith("https://") ? s : req.base + s;
    }

    static JsonArray urls(Req req, JsonElement list) {
        JsonArray out = new JsonArray();
        if (list != null && list.isJsonArray()) {
            for (JsonElement e : list.getAsJsonArray()) {
                out.add(url(req, e.getAsString()));
            }
        }
        return out;
    }

    /** The user's certified trade (rzTypeString of a certified rz row), or "". */
    static String userGz(String sid) {
        JsonObject rz = Db.find("rz", r -> sid.equals(Db.s(r, "sid")));
        return rz != null && rz.has("rzState") && rz.get("rzState").getAsInt() == 8 ? Db.s(rz, "rzTypeString") : "";
    }

    /** Rows newest first by the time field (later stored first among equal times). */
    static List<JsonObject> newestFirst(List<JsonObject> rows, String timeField) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        out.sort((a, b) -> Db.s(b, timeField).compareTo(Db.s(a, timeField)));
        return out;
    }

    /** Stores the request's uploadFile[] parts and returns their addresses. */
    static JsonArray storeUploads(Req req) {
        JsonArray out = new JsonArray();
        for (Req.Upload f : req.files) {
            if (f.field.startsWith("uploadFile")) {
                out.add(req.base + Db.storeFile(f.fileName, f.data));
            }
        }
        return out;
    }

    /** The author fields a list row shows: from the user when known, else from the row itself. */
    private static void author(JsonObject out, JsonObject row, String sidField, Req req) {
        JsonObject u = Db.userBySid(Db.s(row, sidField));
        out.addProperty("webName", u != null ? Db.s(u, "webName") : Db.s(row, "webName"));
        out.addProperty("userPhoto", url(req, u != null ? Db.s(u, "userPhoto") : Db.s(row, "userPhoto")));
        out.addProperty("userGz", u != null ? userGz(Db.s(u, "sid")) : Db.s(row, "userGz"));
    }

    private static int countPinlun(String nid) {
        return Db.findAll("pinlun", p -> nid.equals(Db.s(p, "nid"))).size();
    }

    private static int num(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsInt() : 0;
    }

    // ---- pictures and pages ----

    /** img/NAME.png: a generated picture, one solid colour per name. */
    private Object image(Req req) throws IOException {
        String name = req.path.substring("img/".length());
        if (!name.endsWith(".png")) {
            return null;
        }
        byte[] png = IMAGES.get(name);
        if (png == null) {
            boolean avatar = name.startsWith("avatar");
            BufferedImage img = new BufferedImage(avatar ? 96 : 320, avatar ? 96 : 200, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(Color.getHSBColor((name.hashCode() & 0xffff) / 65536f, 0.45f, 0.85f));
            g.fillRect(0, 0, img.getWidth(), img.getHeight());
            g.dispose();
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ImageIO.write(img, "png", bos);
            png = bos.toByteArray();
            IMAGES.put(name, png);
        }
        return png;
    }

    /** news/ID.html: the article (table "news") or ad page (table "ads") with that id. */
    private Object newsPage(Req req) {
        String id = req.path.substring("news/".length()).replaceFirst("\\.html$", "");
        JsonObject n = Db.find("news", r -> id.equals(Db.s(r, "nid")));
        if (n == null) {
            n = Db.find("ads", r -> id.equals(Db.s(r, "id")));
        }
        if (n == null) {
            return null;
        }
        String title = n.has("nidTitle") ? Db.s(n, "nidTitle") : Db.s(n, "title");
        String sub = (Db.s(n, "webName") + "  " + Db.s(n, "pushTime")).trim();
        return AppApi.html(title, sub, n.getAsJsonArray("paragraphs"), urls(req, n.get("imgList")));
    }

    // ---- ads and news ----

    private Object advList(Req req) {
        JsonArray out = new JsonArray();
        for (JsonObject a : Db.table("ads")) {
            JsonObject o = new JsonObject();
            o.addProperty("topImg", url(req, Db.s(a, "topImg")));
            o.addProperty("nidSrc", req.base + "news/" + Db.s(a, "id") + ".html");
            o.addProperty("sid", Db.s(a, "sid"));
            out.add(o);
        }
        return out.size() == 0 ? Json.fail("暂无广告") : Json.ok("获取成功", out);
    }

    /** A news row as News / Bean_news_test. */
    private static JsonObject newsRow(Req req, JsonObject n) {
        JsonObject o = new JsonObject();
        JsonArray imgs = urls(req, n.get("imgList"));
        o.addProperty("sid", Db.s(n, "sid"));
        o.addProperty("nid", Db.s(n, "nid"));
        o.addProperty("nidClass", num(n, "nidClass"));
        o.addProperty("nidType", num(n, "nidType"));
        o.addProperty("nidState", num(n, "nidState"));
        o.addProperty("nidTitle", Db.s(n, "nidTitle"));
        o.addProperty("nidBody", Db.s(n, "nidBody"));
        o.addProperty("topImg", imgs.size() > 0 ? imgs.get(0).getAsString() : "");
        o.addProperty("vcdSrc", "");
        o.addProperty("vcdImg", "");
        o.addProperty("nidSrc", req.base + "news/" + Db.s(n, "nid") + ".html");
        o.addProperty("webName", Db.s(n, "webName"));
        o.addProperty("pushTime", Db.s(n, "pushTime"));
        o.add("imgList", imgs);
        o.addProperty("newsType", imgs.size() >= 3 ? 2 : imgs.size() >= 1 ? 1 : 0);
        return o;
    }

    private Object news(Req req, String feed) {
        String until = req.p("getTime").trim();
        JsonArray out = new JsonArray();
        for (JsonObject n : newestFirst(Db.findAll("news", r -> feed.equals(Db.s(r, "feed"))), "pushTime")) {
            if (until.isEmpty() || Db.s(n, "pushTime").compareTo(until) <= 0) {
                out.add(newsRow(req, n));
            }
        }
        return out.size() == 0 ? Json.fail("没有数据") : Json.ok("获取成功", out);
    }

    // ---- questions ----

    private Object getWiki(Req req) {
        String text = req.p("searchText").trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonObject w : newestFirst(Db.table("wiki"), "pushTime")) {
            if (!text.isEmpty() && !Db.s(w, "nidTitle").toLowerCase().contains(text)
                    && !Db.s(w, "nidBody").toLowerCase().contains(text)) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("nid", Db.s(w, "nid"));
            o.addProperty("sid", Db.s(w, "sid"));
            author(o, w, "sid", req);
            o.addProperty("nidADsrc", "");
            o.addProperty("nidADImg", "");
            o.addProperty("nidType", num(w, "nidType"));
            o.addProperty("nidTitle", Db.s(w, "nidTitle"));
            o.addProperty("nidBody", Db.s(w, "nidBody"));
            o.addProperty("pushTime", Db.s(w, "pushTime"));
            o.add("imgList", urls(req, w.get("imgList")));
            o.addProperty("nidVCDsrc", "");
            o.addProperty("countZan", num(w, "countZan"));
            o.addProperty("zanList", Db.s(w, "zanList"));
            o.addProperty("countPinlun", countPinlun(Db.s(w, "nid")));
            o.addProperty("contFenxian", num(w, "contFenxian"));
            out.add(o);
        }
        return out.size() == 0 ? Json.fail("没有数据") : Json.ok("获取成功", out);
    }

    private Object updateWiki(Req req) {
        if (Db.userBySid(req.p("sid")) == null) {
            return Json.fail("请先登录");
        }
        if (req.p("questionTitle").trim().isEmpty()) {
            return Json.fail("请填写问题标题");
        }
        JsonObject w = new JsonObject();
        w.addProperty("nid", Db.newId());
        w.addProperty("sid", req.p("sid"));
        w.addProperty("nidType", 0);
        w.addProperty("nidTitle", req.p("questionTitle").trim());
        w.addProperty("nidBody", req.p("stateContent").trim());
        w.addProperty("pushTime", AccountApi.now());
        w.add("imgList", storeUploads(req));
        w.addProperty("syncToFirst", req.i("syncToFirst", 0));
        w.addProperty("curLat", req.d("curLat", 0));
        w.addProperty("curLon", req.d("curLon", 0));
        w.addProperty("curAoi", req.p("curAoi"));
        Db.table("wiki").add(w);
        return Json.ok("发布成功");
    }

    // ---- comments (news, questions, posts) ----

    private static JsonObject pinlunRow(Req req, JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("nid", Db.s(p, "nid"));
        o.addProperty("punlunrenSID", Db.s(p, "punlunrenSID"));
        o.addProperty("content", Db.s(p, "content"));
        o.addProperty("countZan", num(p, "countZan"));
        o.addProperty("zanList", Db.s(p, "zanList"));
        o.addProperty("replyTime", Db.s(p, "replyTime"));
        author(o, p, "punlunrenSID", req);
        return o;
    }

    private static boolean commentable(String nid) {
        return Db.find("news", r -> nid.equals(Db.s(r, "nid"))) != null
                || Db.find("wiki", r -> nid.equals(Db.s(r, "nid"))) != null
                || Db.find("states", r -> nid.equals(Db.s(r, "nid"))) != null;
    }

    private Object getPinlun(Req req) {
        String nid = req.p("nid");
        JsonArray out = new JsonArray();
        for (JsonObject p : newestFirst(Db.findAll("pinlun", r -> nid.equals(Db.s(r, "nid"))), "replyTime")) {
            out.add(pinlunRow(req, p));
        }
        return out.size() == 0 ? Json.fail("暂无评论") : Json.ok("获取成功", out);
    }

    private Object uploadPinlun(Req req) {
        String nid = req.p("nid");
        if (Db.userBySid(req.p("sid")) == null) {
            return Json.fail("请先登录");
        }
        if (req.p("pinlunContent").trim().isEmpty()) {
            return Json.fail("评论内容不能为空");
        }
        if (!commentable(nid)) {
            return Json.fail("该内容不存在");
        }
        JsonObject p = new JsonObject();
        p.addProperty("nid", nid);
        p.addProperty("punlunrenSID", req.p("sid"));
        p.addProperty("content", req.p("pinlunContent").trim());
        p.addProperty("countZan", 0);
        p.addProperty("zanList", "");
        p.addProperty("replyTime", AccountApi.now());
        Db.table("pinlun").add(p);
        return Json.ok("评论成功", pinlunRow(req, p));
    }

    // ---- favourites ----

    /**
     * op 1 asks: err 1 = a favourite (the app shows ic_star_2), 0 = not (ic_star_1). op 2 toggles and
     * answers with the same icons: err 2 = now a favourite (ic_star_2), 1 = removed (ic_star_1).
     */
    private Object shouCan(Req req) {
        String sid = req.p("sid");
        String nid = req.p("nid");
        JsonObject fav = Db.find("shoucang", r -> sid.equals(Db.s(r, "sid")) && nid.equals(Db.s(r, "nid")));
        if (req.i("op", 0) == 1) {
            return fav != null ? Json.ok("已收藏") : Json.fail("未收藏");
        }
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        if (Db.find("news", r -> nid.equals(Db.s(r, "nid"))) == null) {
            return Json.fail("该文章不存在");
        }
        if (fav != null) {
            Db.table("shoucang").remove(fav);
            return Json.ok("取消收藏");
        }
        fav = new JsonObject();
        fav.addProperty("sid", sid);
        fav.addProperty("nid", nid);
        fav.addProperty("time", AccountApi.now());
        Db.table("shoucang").add(fav);
        return Json.reply(2, "收藏成功");
    }

    private Object myShouCang(Req req) {
        String sid = req.p("sid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        JsonArray out = new JsonArray();
        for (JsonObject fav : newestFirst(Db.findAll("shoucang", r -> sid.equals(Db.s(r, "sid"))), "time")) {
            JsonObject n = Db.find("news", r -> Db.s(fav, "nid").equals(Db.s(r, "nid")));
            if (n != null) {
                out.add(newsRow(req, n));
            }
        }
        return out.size() == 0 ? Json.fail("暂无收藏") : Json.ok("获取成功", out);
    }

    // ---- posts ----

    private Object states(Req req, String sid) {
        JsonArray out = new JsonArray();
        for (JsonObject s : newestFirst(Db.table("states"), "pushTime")) {
            if (sid != null ? !sid.equals(Db.s(s, "sid")) : num(s, "syncToFirst") != 2) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("nid", Db.s(s, "nid"));
            o.addProperty("sid", Db.s(s, "sid"));
            o.addProperty("nidType", num(s, "nidType"));
            o.addProperty("nidBody", Db.s(s, "nidBody"));
            o.addProperty("nidClass", num(s, "nidClass"));
            o.addProperty("nidState", num(s, "nidState"));
            o.addProperty("pushTime", Db.s(s, "pushTime"));
            o.addProperty("curAoiName", Db.s(s, "curAoiName"));
            o.addProperty("nidVCDImg", "");
            o.addProperty("nidVCDsrc", "");
            o.addProperty("countZan", num(s, "countZan"));
            o.addProperty("zanList", Db.s(s, "zanList"));
            o.addProperty("countPinlun", countPinlun(Db.s(s, "nid")));
            o.addProperty("contFenxian", num(s, "contFenxian"));
            author(o, s, "sid", req);
            o.add("imgList", urls(req, s.get("imgList")));
            out.add(o);
        }
        return out.size() == 0 ? Json.fail("暂无动态") : Json.ok("获取成功", out);
    }

    private Object updateMyState(Req req) {
        if (Db.userBySid(req.p("sid")) == null) {
            return Json.fail("请先登录");
        }
        JsonArray imgs = storeUploads(req);
        if (req.p("stateContent").trim().isEmpty() && imgs.size() == 0) {
            return Json.fail("动态内容不能为空");
        }
        JsonObject s = new JsonObject();
        s.addProperty("nid", Db.newId());
        s.addProperty("sid", req.p("sid"));
        s.addProperty("nidType", imgs.size() > 0 ? 1 : 0);
        s.addProperty("nidBody", req.p("stateContent").trim());
        s.addProperty("nidClass", 0);
        s.addProperty("nidState", 0);
        s.addProperty("pushTime", AccountApi.now());
        s.addProperty("curAoiName", req.p("curAoi"));
        s.addProperty("curLat", req.d("curLat", 0));
        s.addProperty("curLon", req.d("curLon", 0));
        s.addProperty("syncToFirst", req.i("syncToFirst", 0));
        s.addProperty("countZan", 0);
        s.addProperty("zanList", "");
        s.addProperty("contFenxian", 0);
        s.add("imgList", imgs);
        Db.table("states").add(s);
        return Json.ok("发布成功");
    }
}
