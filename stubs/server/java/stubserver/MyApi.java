// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The "my" pages: certification (table "rz", one row per user, and its steps in table "rz_steps"; the classes
 * come from content "rzClassInfo" of stubdata-orders.json), experience details (table "jy"), feedback (table
 * "questions_fb"), addresses (table "addresses") and the invitation QR code (qr/SID.png, made with zxing) with
 * its page (invite/SID).
 */
public final class MyApi implements Api {
    private static final String[] RZ_TEXT = {"sid", "uName", "uSex", "uId", "uBornPlace", "cId", "gName", "gScope",
            "gAdress", "gCurCityCode", "gCurCityName"};

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("getRzClassInfo", this::rzClasses);
        routes.put("updateUserRz", r -> submitRz(r, false));
        routes.put("uploadUserRzWithReplace", r -> submitRz(r, true));
        routes.put("editUserRz", this::editRz);
        routes.put("getRealGiding", this::rzSteps);
        routes.put("getMyJianyangDetails", this::experience);
        routes.put("updateQuestions", this::feedback);
        routes.put("updateMyAddress", this::addAddress);
        routes.put("getMyAddress", this::addresses);
        routes.put("getQrImage", this::qrImage);
        routes.put("qr/*", this::qrPng);
        routes.put("invite/*", this::invitePage);
    }

    // ---- certification ----

    private static JsonArray classes() {
        JsonElement c = Db.content("rzClassInfo");
        return c != null && c.isJsonObject() ? c.getAsJsonObject().getAsJsonArray("classes") : new JsonArray();
    }

    private static String rzStateName(int state) {
        switch (state) {
            case 0:
                return "未提交";
            case 1:
                return "待付款";
            case 2:
                return "审核中";
            case 3:
                return "审核未通过";
            case 8:
                return "已认证";
            default:
                return "认证处理中";
        }
    }

    private static void step(JsonObject rz, String content) {
        int state = (int) OrderApi.num(rz, "rzState");
        JsonObject s = new JsonObject();
        s.addProperty("sid", Db.s(rz, "sid"));
        s.addProperty("gid", Db.s(rz, "gid"));
        s.addProperty("gidState", state);
        s.addProperty("gidStateString", rzStateName(state));
        s.addProperty("gidingContent", content);
        s.addProperty("stateChangeTime", (int) (System.currentTimeMillis() / 1000));
        s.addProperty("stateChangeTimeString", AccountApi.now());
        Db.table("rz_steps").add(s);
    }

    /** The certification fee is paid (PayApi): rzState 1 -> 8 with rzTime and expireTime. */
    static boolean certify(JsonObject rz) {
        if (OrderApi.num(rz, "rzState") != 1) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();
        JsonElement years = Db.content("payConfig");
        c.add(Calendar.YEAR, years != null && years.isJsonObject() && years.getAsJsonObject().has("rzYears")
                ? years.getAsJsonObject().get("rzYears").getAsInt() : 1);
        rz.addProperty("rzState", 8);
        rz.addProperty("rzStateString", rzStateName(8));
        rz.addProperty("rzTime", f.format(now));
        rz.addProperty("expireTime", f.format(c.getTime()));
        step(rz, "认证费用已支付，认证通过，有效期至" + f.format(c.getTime()));
        return true;
    }

    private Object rzClasses(Req req) {
        return Json.ok("获取成功", classes().deepCopy());
    }

    /** updateUserRz (rzState 0) / uploadUserRzWithReplace (rzState 3): passData = UserRzInfoBean, uploadFile[] = ID front, back[, licence]. */
    private Object submitRz(Req req, boolean replace) {
        JsonObject in = OrderApi.parse(req.p("passData"));
        if (in == null) {
            return Json.fail("认证信息有误");
        }
        String sid = Db.s(in, "sid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("没有登录，请先登录");
        }
        JsonObject old = Db.find("rz", r -> sid.equals(Db.s(r, "sid")));
        int oldState = old == null ? 0 : (int) OrderApi.num(old, "rzState");
        if (replace ? oldState != 3 : oldState != 0) {
            return Json.fail(replace ? "当前认证状态不允许该操作" : "认证资料已提交，请勿重复提交");
        }
        int classCode = (int) OrderApi.num(in, "rzClassCode");
        int typeCode = (int) OrderApi.num(in, "rzTypeCode");
        JsonObject cls = null;
        JsonObject type = null;
        for (JsonElement c : classes()) {
            for (JsonElement t : c.getAsJsonObject().getAsJsonArray("data")) {
                if (OrderApi.num(t.getAsJsonObject(), "code") == typeCode && OrderApi.num(c.getAsJsonObject(), "code") == classCode) {
                    cls = c.getAsJsonObject();
                    type = t.getAsJsonObject();
                }
            }
        }
        if (type == null) {
            return Json.fail("没有选择认证行业");
        }
        if (Db.s(in, "uName").trim().isEmpty()) {
            return Json.fail("姓名不能为空");
        }
        if (Db.s(in, "uSex").trim().isEmpty()) {
            return Json.fail("性别必须选择");
        }
        if (Db.s(in, "uId").trim().length() != 18) {
            return Json.fail("身份证号格式不正确");
        }
        boolean store = classCode == 1002;
        if (store && (Db.s(in, "cId").trim().length() <= 5 || Db.s(in, "gName").trim().length() <= 2
                || Db.s(in, "gAdress").trim().length() <= 2 || Db.s(in, "gScope").trim().length() <= 2
                || OrderApi.num(in, "gLat") <= 0 || OrderApi.num(in, "gLon") <= 0)) {
            return Json.fail("公司信息不完整");
        }
        if (req.files.size() < (store ? 3 : 2)) {
            return Json.fail(store ? "请上传身份证正反面和营业执照照片" : "请上传身份证正反面照片");
        }
        JsonArray images = OrderApi.storeUploads(req);
        JsonObject rz = old != null ? old : new JsonObject();
        if (old == null) {
            Db.table("rz").add(rz);
        }
        if (!replace) {
            rz.addProperty("gid", Db.newId());
        }
        for (String f : RZ_TEXT) {
            rz.addProperty(f, Db.s(in, f).trim());
        }
        double fee = OrderApi.num(type, "price");
        double bx = classCode == 1002 || classCode == 1003 || OrderApi.num(in, "rzBx") < 200 ? 0 : 200;
        rz.addProperty("rzClassCode", classCode);
        rz.addProperty("rzClassString", Db.s(cls, "string"));
        rz.addProperty("rzTypeCode", typeCode);
        rz.addProperty("rzTypeString", Db.s(type, "text"));
        rz.addProperty("rzFee", fee);
        rz.addProperty("rzBx", bx);
        rz.addProperty("rzTotalFee", fee + bx);
        rz.addProperty("uIDForceImg", images.get(0).getAsString());
        rz.addProperty("uIDBackImg", images.get(1).getAsString());
        rz.addProperty("gIDForceImg", images.size() > 2 ? images.get(2).getAsString() : "");
        rz.addProperty("gLat", OrderApi.num(in, "gLat"));
        rz.addProperty("gLon", OrderApi.num(in, "gLon"));
        rz.addProperty("submitTime", AccountApi.now());
        rz.addProperty("rzTime", "");
        rz.addProperty("expireTime", "");
        rz.addProperty("rzState", 1);
        rz.addProperty("rzStateString", rzStateName(1));
        step(rz, (replace ? "认证资料已重新提交" : "认证资料已提交") + "，请支付认证费用" + OrderApi.money(fee + bx) + "元");
        return Json.ok("认证资料提交成功，请支付认证费用", rz.deepCopy());
    }

    /** editUserRz (sid, gid, rzBx "200" | "0") while the fee is unpaid. */
    private Object editRz(Req req) {
        String sid = req.p("sid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        JsonObject rz = Db.find("rz", r -> sid.equals(Db.s(r, "sid")) && req.p("gid").equals(Db.s(r, "gid")));
        if (rz == null) {
            return Json.fail("认证信息不存在");
        }
        if (OrderApi.num(rz, "rzState") != 1) {
            return Json.fail("当前认证状态不允许该操作");
        }
        int bx = req.i("rzBx", -1);
        int cls = (int) OrderApi.num(rz, "rzClassCode");
        if (bx != 0 && bx != 200 || bx == 200 && (cls == 1002 || cls == 1003)) {
            return Json.fail("保险选项有误");
        }
        rz.addProperty("rzBx", bx);
        rz.addProperty("rzTotalFee", OrderApi.num(rz, "rzFee") + bx);
        return Json.ok("保险已" + (bx > 0 ? "添加" : "取消"), rz.deepCopy());
    }

    /** getRealGiding (sid, gid): the steps of the certification. */
    private Object rzSteps(Req req) {
        String sid = req.p("sid");
        String gid = req.p("gid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        List<JsonObject> rows = Db.findAll("rz_steps", s -> sid.equals(Db.s(s, "sid")) && gid.equals(Db.s(s, "gid")));
        if (rows.isEmpty()) {
            return Json.fail("暂无认证进度");
        }
        return Json.ok("获取成功", Db.array(rows));
    }

    // ---- experience, feedback, addresses ----

    /** getMyJianyangDetails: top-level jyCount, jyLevel, jyLevalMaxVal and dataList (newest first). */
    private Object experience(Req req) {
        String sid = req.p("sid");
        JsonObject u = Db.userBySid(sid);
        int jy = (int) OrderApi.num(u, "countJy");
        JsonObject a = u == null ? Json.fail("请先登录") : Json.ok("获取成功");
        a.addProperty("jyCount", jy);
        a.addProperty("jyLevel", u == null ? AccountApi.levelName(0) : Db.s(u, "level"));
        a.addProperty("jyLevalMaxVal", AccountApi.levelMax(jy));
        a.add("dataList", OrderApi.dataList("jy", sid, "op", "content", "opTime"));
        return a;
    }

    /** updateQuestions (sid, user_question, user_relation). */
    private Object feedback(Req req) {
        String sid = req.p("sid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        String question = req.p("user_question").trim();
        if (question.length() <= 10) {
            return Json.fail("问题描述不能太短");
        }
        JsonObject q = new JsonObject();
        q.addProperty("sid", sid);
        q.addProperty("question", question);
        q.addProperty("relation", req.p("user_relation").trim());
        q.addProperty("time", AccountApi.now());
        Db.table("questions_fb").add(q);
        return Json.ok("提交成功，感谢您的反馈");
    }

    /** updateMyAddress (sid, userName, callPhone, region, address, isDefault "1"|"0"): adds an address. */
    private Object addAddress(Req req) {
        String sid = req.p("sid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        String name = req.p("userName").trim();
        String phone = req.p("callPhone").trim();
        String region = req.p("region").trim();
        String address = req.p("address").trim();
        if (name.isEmpty()) {
            return Json.fail("联系人不能为空");
        }
        if (!phone.matches("1\\d{10}")) {
            return Json.fail("联系电话格式不正确");
        }
        if (region.isEmpty()) {
            return Json.fail("请选择所在地区");
        }
        if (address.isEmpty()) {
            return Json.fail("详细地址不能为空");
        }
        List<JsonObject> mine = Db.findAll("addresses", x -> sid.equals(Db.s(x, "sid")));
        boolean isDefault = mine.isEmpty() || req.i("isDefault", 0) == 1;
        if (isDefault) {
            for (JsonObject x : mine) {
                x.addProperty("isDefault", 0);
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("aid", Db.newId());
        a.addProperty("sid", sid);
        a.addProperty("userName", name);
        a.addProperty("callPhone", phone);
        a.addProperty("region", region);
        a.addProperty("address", address);
        a.addProperty("isDefault", isDefault ? 1 : 0);
        a.addProperty("createTime", AccountApi.now());
        Db.table("addresses").add(a);
        return Json.ok("地址已保存", a.deepCopy());
    }

    /** getMyAddress (sid): the addresses, the default one first, then newest first. */
    private Object addresses(Req req) {
        String sid = req.p("sid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        List<JsonObject> rows = Db.findAll("addresses", x -> sid.equals(Db.s(x, "sid")));
        Collections.reverse(rows);
        rows.sort((x, y) -> (int) (OrderApi.num(y, "isDefault") - OrderApi.num(x, "isDefault")));
        JsonObject a = rows.isEmpty() ? Json.fail("您还没有添加地址") : Json.ok("获取成功");
        a.add("data", Db.array(rows));
        return a;
    }

    // ---- invitation ----

    /** getQrImage (sid): top-level qrcode = the address of the QR image of the invitation page. */
    private Object qrImage(Req req) {
        String sid = req.p("sid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        JsonObject a = Json.ok("获取成功");
        a.addProperty("qrcode", req.base + "qr/" + sid + ".png");
        a.addProperty("inviteUrl", req.base + "invite/" + sid);
        return a;
    }

    /** qr/SID.png: a PNG QR code of the invitation page of that user. */
    private Object qrPng(Req req) throws WriterException, IOException {
        String sid = req.path.substring("qr/".length()).replaceFirst("\\.png$", "");
        if (Db.userBySid(sid) == null) {
            return null;
        }
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 2);
        BitMatrix m = new QRCodeWriter().encode(req.base + "invite/" + sid, BarcodeFormat.QR_CODE, 300, 300, hints);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** invite/SID: the page the QR code opens. */
    private Object invitePage(Req req) {
        JsonObject u = Db.userBySid(req.path.substring("invite/".length()));
        if (u == null) {
            return null;
        }
        String name = OrderApi.name(u).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>邀请您加入</title></head>"
                + "<body style=\"font-size:16px;line-height:1.6;padding:8px;text-align:center\">"
                + "<img src=\"" + Db.s(u, "userPhoto") + "\" style=\"width:80px;height:80px;border-radius:40px\">"
                + "<h2>" + name + " 邀请您加入</h2><p>注册后即可找工匠、下工单、看装修问答。</p>"
                + "<p><a href=\"" + req.base + "protocal/protocalRegister.html\">注册协议</a></p></body></html>";
    }
}
