// Part of the stand-in for the app's backend, which cannot be had here (see StubServer and the README).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Map;

/**
 * Payments and the wallet. The legacy pay paths (interface/alipay.php, wxpay.php) keep a pending payment in
 * table "payments" and answer what the billing SDK needs; the billing stand-ins answer unpaid, so a payment
 * only takes effect through markPaid (the billing callback, or tests). interface/walletPay.php pays at once
 * from users.money. Wallet history is table "wallet"; the bound Alipay account is kept on the user.
 */
public final class PayApi implements Api {
    @Override
    public void register(Map<String, Handler> routes) {
        routes.put("interface/alipay.php", r -> billing(r, "alipay"));
        routes.put("interface/wxpay.php", r -> billing(r, "wxpay"));
        routes.put("interface/walletPay.php", this::walletPay);
        routes.put("getWalletCount", this::walletCount);
        routes.put("getWalletAcount", this::walletAccount);
        routes.put("bindAcountForAlipay", r -> bindAlipay(r, "sid", "name", "idCode", "acount"));
        routes.put("interface/bindAlipayCount.php", r -> bindAlipay(r, "sid", "userName", "usrId", "alipayCount"));
        routes.put("walletToAlipay", this::withdraw);
    }

    // ---- for tests and for the other groups ----

    /**
     * Applies a successful payment, as the billing callback would: gidOrDid is a payment id (did) or the gid of
     * an order (state 0: its whole total, state 5: balance and add-on) or of a certification (rzState 1).
     * Returns false when there is nothing to pay.
     */
    public static boolean markPaid(String gidOrDid) {
        synchronized (Db.class) {
            JsonObject p = Db.find("payments", x -> gidOrDid.equals(Db.s(x, "did")) && !x.get("paid").getAsBoolean());
            if (p == null) {
                List<JsonObject> open = Db.findAll("payments", x -> gidOrDid.equals(Db.s(x, "gid")) && !x.get("paid").getAsBoolean());
                p = open.isEmpty() ? null : open.get(open.size() - 1);
            }
            if (p == null) {
                JsonObject o = OrderApi.order(gidOrDid);
                JsonObject rz = Db.find("rz", r -> gidOrDid.equals(Db.s(r, "gid")));
                if (o != null && (OrderApi.state(o) == 0 || OrderApi.state(o) == 5)) {
                    boolean first = OrderApi.state(o) == 0;
                    p = payment(gidOrDid, Db.s(o, "xiadanrenSid"), first ? "order" : "addon", null);
                    p.addProperty("amount", first ? OrderApi.num(o, "totalFee") : OrderApi.addonDue(o));
                } else if (rz != null && OrderApi.num(rz, "rzState") == 1) {
                    p = payment(gidOrDid, Db.s(rz, "sid"), "rz", null);
                    p.addProperty("amount", OrderApi.num(rz, "rzTotalFee"));
                } else {
                    return false;
                }
            }
            return apply(p);
        }
    }

    /** Adds money to a user's wallet (users.money) with a history row. */
    public static void credit(String sid, double amount, String content) {
        synchronized (Db.class) {
            JsonObject u = Db.userBySid(sid);
            if (u == null) {
                return;
            }
            u.addProperty("money", OrderApi.round2(OrderApi.num(u, "money") + amount));
            walletRow(sid, 1, content + " +" + OrderApi.money(amount) + "元", amount);
        }
    }

    /** Takes money from a user's wallet (users.money) with a history row. */
    private static void debit(JsonObject u, double amount, String content) {
        u.addProperty("money", OrderApi.round2(OrderApi.num(u, "money") - amount));
        walletRow(Db.s(u, "sid"), 2, content + " -" + OrderApi.money(amount) + "元", -amount);
    }

    /** The unpaid payment row of this gid and kind (the one named did when given), made when there is none. */
    static JsonObject payment(String gid, String sid, String kind, String did) {
        List<JsonObject> open = Db.findAll("payments", x -> gid.equals(Db.s(x, "gid")) && kind.equals(Db.s(x, "kind"))
                && sid.equals(Db.s(x, "sid")) && !x.get("paid").getAsBoolean() && (did == null || did.equals(Db.s(x, "did"))));
        if (!open.isEmpty()) {
            return open.get(open.size() - 1);
        }
        JsonObject p = new JsonObject();
        p.addProperty("did", Db.newId());
        p.addProperty("gid", gid);
        p.addProperty("sid", sid);
        p.addProperty("kind", kind);
        p.addProperty("amount", 0);
        p.addProperty("paid", false);
        p.addProperty("payType", "");
        p.addProperty("createTime", AccountApi.now());
        Db.table("payments").add(p);
        return p;
    }

    private static boolean apply(JsonObject p) {
        double amount = OrderApi.num(p, "amount");
        String kind = Db.s(p, "kind");
        boolean done;
        if ("rz".equals(kind)) {
            JsonObject rz = Db.find("rz", r -> Db.s(p, "gid").equals(Db.s(r, "gid")));
            done = rz != null && MyApi.certify(rz);
        } else {
            JsonObject o = OrderApi.order(Db.s(p, "gid"));
            done = o != null && OrderApi.applyPayment(o, amount, kind);
        }
        if (done) {
            p.addProperty("paid", true);
            p.addProperty("paidTime", AccountApi.now());
        }
        return done;
    }

    private static void walletRow(String sid, int payClass, String content, double amount) {
        JsonObject w = new JsonObject();
        w.addProperty("sid", sid);
        w.addProperty("payClass", payClass);
        w.addProperty("payContent", content);
        w.addProperty("payTime", AccountApi.now());
        w.addProperty("amount", amount);
        Db.table("wallet").add(w);
    }

    // ---- paying ----

    /**
     * The payment the pay form asks for (body, totalfee, sid, gid, gidType 4 order / 0 certification, did when an
     * add-on), stored unpaid with its amount; or the reason it is refused.
     */
    private static Object pending(Req req, String payType) {
        String sid = req.p("sid");
        String gid = req.p("gid");
        double amount = OrderApi.round2(req.d("totalfee", -1));
        int gidType = req.i("gidType", -1);
        String kind;
        double min;
        double max;
        if (gidType == 4) {
            JsonObject o = OrderApi.order(gid);
            if (o == null) {
                return "工单不存在";
            }
            int st = OrderApi.state(o);
            if (OrderApi.role(o, sid) != OrderApi.PLACER || st != 0 && st != 5) {
                return OrderApi.NOT_ALLOWED;
            }
            double total = OrderApi.num(o, "totalFee");
            kind = st == 0 ? "order" : "addon";
            max = st == 0 ? total : OrderApi.addonDue(o);
            // a new order over 5000 may be started with its 10% deposit
            min = st == 0 && total > 5000 ? OrderApi.round2(total * 0.1) : max;
        } else if (gidType == 0) {
            JsonObject rz = Db.find("rz", r -> sid.equals(Db.s(r, "sid")) && gid.equals(Db.s(r, "gid")));
            if (rz == null) {
                return "认证信息不存在";
            }
            if (OrderApi.num(rz, "rzState") != 1) {
                return OrderApi.NOT_ALLOWED;
            }
            kind = "rz";
            min = max = OrderApi.num(rz, "rzTotalFee");
        } else {
            return "支付类型错误";
        }
        if (amount <= 0 || amount < min - 0.01 || amount > max + 0.01) {
            return "支付金额有误";
        }
        String did = req.p("did");
        if (!did.isEmpty() && Db.find("payments", x -> did.equals(Db.s(x, "did")) && gid.equals(Db.s(x, "gid"))
                && !x.get("paid").getAsBoolean()) == null) {
            return "支付单号无效";
        }
        JsonObject p = payment(gid, sid, kind, did.isEmpty() ? null : did);
        p.addProperty("amount", amount);
        p.addProperty("payType", payType);
        p.addProperty("body", req.p("body"));
        return p;
    }

    /** interface/alipay.php and wxpay.php: a pending payment and what the billing SDK is started with. */
    private Object billing(Req req, String payType) throws UnsupportedEncodingException {
        if (Db.userBySid(req.p("sid")) == null) {
            return Json.fail("请先登录");
        }
        Object p = pending(req, payType);
        if (p instanceof String) {
            return Json.fail((String) p);
        }
        JsonObject pay = (JsonObject) p;
        JsonObject a = Json.ok("订单已生成");
        String did = Db.s(pay, "did");
        String amount = OrderApi.money(OrderApi.num(pay, "amount"));
        if (payType.equals("alipay")) {
            String info = "app_id=" + config("alipayAppId") + "&out_trade_no=" + did + "&total_fee=" + amount
                    + "&subject=" + URLEncoder.encode(Db.s(pay, "body"), "UTF-8");
            a.addProperty("orderInfo", info + "&sign=" + md5(info));
        } else {
            a.addProperty("appid", config("wxAppId"));
            a.addProperty("partnerid", config("wxPartnerId"));
            a.addProperty("prepayid", "wx" + did);
            a.addProperty("noncestr", Db.newId().substring(0, 16));
            a.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            a.addProperty("sign", md5("appid=" + config("wxAppId") + "&noncestr=" + a.get("noncestr").getAsString()
                    + "&package=Sign=WXPay&partnerid=" + config("wxPartnerId") + "&prepayid=wx" + did
                    + "&timestamp=" + a.get("timestamp").getAsString()).toUpperCase());
        }
        return a;
    }

    /** interface/walletPay.php: pays at once from the wallet when the balance is enough. */
    private Object walletPay(Req req) {
        String sid = req.p("sid");
        JsonObject u = Db.userBySid(sid);
        if (u == null) {
            return Json.fail("请先登录");
        }
        JsonObject rz = Db.find("rz", r -> sid.equals(Db.s(r, "sid")));
        if (rz != null && OrderApi.num(rz, "rzState") == 8) {
            return Json.fail("认证业务员不能用钱包支付工单");
        }
        Object p = pending(req, "wallet");
        if (p instanceof String) {
            return Json.fail((String) p);
        }
        JsonObject pay = (JsonObject) p;
        double amount = OrderApi.num(pay, "amount");
        if (OrderApi.num(u, "money") < amount - 0.001) {
            return Json.fail("余额不足");
        }
        debit(u, amount, "钱包支付：" + Db.s(pay, "body"));
        apply(pay);
        return Json.ok("支付成功");
    }

    // ---- the wallet ----

    /** getWalletCount: top-level money and dataList (Bean_wallet_details, newest first). */
    private Object walletCount(Req req) {
        String sid = req.p("sid");
        JsonObject u = Db.userBySid(sid);
        JsonObject a = u == null ? Json.fail("请先登录") : Json.ok("获取成功");
        a.addProperty("money", OrderApi.num(u, "money"));
        a.add("dataList", OrderApi.dataList("wallet", sid, "payClass", "payContent", "payTime"));
        return a;
    }

    /** getWalletAcount (type 1 = Alipay): err 1 with the bound account in data. */
    private Object walletAccount(Req req) {
        JsonObject u = Db.userBySid(req.p("sid"));
        if (u == null) {
            return Json.fail("请先登录");
        }
        if (req.i("type", -1) != 1) {
            return Json.fail("暂不支持该账户类型");
        }
        if (Db.s(u, "alipayAcount").isEmpty()) {
            return Json.fail("还没有绑定支付宝账户");
        }
        return Json.ok("已绑定支付宝账户", new JsonPrimitive(Db.s(u, "alipayAcount")));
    }

    private Object bindAlipay(Req req, String sidKey, String nameKey, String idKey, String accountKey) {
        JsonObject u = Db.userBySid(req.p(sidKey));
        if (u == null) {
            return Json.fail("请先登录");
        }
        String name = req.p(nameKey).trim();
        String id = req.p(idKey).trim();
        String account = req.p(accountKey).trim();
        if (name.isEmpty()) {
            return Json.fail("姓名不能为空");
        }
        if (id.length() != 18) {
            return Json.fail("身份证号码不正确");
        }
        if (account.isEmpty()) {
            return Json.fail("支付宝帐号不能为空");
        }
        u.addProperty("alipayName", name);
        u.addProperty("alipayIdCode", id);
        u.addProperty("alipayAcount", account);
        return Json.ok("支付宝账户绑定成功", new JsonPrimitive(account));
    }

    /** walletToAlipay (sid, acount, totalFee, type): withdraws to the bound Alipay account. */
    private Object withdraw(Req req) {
        String sid = req.p("sid");
        JsonObject u = Db.userBySid(sid);
        if (u == null) {
            return Json.fail("请先登录");
        }
        if (req.i("type", -1) != 1) {
            return Json.fail("暂不支持该提现方式");
        }
        if (Db.s(u, "alipayAcount").isEmpty() || !Db.s(u, "alipayAcount").equals(req.p("acount").trim())) {
            return Json.fail("请先绑定支付宝账户");
        }
        double amount = OrderApi.round2(req.d("totalFee", -1));
        if (amount <= 0) {
            return Json.fail("提现金额有误");
        }
        if (amount > OrderApi.num(u, "money") + 0.001) {
            return Json.fail("余额不足，不能提现");
        }
        debit(u, amount, "提现到支付宝（" + Db.s(u, "alipayAcount") + "）");
        return Json.ok("提现申请已提交");
    }

    private static String config(String key) {
        JsonElement c = Db.content("payConfig");
        return c != null && c.isJsonObject() ? Db.s(c.getAsJsonObject(), key) : "";
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
