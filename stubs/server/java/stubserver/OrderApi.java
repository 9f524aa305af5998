// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Orders (工单, table "orders"): creation, lists, detail, the state machine behind the buttons of the
 * order detail screens, ratings and replies (table "ratings"), work progress (table "giding"), add-on
 * requests and their payment ids (table "payments", paid through PayApi).
 */
public final class OrderApi implements Api {
    static final int PLACER = 0;
    static final int PROVIDER = 1;
    static final String NOT_ALLOWED = "当前状态不允许该操作";
    /** gidState -3 .. 11 */
    private static final String[] STATE_NAMES = {"新建", "工单已失效", "待下单人修改", "待接单", "待下单人确认修改",
            "待接单人确认", "施工中", "申请取消中", "待支付增项", "待验收", "待评价", "待回复评价", "待追评", "待回复追评", "订单结束"};
    /**
     * The buttons of ActivityDjdCrafman / ActivityDjdForStore: gidState, role, btnIndex, title, the state it
     * moves to (null: the button opens a screen or a payment, no move here), the answer.
     */
    private static final Object[][] BUTTONS = {
            {-1, PLACER, 1, "修改订单", null, null},
            {0, PLACER, 1, "取消订单", -2, "订单已取消"},
            {0, PLACER, 2, "付款", null, null},
            {0, PROVIDER, 1, "接单", 3, "接单成功，工单进入施工"},
            {0, PROVIDER, 2, "拒单", 1, "已拒单，等待下单人修改订单"},
            {1, PLACER, 1, "取消订单", -2, "订单已取消"},
            {1, PLACER, 2, "同意修改订单", -1, "请修改订单后重新提交"},
            {1, PLACER, 3, "拒绝修改订单", 2, "已拒绝修改，等待接单人确认"},
            {2, PLACER, 1, "取消订单", -2, "订单已取消"},
            {2, PROVIDER, 1, "接单", 3, "接单成功，工单进入施工"},
            {2, PROVIDER, 2, "拒单", 1, "已拒单，等待下单人修改订单"},
            {3, PLACER, 1, "申请取消订单（退款）", 4, "已申请取消订单，等待接单人处理"},
            {3, PROVIDER, 1, "上传施工进度", null, null},
            {3, PROVIDER, 2, "后续催款", null, null},
            {3, PROVIDER, 3, "申请验收", 6, "已申请验收，等待下单人验收"},
            {4, PROVIDER, 1, "上传施工进度", null, null},
            {4, PROVIDER, 2, "同意取消工单", -2, "工单已取消，已付款项退回下单人钱包"},
            {4, PROVIDER, 3, "拒绝取消工单", 3, "已拒绝取消，工单继续施工"},
            {5, PLACER, 1, "后续付款", null, null},
            {5, PLACER, 2, "拒绝付款", 3, "已拒绝付款，工单继续施工"},
            {5, PLACER, 3, "查看增项", null, null},
            {6, PLACER, 1, "同意验收", 7, "验收完成，请评价本次服务"},
            {6, PLACER, 2, "拒绝验收", 3, "已拒绝验收，工单继续施工"},
            {7, PLACER, 1, "评价", null, null},
            {8, PROVIDER, 1, "回复评价", null, null},
            {9, PLACER, 1, "追评", null, null},
            {10, PROVIDER, 1, "回复追评", null, null},
    };
    /** The disabled label a role sees while the other party has to act: gidState, role, label. */
    private static final Object[][] WAITING = {
            {-2, PLACER, "工单已经失效"}, {-2, PROVIDER, "工单已经失效"},
            {-1, PROVIDER, "等待下单人订单修改中..."}, {1, PROVIDER, "下单人订单处理中"},
            {4, PLACER, "接单人订单处理中..."}, {5, PROVIDER, "下单人订单处理中..."}, {6, PROVIDER, "下单人订单处理中..."},
            {7, PROVIDER, "等待评价"}, {8, PLACER, "等待回复评价"}, {9, PROVIDER, "等待追评"}, {10, PLACER, "等待回复追评"},
            {11, PLACER, "订单结束"}, {11, PROVIDER, "订单结束"},
    };
    private static final String[] TEXT_FIELDS = {"startTime", "finishTime", "objPlace", "mainProjectContent",
            "otherProjectContent", "postPlace"};
    private static final String[] NUMBER_FIELDS = {"objLat", "objLon", "mainProjectePrice", "mainProjectNum",
            "mainProjectCount", "otherProjectCount", "tax", "totalFee"};

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("createGid", r -> create(r, false));
        routes.put("createGidForGj", r -> create(r, false));
        routes.put("createGidForSh", r -> create(r, true));
        routes.put("getGidList", this::list);
        routes.put("getGidInfo", this::info);
        routes.put("updateGidState", this::updateState);
        routes.put("getGidCommentList", this::comments);
        routes.put("getGidPinlun", this::ratingsOfProvider);
        routes.put("updateGiding", this::addProgress);
        routes.put("getGiding", this::progress);
        routes.put("updateGidAddMore", this::addMore);
        routes.put("requestDidForGid", this::requestDid);
        routes.put("payForGid", this::payForGid);
        routes.put("interface/updateGidState.php", this::legacyUpdateState);
    }

    // ---- shared helpers (PayApi and MyApi use them too) ----

    static double num(JsonObject row, String field) {
        JsonElement v = row == null ? null : row.get(field);
        if (v == null || v.isJsonNull() || !v.isJsonPrimitive()) {
            return 0;
        }
        try {
            return v.getAsDouble();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    static JsonObject parse(String json) {
        try {
            JsonElement e = new JsonParser().parse(json);
            return e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Stores the uploaded files (field uploadFile[]) and returns their addresses. */
    static JsonArray storeUploads(Req req) {
        JsonArray urls = new JsonArray();
        for (Req.Upload f : req.files) {
            urls.add(req.base + Db.storeFile(f.fileName, f.data));
        }
        return urls;
    }

    /** The rows of a table for sid, newest first, each as {numberField, textFields...}: a dataList of the "my" pages. */
    static JsonArray dataList(String table, String sid, String numberField, String... textFields) {
        List<JsonObject> rows = Db.findAll(table, r -> sid.equals(Db.s(r, "sid")));
        Collections.reverse(rows);
        JsonArray list = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject d = new JsonObject();
            d.addProperty(numberField, (int) num(r, numberField));
            for (String f : textFields) {
                d.addProperty(f, Db.s(r, f));
            }
            list.add(d);
        }
        return list;
    }

    static String name(JsonObject user) {
        for (String f : new String[]{"showName", "webName", "callNumber"}) {
            if (!Db.s(user, f).isEmpty()) {
                return Db.s(user, f);
            }
        }
        return "";
    }

    static JsonObject order(String gid) {
        return gid.isEmpty() ? null : Db.find("orders", o -> gid.equals(Db.s(o, "gid")));
    }

    static int state(JsonObject order) {
        return (int) num(order, "gidState");
    }

    static String stateName(int state) {
        return state >= -3 && state <= 11 ? STATE_NAMES[state + 3] : "";
    }

    /** PLACER, PROVIDER or -1 when sid is neither party of the order. */
    static int role(JsonObject order, String sid) {
        if (sid.isEmpty()) {
            return -1;
        }
        return sid.equals(Db.s(order, "xiadanrenSid")) ? PLACER : sid.equals(Db.s(order, "jiedanrenSid")) ? PROVIDER : -1;
    }

    /**
     * The refusal of sid's request on order o, or null when it may go on: sid must be logged in (else 请先登录),
     * o an order (else missing) and allowed true (else NOT_ALLOWED). allowed is worked out by the caller before
     * o is known to be there; role and state read a missing order as no party and state 0.
     */
    private static JsonObject refusal(String sid, JsonObject o, String missing, boolean allowed) {
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        if (o == null) {
            return Json.fail(missing);
        }
        return allowed ? null : Json.fail(NOT_ALLOWED);
    }

    /** Whether the request's gidState (the state the screen showed) is the order's state. */
    private static boolean shown(Req req, JsonObject o) {
        return req.i("gidState", Integer.MIN_VALUE) == state(o);
    }

    /** What the placer pays for an add-on: the balance, the add-on and 3% tax on the add-on when the order is taxed. */
    static double addonDue(JsonObject order) {
        double fee = num(order, "addMoreFee");
        return round2(num(order, "gidBalance") + fee + (num(order, "tax") > 0 ? fee * 0.03 : 0));
    }

    /** Applies a payment of the placer: "order" (state 0, deposit or whole) or "addon" (state 5); both move to 3. */
    static boolean applyPayment(JsonObject order, double amount, String kind) {
        int st = state(order);
        double paid = num(order, "paid") + amount;
        if ("order".equals(kind) && st == 0) {
            order.addProperty("paid", round2(paid));
            order.addProperty("gidBalance", round2(Math.max(0, num(order, "totalFee") - paid)));
            move(order, 3, Db.s(order, "xiadanrenSid"), "下单人付款" + money(amount) + "元，工单开始施工");
            return true;
        }
        if ("addon".equals(kind) && st == 5) {
            double fee = num(order, "addMoreFee");
            double addTax = num(order, "tax") > 0 ? round2(fee * 0.03) : 0;
            double total = round2(num(order, "totalFee") + fee + addTax);
            order.addProperty("totalFee", total);
            order.addProperty("tax", round2(num(order, "tax") + addTax));
            order.addProperty("paid", round2(paid));
            order.addProperty("gidBalance", round2(Math.max(0, total - paid)));
            String what = fee > 0 ? "余款及增项（" + Db.s(order, "addMoreContent") + "）" : "余款";
            order.addProperty("addMoreContent", "");
            order.addProperty("addMoreFee", 0);
            move(order, 3, Db.s(order, "xiadanrenSid"), "下单人支付" + what + money(amount) + "元");
            return true;
        }
        return false;
    }

    private static void move(JsonObject order, int to, String sid, String content) {
        order.addProperty("gidState", to);
        JsonObject h = new JsonObject();
        h.addProperty("gidState", to);
        h.addProperty("gidStateString", stateName(to));
        h.addProperty("sid", sid);
        h.addProperty("content", content);
        h.addProperty("time", AccountApi.now());
        order.getAsJsonArray("history").add(h);
    }

    private static Object[] button(int state, int role, int index) {
        for (Object[] b : BUTTONS) {
            if ((int) b[0] == state && (int) b[1] == role && (int) b[2] == index) {
                return b;
            }
        }
        return null;
    }

    /** The one place that hands out experience (AccountApi of helper server-app). */
    private static void experience(String sid, int points, String content) {
        AccountApi.addExperience(sid, points, content + " +" + points);
    }

    private static int config(String key, int def) {
        JsonElement c = Db.content("payConfig");
        return c != null && c.isJsonObject() && c.getAsJsonObject().has(key) ? c.getAsJsonObject().get(key).getAsInt() : def;
    }

    // ---- creating and showing orders ----

    /** createGid, createGidForGj (passData = BeanCreateGid / XDBean JSON) and createGidForSh (1-3 photos). */
    private Object create(Req req, boolean store) {
        JsonObject in = parse(req.p("passData"));
        if (in == null) {
            return Json.fail("下单信息有误");
        }
        String placer = Db.s(in, "xiadanrenSid");
        String provider = Db.s(in, "jiedanrenSid");
        if (Db.userBySid(placer) == null) {
            return Json.fail("请先登录再下单");
        }
        if (Db.userBySid(provider) == null) {
            return Json.fail("接单人不存在");
        }
        if (placer.equals(provider)) {
            return Json.fail("不能给自己下单");
        }
        JsonObject rz = Db.find("rz", r -> provider.equals(Db.s(r, "sid")));
        if (rz == null || num(rz, "rzState") != 8) {
            return Json.fail("对方尚未通过认证，不能下单");
        }
        if (Db.s(in, "objPlace").trim().isEmpty()) {
            return Json.fail("施工地址不能为空");
        }
        if (num(in, "totalFee") <= 0) {
            return Json.fail("订单金额有误");
        }
        if (store && (req.files.isEmpty() || req.files.size() > 3)) {
            return Json.fail("请上传1-3张订单照片");
        }
        String gid = Db.s(in, "gid");
        JsonObject order;
        if (!gid.isEmpty()) {
            order = order(gid);
            if (order == null) {
                return Json.fail("工单不存在");
            }
            if (!placer.equals(Db.s(order, "xiadanrenSid")) || !provider.equals(Db.s(order, "jiedanrenSid"))
                    || state(order) != -1) {
                return Json.fail(NOT_ALLOWED);
            }
        } else {
            order = new JsonObject();
            order.addProperty("gid", Db.newId());
            order.addProperty("xiadanrenSid", placer);
            order.addProperty("jiedanrenSid", provider);
            order.addProperty("rzClassCode", (int) num(rz, "rzClassCode"));
            order.addProperty("gidCreateTime", AccountApi.now());
            order.addProperty("paid", 0);
            order.addProperty("addMoreContent", "");
            order.addProperty("addMoreFee", 0);
            order.add("imgList", new JsonArray());
            order.add("history", new JsonArray());
            for (String f : new String[]{"gidValuationLevel", "gidValuationGczlStar", "gidValuationCssxStar", "gidValuationFwtdStar"}) {
                order.addProperty(f, 0);
            }
            Db.table("orders").add(order);
        }
        for (String f : TEXT_FIELDS) {
            order.addProperty(f, Db.s(in, f));
        }
        for (String f : NUMBER_FIELDS) {
            order.addProperty(f, num(in, f));
        }
        order.addProperty("hasFaPiao", (int) num(in, "hasFaPiao"));
        if (!req.files.isEmpty()) {
            order.add("imgList", storeUploads(req));
        }
        order.addProperty("gidBalance", round2(Math.max(0, num(order, "totalFee") - num(order, "paid"))));
        move(order, 0, placer, gid.isEmpty() ? "下单" : "下单人修改订单并重新提交");
        return Json.ok(gid.isEmpty() ? "下单成功" : "订单已修改，等待接单");
    }

    /** getGidList: gidType -1 all of mine, 1 待接单, 2 施工中, 3 已完工, 4 待评价; -2 the finished orders (cases) of provider jSid. */
    private Object list(Req req) {
        int type = req.i("gidType", -1);
        String viewer = type == -2 ? req.p("jSid") : req.p("sid");
        if (Db.userBySid(viewer) == null) {
            return Json.fail(type == -2 ? "该用户不存在" : "请先登录");
        }
        if (type < -2 || type > 4 || type == 0) {
            return Json.fail("工单类型错误");
        }
        List<JsonObject> rows = Db.findAll("orders", o -> {
            int st = state(o);
            if (type == -2) {
                return viewer.equals(Db.s(o, "jiedanrenSid")) && st >= 7;
            }
            return role(o, viewer) >= 0 && (type == -1 || type == 1 && st >= 0 && st <= 2 || type == 2 && st >= 3 && st <= 6
                    || type == 3 && st == 11 || type == 4 && st >= 7 && st <= 10);
        });
        Collections.reverse(rows);
        JsonArray data = new JsonArray();
        for (JsonObject o : rows) {
            JsonObject other = Db.userBySid(Db.s(o, role(o, viewer) == PLACER ? "jiedanrenSid" : "xiadanrenSid"));
            JsonObject g = new JsonObject();
            for (String f : new String[]{"gid", "xiadanrenSid", "jiedanrenSid", "gidCreateTime", "objPlace"}) {
                g.addProperty(f, Db.s(o, f));
            }
            g.addProperty("gidState", state(o));
            g.addProperty("gidStateString", stateName(state(o)));
            g.addProperty("gidCreateTimeStirng", Db.s(o, "gidCreateTime"));
            g.addProperty("showName", name(other));
            g.addProperty("userPhoto", Db.s(other, "userPhoto"));
            g.addProperty("callNumber", Db.s(other, "callNumber"));
            g.addProperty("objLat", num(o, "objLat"));
            g.addProperty("objLon", num(o, "objLon"));
            g.addProperty("rzClassCode", (int) num(o, "rzClassCode"));
            data.add(g);
        }
        return data.size() == 0 ? Json.fail("没有符合条件的工单") : Json.ok("获取成功", data);
    }

    /** getGidInfo: the order as XDBean, with the other party's name and photo. */
    private Object info(Req req) {
        String sid = req.p("sid");
        JsonObject o = order(req.p("gid"));
        JsonObject refused = refusal(sid, o, "工单不存在", true);
        if (refused != null) {
            return refused;
        }
        JsonObject x = o.deepCopy();
        x.remove("history");
        JsonObject other = Db.userBySid(Db.s(o, role(o, sid) == PROVIDER ? "xiadanrenSid" : "jiedanrenSid"));
        x.addProperty("userName", name(other));
        x.addProperty("userPhoto", Db.s(other, "userPhoto"));
        x.addProperty("startTimeString", Db.s(o, "startTime"));
        x.addProperty("finishTimeString", Db.s(o, "finishTime"));
        x.addProperty("gidStateString", stateName(state(o)));
        return Json.ok("获取成功", x);
    }

    // ---- the state machine ----

    /**
     * updateGidState: a button of the detail screens (gid, sid, btnIndex, gidState = the state shown), a rating or
     * reply of ActivityComment (gidState 7-10, plyContent ...), or the resend of a payment result (did, payType).
     */
    private Object updateState(Req req) {
        String sid = req.p("sid");
        JsonObject o = order(req.p("gid"));
        JsonObject refused = refusal(sid, o, "工单不存在", true);
        if (refused != null) {
            return refused;
        }
        if (req.params.containsKey("payType")) {
            return paymentReport(o, sid, req.p("did"));
        }
        int st = state(o);
        int role = role(o, sid);
        if (role < 0 || !shown(req, o)) {
            return Json.fail(NOT_ALLOWED);
        }
        if (st >= 7 && st <= 10) {
            return rate(req, o, role);
        }
        Object[] b = button(st, role, req.i("btnIndex", 0));
        if (b == null || b[4] == null) {
            return Json.fail(NOT_ALLOWED);
        }
        return Json.ok(apply(o, sid, b));
    }

    private static String apply(JsonObject o, String sid, Object[] b) {
        int from = state(o);
        int to = (int) b[4];
        move(o, to, sid, (String) b[3]);
        if (from == 5) {
            // the add-on was refused
            o.addProperty("addMoreContent", "");
            o.addProperty("addMoreFee", 0);
        }
        if (from == 4 && to == -2 && num(o, "paid") > 0) {
            PayApi.credit(Db.s(o, "xiadanrenSid"), num(o, "paid"), "工单取消退款（" + Db.s(o, "gid").substring(0, 8) + "）");
            o.addProperty("refunded", num(o, "paid"));
            o.addProperty("paid", 0);
            o.addProperty("gidBalance", num(o, "totalFee"));
        }
        if (to == 7) {
            // The work is accepted: the provider is paid what went through the platform, both gain experience.
            String provider = Db.s(o, "jiedanrenSid");
            if (num(o, "paid") > 0) {
                PayApi.credit(provider, num(o, "paid"), "工单收入（" + Db.s(o, "gid").substring(0, 8) + "）");
            }
            experience(provider, config("orderExperienceProvider", 20), "完成工单");
            experience(Db.s(o, "xiadanrenSid"), config("orderExperiencePlacer", 10), "工单验收完成");
        }
        return (String) b[5];
    }

    /** 7 placer rates -> 8, provider replies -> 9, placer follows up -> 10, provider replies -> 11 (订单结束). */
    private Object rate(Req req, JsonObject o, int role) {
        int st = state(o);
        if (role != (st == 7 || st == 9 ? PLACER : PROVIDER)) {
            return Json.fail(NOT_ALLOWED);
        }
        String content = req.p("plyContent").trim();
        if (content.isEmpty()) {
            return Json.fail("评价内容不能为空");
        }
        JsonObject r = new JsonObject();
        r.addProperty("gid", Db.s(o, "gid"));
        r.addProperty("jiedanrenSid", Db.s(o, "jiedanrenSid"));
        r.addProperty("xiadanrenSid", Db.s(o, "xiadanrenSid"));
        r.addProperty("sid", req.p("sid"));
        r.addProperty("step", st);
        r.addProperty("replyType", role == PLACER ? 1 : 2);
        String[] marks = {"plyGood", "plyGCZL", "plyFWTD", "plyCSSX"};
        int[] values = new int[4];
        if (st == 7) {
            values[0] = req.i("plyGood", 1);
            if (values[0] < 1 || values[0] > 3) {
                return Json.fail("评价类型有误");
            }
            for (int i = 1; i < 4; i++) {
                values[i] = req.i(marks[i], 5);
                if (values[i] < 1 || values[i] > 5) {
                    return Json.fail("评分应为1-5星");
                }
            }
            o.addProperty("gidValuationLevel", values[0]);
            o.addProperty("gidValuationGczlStar", values[1]);
            o.addProperty("gidValuationFwtdStar", values[2]);
            o.addProperty("gidValuationCssxStar", values[3]);
        }
        r.addProperty("gidGood", values[0]);
        r.addProperty("plyGCZL", values[1]);
        r.addProperty("plyFWTD", values[2]);
        r.addProperty("plyCSSX", values[3]);
        r.addProperty("isNil", req.i("isNil", 0) == 1 ? 1 : 0);
        r.addProperty("content", content);
        r.add("imgList", storeUploads(req));
        r.addProperty("pushTime", AccountApi.now());
        Db.table("ratings").add(r);
        String[] done = {"评价成功", "回复成功", "追评成功", "回复成功"};
        move(o, st + 1, req.p("sid"), done[st - 7] + "：" + content);
        return Json.ok(done[st - 7]);
    }

    /** Whether the payment (did, or the latest of this gid) has been confirmed; the real check is the billing callback. */
    private static Object paymentReport(JsonObject o, String sid, String did) {
        List<JsonObject> rows = Db.findAll("payments", p -> Db.s(o, "gid").equals(Db.s(p, "gid"))
                && sid.equals(Db.s(p, "sid")) && (did.isEmpty() || did.equals(Db.s(p, "did"))));
        if (rows.isEmpty()) {
            return Json.fail("没有找到该支付记录");
        }
        JsonObject p = rows.get(rows.size() - 1);
        return p.get("paid").getAsBoolean() ? Json.ok("支付已确认") : Json.fail("尚未收到支付结果，请稍后再试");
    }

    /** payForGid (gid, gidState, sid, did, fee): the app has it but never calls it; answers like the resend above. */
    private Object payForGid(Req req) {
        String sid = req.p("sid");
        JsonObject o = order(req.p("gid"));
        JsonObject refused = refusal(sid, o, "工单不存在", role(o, sid) == PLACER);
        if (refused != null) {
            return refused;
        }
        return paymentReport(o, sid, req.p("did"));
    }

    /** updateGidAddMore: the provider asks for the balance and optionally an add-on (content, fee): 3 -> 5. */
    private Object addMore(Req req) {
        String sid = req.p("sid");
        JsonObject o = order(req.p("gid"));
        JsonObject refused = refusal(sid, o, "工单不存在", role(o, sid) == PROVIDER && state(o) == 3 && shown(req, o));
        if (refused != null) {
            return refused;
        }
        String content = req.p("content").trim();
        double fee = req.p("fee").trim().isEmpty() ? 0 : req.d("fee", -1);
        if (fee < 0) {
            return Json.fail("增项金额有误");
        }
        if (fee > 0 && content.isEmpty()) {
            return Json.fail("增项内容不能为空");
        }
        if (fee == 0 && num(o, "gidBalance") <= 0) {
            return Json.fail("没有余额，不能催收！");
        }
        o.addProperty("addMoreContent", fee > 0 ? content : "");
        o.addProperty("addMoreFee", round2(fee));
        move(o, 5, sid, fee > 0 ? "接单人催收余款并申请增项：" + content + " " + money(fee) + "元" : "接单人催收余款");
        return Json.ok("已通知下单人付款");
    }

    /** requestDidForGid: the placer, in state 5, gets a payment id for the balance and the add-on. */
    private Object requestDid(Req req) {
        String sid = req.p("sid");
        JsonObject o = order(req.p("gid"));
        JsonObject refused = refusal(sid, o, "工单不存在", role(o, sid) == PLACER && state(o) == 5 && shown(req, o));
        if (refused != null) {
            return refused;
        }
        JsonObject p = PayApi.payment(Db.s(o, "gid"), sid, "addon", null);
        p.addProperty("amount", addonDue(o));
        return Json.ok("请完成付款", new JsonPrimitive(Db.s(p, "did")));
    }

    // ---- ratings ----

    /** getGidCommentList: the rating and replies of an order (CommentBean, the rating first). */
    private Object comments(Req req) {
        JsonObject o = order(req.p("gid"));
        if (o == null) {
            return Json.fail("工单不存在");
        }
        List<JsonObject> rows = Db.findAll("ratings", r -> Db.s(o, "gid").equals(Db.s(r, "gid")));
        if (rows.isEmpty()) {
            return Json.fail("暂无评价");
        }
        rows.sort((a, b) -> (int) (num(a, "step") - num(b, "step")));
        JsonArray data = new JsonArray();
        for (JsonObject r : rows) {
            JsonObject c = new JsonObject();
            JsonObject author = Db.userBySid(Db.s(r, "sid"));
            boolean hidden = num(r, "isNil") == 1 && num(r, "replyType") == 1;
            c.addProperty("xiadanrenSid", Db.s(r, "xiadanrenSid"));
            c.addProperty("jiedanrenSid", Db.s(r, "jiedanrenSid"));
            c.addProperty("showName", hidden ? "匿名用户" : name(author));
            c.addProperty("showPhoto", hidden ? "" : Db.s(author, "userPhoto"));
            c.addProperty("gid", Db.s(r, "gid"));
            c.addProperty("replyType", (int) num(r, "replyType"));
            c.addProperty("pushTime", Db.s(r, "pushTime"));
            for (String f : new String[]{"gidGood", "plyGCZL", "plyFWTD", "plyCSSX", "isNil"}) {
                c.addProperty(f, (int) num(r, f));
            }
            c.addProperty("gidValuationContent", Db.s(r, "content"));
            c.add("gidValuationImgList", r.getAsJsonArray("imgList").deepCopy());
            data.add(c);
        }
        return Json.ok("获取成功", data);
    }

    /** getGidPinlun: the ratings of provider jSid as {gid: AssessBean}, opType -1 all, 1 good, 2 medium, 3 bad. */
    private Object ratingsOfProvider(Req req) {
        String jSid = req.p("jSid");
        JsonObject provider = Db.userBySid(jSid);
        if (provider == null) {
            return Json.fail("该用户不存在");
        }
        int op = req.i("opType", -1);
        JsonObject data = new JsonObject();
        for (JsonObject first : Db.findAll("ratings", r -> jSid.equals(Db.s(r, "jiedanrenSid")) && num(r, "step") == 7)) {
            if (op != -1 && num(first, "gidGood") != op) {
                continue;
            }
            String gid = Db.s(first, "gid");
            JsonObject placer = Db.userBySid(Db.s(first, "xiadanrenSid"));
            boolean hidden = num(first, "isNil") == 1;
            JsonObject a = new JsonObject();
            a.addProperty("gid", gid);
            for (String f : new String[]{"gidGood", "plyGCZL", "plyFWTD", "plyCSSX", "isNil"}) {
                a.addProperty(f, (int) num(first, f));
            }
            a.addProperty("xdrName", hidden ? "匿名用户" : name(placer));
            a.addProperty("xdrPhoto", hidden ? "" : Db.s(placer, "userPhoto"));
            a.addProperty("jdrName", name(provider));
            a.addProperty("jdrPhoto", Db.s(provider, "userPhoto"));
            for (int step = 7; step <= 10; step++) {
                int n = step - 6;
                int s = step;
                JsonObject r = Db.find("ratings", x -> gid.equals(Db.s(x, "gid")) && num(x, "step") == s);
                a.addProperty("content" + n, Db.s(r, "content"));
                a.addProperty("time" + n, Db.s(r, "pushTime"));
                a.add("imgList" + n, r == null ? new JsonArray() : r.getAsJsonArray("imgList").deepCopy());
            }
            data.add(gid, a);
        }
        return Json.ok("获取成功", data);
    }

    // ---- work progress ----

    /** updateGiding (form or multipart): the provider reports progress in states 3 and 4. */
    private Object addProgress(Req req) {
        String sid = req.p("sid");
        JsonObject o = order(req.p("gid"));
        JsonObject refused = refusal(sid, o, "工单不正确", role(o, sid) == PROVIDER && (state(o) == 3 || state(o) == 4));
        if (refused != null) {
            return refused;
        }
        String content = req.p("stateContent").trim();
        if (content.isEmpty() && req.files.isEmpty()) {
            return Json.fail("不能上传空内容");
        }
        JsonObject g = new JsonObject();
        g.addProperty("gid", Db.s(o, "gid"));
        g.addProperty("sid", sid);
        g.addProperty("gidState", stateName(state(o)));
        g.addProperty("gidingContent", content);
        g.addProperty("gidingTime", AccountApi.now());
        g.add("gidingImgList", storeUploads(req));
        Db.table("giding").add(g);
        return Json.ok("进度上传成功");
    }

    /** getGiding: the progress reports of an order, newest first. */
    private Object progress(Req req) {
        String gid = req.p("gid");
        if (order(gid) == null) {
            return Json.fail("工单不存在");
        }
        List<JsonObject> rows = new ArrayList<>(Db.findAll("giding", g -> gid.equals(Db.s(g, "gid"))));
        if (rows.isEmpty()) {
            return Json.fail("暂无施工进度");
        }
        Collections.reverse(rows);
        return Json.ok("获取成功", Db.array(rows));
    }

    // ---- legacy interface/updateGidState.php ----

    /** my_sid, gid, op = a button title: applies the move that title names; data = GidState of the new state. */
    private Object legacyUpdateState(Req req) {
        String sid = req.p("my_sid");
        JsonObject o = order(req.p("gid"));
        JsonObject refused = refusal(sid, o, "工单不存在", role(o, sid) >= 0);
        if (refused != null) {
            return refused;
        }
        int role = role(o, sid);
        int st = state(o);
        String op = norm(req.p("op"));
        String message;
        if (op.isEmpty() || op.equals(norm("上传施工进度")) || op.equals(norm("上传进度"))) {
            // what follows a progress upload: no move
            if (role != PROVIDER || st != 3 && st != 4) {
                return Json.fail(NOT_ALLOWED);
            }
            message = "进度已更新";
        } else {
            Object[] found = null;
            for (Object[] b : BUTTONS) {
                if ((int) b[0] == st && (int) b[1] == role && norm((String) b[3]).equals(op)) {
                    found = b;
                }
            }
            if (found == null || found[4] == null) {
                return Json.fail(NOT_ALLOWED);
            }
            message = apply(o, sid, found);
        }
        int now = state(o);
        JsonObject data = new JsonObject();
        data.addProperty("sysStateDecode", stateName(now));
        String waiting = stateName(now);
        for (Object[] w : WAITING) {
            if ((int) w[0] == now && (int) w[1] == role) {
                waiting = (String) w[2];
            }
        }
        data.addProperty("gidStateDecode", waiting);
        for (int i = 1; i <= 2; i++) {
            Object[] b = button(now, role, i);
            data.addProperty("btn" + i, b == null ? "" : (String) b[3]);
        }
        return Json.ok(message, data);
    }

    private static String norm(String title) {
        return title.replaceAll("[\\s()（）.…]", "");
    }
}
