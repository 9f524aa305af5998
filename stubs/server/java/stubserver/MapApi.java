// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * Positions and location switches, provider profiles (users + rz + the counts of tables "orders" and
 * "ratings"), merchant introduction and pictures, follows (table "follows"), the providers of a map tab
 * and the place search (table "places" of the data file).
 */
public final class MapApi implements Api {
    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("updateLocation", this::updateLocation);
        routes.put("updateLocationSwitch", this::locationSwitch);
        routes.put("getUserShowInfoForMap", this::showInfo);
        routes.put("uploadMarketIntro", this::marketIntro);
        routes.put("uploadMarketImg", this::marketImg);
        routes.put("updateMyGuangZhu", this::follow);
        routes.put("getMyGuangZhu", this::myFollows);
        routes.put("getProviders", this::providers);
        routes.put("searchPlace", this::searchPlace);
    }

    // ---- helpers ----

    private static JsonObject rzOf(String sid) {
        return Db.find("rz", r -> sid.equals(Db.s(r, "sid")));
    }

    /** A number field that may be stored as a number or as text; 0 when absent. */
    private static double dbl(JsonObject row, String field) {
        try {
            String v = Db.s(row, field).trim();
            return v.isEmpty() ? 0 : Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Where the user is shown: the virtual position when switched on, else the real one when switched on, else the work place. */
    private static double[] shownPosition(JsonObject u, JsonObject rz) {
        if (dbl(u, "inventedSwitchVal") == 1 && (dbl(u, "inventedLat") != 0 || dbl(u, "inventedLon") != 0)) {
            return new double[]{dbl(u, "inventedLat"), dbl(u, "inventedLon")};
        }
        if (dbl(u, "realSwitchVal") == 1 && (dbl(u, "curLat") != 0 || dbl(u, "curLon") != 0)) {
            return new double[]{dbl(u, "curLat"), dbl(u, "curLon")};
        }
        if (rz != null && (dbl(rz, "gLat") != 0 || dbl(rz, "gLon") != 0)) {
            return new double[]{dbl(rz, "gLat"), dbl(rz, "gLon")};
        }
        return null;
    }

    /** Distance in metres on the earth's surface. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The reference price of a provider: its rz row's own, else table "feeRefs" by trade, else by class. */
    private static JsonObject feeRef(JsonObject rz) {
        if (rz == null) {
            return null;
        }
        if (rz.has("referenceFeeUnit")) {
            return rz;
        }
        JsonObject ref = Db.find("feeRefs", f -> !Db.s(f, "rzTypeString").isEmpty()
                && Db.s(f, "rzTypeString").equals(Db.s(rz, "rzTypeString")));
        return ref != null ? ref : Db.find("feeRefs", f -> Db.s(f, "rzTypeString").isEmpty()
                && (int) dbl(f, "rzClassCode") == (int) dbl(rz, "rzClassCode"));
    }

    /** A user as MarkerBean (curLat/curLon: the shown position). */
    private static JsonObject marker(Req req, JsonObject u, double[] pos) {
        JsonObject rz = rzOf(Db.s(u, "sid"));
        JsonObject ref = feeRef(rz);
        JsonObject o = new JsonObject();
        o.addProperty("sid", Db.s(u, "sid"));
        o.addProperty("showName", Db.s(u, "showName").isEmpty() ? Db.s(u, "webName") : Db.s(u, "showName"));
        o.addProperty("userPhoto", HomeApi.url(req, Db.s(u, "userPhoto")));
        o.addProperty("rzClassCode", (int) dbl(rz, "rzClassCode"));
        o.addProperty("rzClassString", Db.s(rz, "rzClassString"));
        o.addProperty("rzTypeCode", (int) dbl(rz, "rzTypeCode"));
        o.addProperty("rzTypeString", Db.s(rz, "rzTypeString"));
        o.addProperty("userLevel", (int) dbl(u, "countJy"));
        o.addProperty("userLevelString", Db.s(u, "level"));
        o.addProperty("curLat", pos != null ? pos[0] : dbl(u, "curLat"));
        o.addProperty("curLon", pos != null ? pos[1] : dbl(u, "curLon"));
        o.addProperty("inventedLat", dbl(u, "inventedLat"));
        o.addProperty("inventedLon", dbl(u, "inventedLon"));
        o.addProperty("feeUnit", dbl(ref, "referenceFeeUnit"));
        return o;
    }

    // ---- handlers ----

    private Object updateLocation(Req req) {
        JsonObject u = Db.userBySid(req.p("user_sid"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        double lat = req.d("locationLat", Double.NaN), lon = req.d("locationLon", Double.NaN);
        if (Double.isNaN(lat) || Double.isNaN(lon) || Math.abs(lat) > 90 || Math.abs(lon) > 180) {
            return Json.fail("位置信息错误");
        }
        int op = req.i("opType", -1);
        if (op == 0) {
            u.addProperty("curLat", lat);
            u.addProperty("curLon", lon);
            u.addProperty("curCityName", req.p("localCityName"));
            u.addProperty("curCityCode", req.p("localCityCode"));
        } else if (op == 1) {
            u.addProperty("inventedLat", lat);
            u.addProperty("inventedLon", lon);
        } else {
            return Json.fail("位置类型错误");
        }
        return Json.ok("位置已更新");
    }

    private Object locationSwitch(Req req) {
        JsonObject u = Db.userBySid(req.p("sid"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        if (req.i("opType", -1) == 0) {
            JsonObject o = Json.ok("获取成功");
            o.addProperty("realSwitchVal", (int) dbl(u, "realSwitchVal"));
            o.addProperty("inventedSwitchVal", (int) dbl(u, "inventedSwitchVal"));
            return o;
        }
        int type = req.i("switchType", -1), val = req.i("switchVal", -1);
        if ((type != 1 && type != 2) || (val != 0 && val != 1)) {
            return Json.fail("参数错误");
        }
        u.addProperty(type == 1 ? "realSwitchVal" : "inventedSwitchVal", val);
        return Json.ok("设置成功");
    }

    /** The profile of sid as StoreBean / BeanUserInfoForMap. */
    private Object showInfo(Req req) {
        String sid = req.p("sid");
        JsonObject u = Db.userBySid(sid);
        if (u == null) {
            return Json.fail("该用户不存在");
        }
        JsonObject rz = rzOf(sid);
        JsonObject o = new JsonObject();
        o.addProperty("sid", sid);
        o.addProperty("callNumber", Db.s(u, "callNumber"));
        o.addProperty("showName", Db.s(u, "showName").isEmpty() ? Db.s(u, "webName") : Db.s(u, "showName"));
        o.addProperty("signStrng", Db.s(u, "signStrng"));
        o.addProperty("signString", Db.s(u, "signStrng"));
        o.addProperty("userPhoto", HomeApi.url(req, Db.s(u, "userPhoto")));
        o.addProperty("countJy", (int) dbl(u, "countJy"));
        o.addProperty("level", Db.s(u, "level"));
        o.addProperty("rzClassCode", (int) dbl(rz, "rzClassCode"));
        o.addProperty("rzTypeCode", (int) dbl(rz, "rzTypeCode"));
        for (String f : new String[]{"rzClassString", "rzTypeString", "uName", "uSex", "uBornPlace", "gName", "gScope",
                "gAdress", "rzTime", "expireTime", "rzStateString"}) {
            o.addProperty(f, Db.s(rz, f));
        }
        o.addProperty("rzState", (int) dbl(rz, "rzState"));
        o.addProperty("rzBx", (int) dbl(rz, "rzBx"));
        o.addProperty("gLat", dbl(rz, "gLat"));
        o.addProperty("gLon", dbl(rz, "gLon"));
        String uId = Db.s(rz, "uId");
        int age = 0;
        if (uId.length() == 18 && uId.substring(6, 10).matches("\\d{4}")) {
            age = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(uId.substring(6, 10));
        }
        o.addProperty("uAge", age);
        double[] pos = shownPosition(u, rz);
        o.addProperty("curLat", pos != null ? pos[0] : 0);
        o.addProperty("curLon", pos != null ? pos[1] : 0);

        List<JsonObject> orders = Db.findAll("orders", r -> sid.equals(Db.s(r, "jiedanrenSid")) && dbl(r, "gidState") >= 0);
        double fee = 0;
        for (JsonObject r : orders) {
            fee += dbl(r, "totalFee");
        }
        o.addProperty("countForGid", orders.size());
        o.addProperty("countForGidFee", fee);
        // the placers' ratings (step 7), not the replies and follow-ups kept in the same table
        List<JsonObject> ratings = Db.findAll("ratings", r -> sid.equals(Db.s(r, "jiedanrenSid"))
                && (!r.has("step") || dbl(r, "step") == 7));
        double gczl = 0, fwtd = 0, cssx = 0;
        for (JsonObject r : ratings) {
            gczl += dbl(r, "plyGCZL");
            fwtd += dbl(r, "plyFWTD");
            cssx += dbl(r, "plyCSSX");
        }
        int n = ratings.size();
        o.addProperty("countForPinJia", n);
        o.addProperty("countForGczlStar", n == 0 ? 0 : gczl / n);
        o.addProperty("countForFwtdStar", n == 0 ? 0 : fwtd / n);
        o.addProperty("countForCssxStar", n == 0 ? 0 : cssx / n);
        JsonObject last = n == 0 ? null : ratings.get(n - 1);
        JsonObject rater = null;
        if (last != null) {
            String xdr = Db.s(last, "xiadanrenSid");
            if (xdr.isEmpty()) {
                JsonObject order = Db.find("orders", r -> Db.s(last, "gid").equals(Db.s(r, "gid")));
                xdr = Db.s(order, "xiadanrenSid");
            }
            rater = Db.userBySid(xdr);
        }
        boolean anonymous = last != null && dbl(last, "isNil") == 1;
        o.addProperty("lastPinjiaRenPhoto", rater == null || anonymous ? "" : HomeApi.url(req, Db.s(rater, "userPhoto")));
        o.addProperty("lastPinjiaRenShowName", anonymous ? "匿名用户" : rater == null ? "" : Db.s(rater, "webName"));
        o.addProperty("lastPinjiaRenContent", Db.s(last, "content"));

        JsonObject ref = feeRef(rz);
        o.addProperty("referenceFeeUnit", (int) dbl(ref, "referenceFeeUnit"));
        o.addProperty("referenceFeeString", Db.s(ref, "referenceFeeString"));
        o.addProperty("referenceContent", Db.s(ref, "referenceContent"));
        o.add("imgList", HomeApi.urls(req, u.get("imgList")));
        o.addProperty("marketIntro", Db.s(u, "marketIntro"));
        o.addProperty("marketServer", Db.s(u, "marketServer"));
        o.addProperty("marketCallPhone", Db.s(u, "marketCallPhone"));
        return Json.ok("获取成功", o);
    }

    private Object marketIntro(Req req) {
        JsonObject u = Db.userBySid(req.p("sid"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        if (req.p("intro").length() >= 150 || req.p("server").length() >= 150) {
            return Json.fail("介绍内容不能超过150字");
        }
        if (!req.p("callPhone").trim().isEmpty() && req.p("callPhone").trim().length() != 11) {
            return Json.fail("联系电话格式不正确");
        }
        u.addProperty("marketIntro", req.p("intro").trim());
        u.addProperty("marketServer", req.p("server").trim());
        u.addProperty("marketCallPhone", req.p("callPhone").trim());
        return Json.ok("保存成功");
    }

    private Object marketImg(Req req) {
        JsonObject u = Db.userBySid(req.p("sid"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        JsonArray imgs = HomeApi.storeUploads(req);
        if (imgs.size() > 9) {
            return Json.fail("最多上传9张图片");
        }
        u.add("imgList", imgs);
        return Json.ok("上传成功");
    }

    private Object follow(Req req) {
        String mySid = req.p("mySid"), passSid = req.p("passSid");
        if (Db.userBySid(mySid) == null) {
            return Json.fail("请先登录");
        }
        JsonObject row = Db.find("follows", r -> mySid.equals(Db.s(r, "sid")) && passSid.equals(Db.s(r, "passSid")));
        if ("2".equals(req.p("unFocuse"))) {
            if (row == null) {
                return Json.fail("您没有关注该用户");
            }
            Db.table("follows").remove(row);
            return Json.ok("已取消关注");
        }
        if (mySid.equals(passSid)) {
            return Json.fail("不能关注自己");
        }
        if (Db.userBySid(passSid) == null) {
            return Json.fail("该用户不存在");
        }
        if (row != null) {
            return Json.fail("您已经关注过了");
        }
        row = new JsonObject();
        row.addProperty("sid", mySid);
        row.addProperty("passSid", passSid);
        row.addProperty("time", AccountApi.now());
        Db.table("follows").add(row);
        return Json.ok("关注成功");
    }

    private Object myFollows(Req req) {
        String sid = req.p("sid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        JsonArray out = new JsonArray();
        for (JsonObject f : HomeApi.newestFirst(Db.findAll("follows", r -> sid.equals(Db.s(r, "sid"))), "time")) {
            JsonObject u = Db.userBySid(Db.s(f, "passSid"));
            if (u != null) {
                out.add(marker(req, u, shownPosition(u, rzOf(Db.s(u, "sid")))));
            }
        }
        return out.size() == 0 ? Json.fail("您还没有关注任何人") : Json.ok("获取成功", out);
    }

    /**
     * The certified providers of a map tab (tabIndex 1 装修服务 = rzClassCode 1000/1001, 2 家居服务 = 1002,
     * 3 商城 = 1003), nearest to (lat, lon) first, within distance metres when that is above 0. Each row
     * is a MarkerBean whose curLat/curLon is where the provider is shown, plus "distance" in metres.
     */
    private Object providers(Req req) {
        int tab = req.i("tabIndex", -1);
        if (tab < 1 || tab > 3) {
            return Json.fail("分类错误");
        }
        double lat = req.d("lat", 0), lon = req.d("lon", 0), limit = req.d("distance", 0);
        boolean here = lat != 0 || lon != 0;
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rz : Db.table("rz")) {
            int cls = (int) dbl(rz, "rzClassCode");
            boolean inTab = tab == 1 ? cls == 1000 || cls == 1001 : cls == (tab == 2 ? 1002 : 1003);
            JsonObject u = Db.userBySid(Db.s(rz, "sid"));
            if (!inTab || (int) dbl(rz, "rzState") != 8 || u == null) {
                continue;
            }
            double[] pos = shownPosition(u, rz);
            if (pos == null) {
                continue;
            }
            JsonObject m = marker(req, u, pos);
            double d = here ? distance(lat, lon, pos[0], pos[1]) : 0;
            if (here && limit > 0 && d > limit) {
                continue;
            }
            m.addProperty("distance", Math.round(d));
            rows.add(m);
        }
        rows.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        if (rows.isEmpty()) {
            JsonObject o = Json.fail("附近暂无服务商");
            o.add("data", new JsonArray());
            return o;
        }
        return Json.ok("获取成功", Db.array(rows));
    }

    private Object searchPlace(Req req) {
        String key = req.p("keyword").trim();
        String city = req.p("city").trim().replaceFirst("市$", "");
        JsonArray out = new JsonArray();
        for (JsonObject p : Db.table("places")) {
            if (!city.isEmpty() && !Db.s(p, "city").startsWith(city)) {
                continue;
            }
            if (!key.isEmpty() && !Db.s(p, "name").contains(key) && !Db.s(p, "address").contains(key)) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String f : new String[]{"name", "address", "city"}) {
                o.addProperty(f, Db.s(p, f));
            }
            o.addProperty("lat", dbl(p, "lat"));
            o.addProperty("lon", dbl(p, "lon"));
            out.add(o);
        }
        return out.size() == 0 ? Json.fail("没有找到") : Json.ok("获取成功", out);
    }
}
