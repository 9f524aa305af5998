// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Accounts: login, SMS codes (the stand-in SMS gateway prints each code to stdout and keeps it in
 * table "sms"), registration, password reset, WeChat/QQ and phone binding, daily sign-in and
 * experience points (table "jy").
 */
public final class AccountApi implements Api {
    /** Experience needed to leave each level; the last level has no upper bound. */
    private static final int[] LEVEL_MAX = {100, 500, 1500, 5000, 20000};
    private static final String[] LEVEL_NAMES = {"新手会员", "铜牌会员", "银牌会员", "金牌会员", "钻石会员"};
    private static final long CODE_VALID_MS = 10 * 60 * 1000L;
    private static final int QIANDAO_POINTS = 5;
    private static final SecureRandom RANDOM = new SecureRandom();

    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("login", this::login);
        routes.put("sendMsgCode", this::sendMsgCode);
        routes.put("acountRegisterWithCall", this::registerWithCall);
        routes.put("findMyKey", this::findMyKey);
        routes.put("acountRegisterBindWxAndQQ", this::registerBindWxAndQQ);
        routes.put("", this::bindPhone);
        routes.put("uploadQianDao", this::qianDao);
    }

    // ---- shared helpers (also used by the other groups) ----

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    public static String levelName(int jy) {
        for (int i = 0; i < LEVEL_MAX.length; i++) {
            if (jy < LEVEL_MAX[i]) {
                return LEVEL_NAMES[i];
            }
        }
        return LEVEL_NAMES[LEVEL_NAMES.length - 1];
    }

    /** The experience at which the level of jy ends (the top of its progress bar). */
    public static int levelMax(int jy) {
        for (int max : LEVEL_MAX) {
            if (jy < max) {
                return max;
            }
        }
        return LEVEL_MAX[LEVEL_MAX.length - 1];
    }

    /** Adds experience to a user, recomputes the level and records the gain in table "jy". */
    public static void addExperience(String sid, int points, String content) {
        synchronized (Db.class) {
            JsonObject u = Db.userBySid(sid);
            if (u == null) {
                return;
            }
            int jy = u.has("countJy") ? u.get("countJy").getAsInt() + points : points;
            u.addProperty("countJy", jy);
            u.addProperty("level", levelName(jy));
            JsonObject row = new JsonObject();
            row.addProperty("sid", sid);
            row.addProperty("op", 0);
            row.addProperty("content", content);
            row.addProperty("points", points);
            row.addProperty("opTime", now());
            Db.table("jy").add(row);
        }
    }

    /** The code last "sent" to this phone, or null (for tests). */
    public static String lastSmsCode(String phone) {
        synchronized (Db.class) {
            List<JsonObject> rows = Db.findAll("sms", r -> phone.equals(Db.s(r, "phone")));
            return rows.isEmpty() ? null : Db.s(rows.get(rows.size() - 1), "code");
        }
    }

    /** The UserInfoBean fields of a user, as login answers them. */
    static JsonObject userInfo(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"sid", "callNumber", "WXID", "QQID", "webName", "showName", "signStrng",
                "userPhoto", "regTime", "lastLoginTime", "level"}) {
            o.addProperty(f, Db.s(u, f));
        }
        o.addProperty("countJy", u.has("countJy") ? u.get("countJy").getAsInt() : 0);
        return o;
    }

    private static JsonObject byPhone(String phone) {
        return Db.find("users", u -> phone.equals(Db.s(u, "callNumber")));
    }

    private static boolean phoneOk(String phone) {
        return phone.matches("1\\d{10}");
    }

    private static boolean pwdOk(String pwd) {
        return pwd.length() >= 6 && pwd.length() <= 20;
    }

    private static JsonObject newUser(Req req, String phone, String webName, String photo) {
        JsonObject u = new JsonObject();
        String sid = Db.newId();
        String name = !webName.isEmpty() ? webName : "用户" + (phone.length() >= 4 ? phone.substring(phone.length() - 4) : sid.substring(0, 4));
        u.addProperty("sid", sid);
        u.addProperty("callNumber", phone);
        u.addProperty("WXID", "");
        u.addProperty("QQID", "");
        u.addProperty("webName", name);
        u.addProperty("showName", name);
        u.addProperty("signStrng", "");
        u.addProperty("userPhoto", !photo.isEmpty() ? photo : req.base + "img/avatar-" + sid.substring(0, 8) + ".png");
        u.addProperty("regTime", now());
        u.addProperty("lastLoginTime", "");
        u.addProperty("countJy", 0);
        u.addProperty("level", levelName(0));
        u.addProperty("pwd", "");
        u.addProperty("curLat", 0.0);
        u.addProperty("curLon", 0.0);
        u.addProperty("inventedLat", 0.0);
        u.addProperty("inventedLon", 0.0);
        u.addProperty("realSwitchVal", 1);
        u.addProperty("inventedSwitchVal", 0);
        u.addProperty("marketIntro", "");
        u.addProperty("marketServer", "");
        u.addProperty("marketCallPhone", "");
        u.add("imgList", new JsonArray());
        Db.table("users").add(u);
        return u;
    }

    /**
     * Checks the code last sent to the phone for one of the given purposes (regType) and uses it up.
     * Returns null when it is good, else the message to show.
     */
    private static String useCode(String phone, String code, int... regTypes) {
        List<JsonObject> rows = Db.findAll("sms", r -> {
            if (!phone.equals(Db.s(r, "phone"))) {
                return false;
            }
            for (int t : regTypes) {
                if (r.get("regType").getAsInt() == t) {
                    return true;
                }
            }
            return false;
        });
        if (rows.isEmpty() || code.isEmpty()) {
            return "请先获取验证码";
        }
        JsonObject last = rows.get(rows.size() - 1);
        if (!code.equals(Db.s(last, "code"))) {
            return "验证码错误";
        }
        try {
            long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(Db.s(last, "time")).getTime();
            if (System.currentTimeMillis() - sent > CODE_VALID_MS) {
                return "验证码已过期，请重新获取";
            }
        } catch (ParseException e) {
            return "验证码已过期，请重新获取";
        }
        Db.table("sms").remove(last);
        return null;
    }

    private static JsonObject loggedIn(JsonObject u, String message) {
        u.addProperty("lastLoginTime", now());
        JsonObject o = Json.ok(message);
        o.add("userInfo", userInfo(u));
        JsonObject rz = Db.find("rz", r -> Db.s(u, "sid").equals(Db.s(r, "sid")));
        if (rz != null) {
            o.add("userRzInfo", rz.deepCopy());
        }
        return o;
    }

    // ---- handlers ----

    private Object login(Req req) {
        int type = req.i("loginType", -1);
        JsonObject u;
        if (type == 0) {
            String phone = req.p("user_call_number").trim();
            u = byPhone(phone);
            if (u == null) {
                return Json.fail("该手机号未注册");
            }
            if (Db.s(u, "pwd").isEmpty() || !Db.s(u, "pwd").equals(req.p("user_pwd"))) {
                return Json.fail("密码错误");
            }
        } else if (type == 1 || type == 2) {
            String field = type == 1 ? "WXID" : "QQID";
            String id = req.p(type == 1 ? "user_wx_id" : "user_qq_id").trim();
            u = id.isEmpty() ? null : Db.find("users", x -> id.equals(Db.s(x, field)));
            if (u == null) {
                return Json.fail(type == 1 ? "该微信还没有绑定账号" : "该QQ还没有绑定账号");
            }
            if (!req.p("user_web_name").isEmpty()) {
                u.addProperty("webName", req.p("user_web_name"));
            }
            if (!req.p("user_photo").isEmpty()) {
                u.addProperty("userPhoto", req.p("user_photo"));
            }
        } else if (type == 3) {
            u = Db.userBySid(req.p("user_sid"));
            if (u == null) {
                return Json.fail("登录已失效，请重新登录");
            }
        } else {
            return Json.fail("登录方式错误");
        }
        return loggedIn(u, "登录成功");
    }

    private Object sendMsgCode(Req req) {
        int regType = req.i("regType", -1);
        String phone = (req.p("call_number").isEmpty() ? req.p("user_call_number") : req.p("call_number")).trim();
        if (!phoneOk(phone)) {
            return Json.fail("手机号格式不正确");
        }
        JsonObject owner = byPhone(phone);
        if (regType == 0) {
            if (owner != null) {
                return Json.fail("该手机号已注册");
            }
        } else if (regType == 2) {
            if (!req.p("user_sid").isEmpty()) {
                JsonObject me = Db.userBySid(req.p("user_sid"));
                if (me == null) {
                    return Json.fail("请先登录");
                }
                if (owner != null && owner != me) {
                    return Json.fail("该手机号已被其他账号绑定");
                }
            } else if (owner == null) {
                return Json.fail("该手机号未注册");
            }
        } else if (regType != 3 && regType != 4) {
            return Json.fail("验证码类型错误");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JsonObject row = new JsonObject();
        row.addProperty("phone", phone);
        row.addProperty("code", code);
        row.addProperty("regType", regType);
        row.addProperty("time", now());
        Db.table("sms").add(row);
        System.out.println("SMS to " + phone + ": " + code);
        return Json.ok("验证码已发送");
    }

    private Object registerWithCall(Req req) {
        String phone = req.p("callNumber").trim();
        String pwd = req.p("userPwd");
        if (!phoneOk(phone)) {
            return Json.fail("手机号格式不正确");
        }
        if (!"1".equals(req.p("agree"))) {
            return Json.fail("请先同意用户注册协议");
        }
        if (!pwdOk(pwd)) {
            return Json.fail("密码长度应为6-20位");
        }
        if (byPhone(phone) != null) {
            return Json.fail("该手机号已注册");
        }
        String bad = useCode(phone, req.p("smgCode").trim(), 0);
        if (bad != null) {
            return Json.fail(bad);
        }
        newUser(req, phone, "", "").addProperty("pwd", pwd);
        return Json.ok("注册成功");
    }

    private Object findMyKey(Req req) {
        String phone = req.p("callNumber").trim();
        String pwd = req.p("pwd");
        JsonObject u = byPhone(phone);
        if (u == null) {
            return Json.fail("该手机号未注册");
        }
        if (!pwdOk(pwd)) {
            return Json.fail("密码长度应为6-20位");
        }
        String bad = useCode(phone, req.p("smgCode").trim(), 2);
        if (bad != null) {
            return Json.fail(bad);
        }
        u.addProperty("pwd", pwd);
        return Json.ok("密码重置成功");
    }

    private Object registerBindWxAndQQ(Req req) {
        int regType = req.i("regType", -1);
        if (regType != 3 && regType != 4) {
            return Json.fail("绑定类型错误");
        }
        String field = regType == 3 ? "WXID" : "QQID";
        String what = regType == 3 ? "微信" : "QQ";
        String id = req.p(regType == 3 ? "user_wx_id" : "user_qq_id").trim();
        String phone = req.p("user_call_number").trim();
        if (id.isEmpty()) {
            return Json.fail("没有" + what + "账号信息");
        }
        if (!phoneOk(phone)) {
            return Json.fail("手机号格式不正确");
        }
        if (Db.find("users", u -> id.equals(Db.s(u, field))) != null) {
            return Json.fail("该" + what + "已绑定账号");
        }
        JsonObject owner = byPhone(phone);
        if (owner != null && !Db.s(owner, field).isEmpty()) {
            return Json.fail("该手机号已绑定其他" + what);
        }
        String bad = useCode(phone, req.p("smg_code").trim(), regType);
        if (bad != null) {
            return Json.fail(bad);
        }
        if (owner == null) {
            owner = newUser(req, phone, req.p("user_web_name").trim(), req.p("user_user_photo").trim());
        }
        owner.addProperty(field, id);
        return Json.ok("绑定成功，请重新登录");
    }

    /** The phone-binding POST of a logged-in account, which carries no processName. */
    private Object bindPhone(Req req) {
        if (!"1".equals(req.p("regType"))) {
            return Json.fail("unknown processName: ");
        }
        JsonObject me = Db.userBySid(req.p("user_sid"));
        if (me == null) {
            return Json.fail("请先登录");
        }
        String phone = req.p("user_call_number").trim();
        if (!phoneOk(phone)) {
            return Json.fail("手机号格式不正确");
        }
        JsonObject owner = byPhone(phone);
        if (owner != null && owner != me) {
            return Json.fail("该手机号已被其他账号绑定");
        }
        String bad = useCode(phone, req.p("user_msg_code").trim(), 2);
        if (bad != null) {
            return Json.fail(bad);
        }
        me.addProperty("callNumber", phone);
        return Json.ok("绑定成功,请重新登录");
    }

    private Object qianDao(Req req) {
        String sid = req.p("sid");
        if (Db.userBySid(sid) == null) {
            return Json.fail("请先登录");
        }
        String today = now().substring(0, 10);
        if (Db.find("qiandao", r -> sid.equals(Db.s(r, "sid")) && today.equals(Db.s(r, "date"))) != null) {
            return Json.fail("您今天已经签过到了");
        }
        JsonObject row = new JsonObject();
        row.addProperty("sid", sid);
        row.addProperty("date", today);
        Db.table("qiandao").add(row);
        addExperience(sid, QIANDAO_POINTS, "每日签到 +" + QIANDAO_POINTS);
        return Json.ok("签到成功");
    }
}
