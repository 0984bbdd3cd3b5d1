// Stand-in routes of the user-centre (personal) calls: member card and profile edits on "members"
// (by phone), account records "accounts", coupons "coupons" (bound by their "code"), invoices
// "invoices" (limit = member "invoiceLimit" less what was invoiced), notices "notices", events
// "events", suggestions, shares, top-ups "recharges" credited by the pay callback, points (cmHost) and
// the member's share QR code (img/qr/<id>).
package com.garvoza.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;

public final class PersonalRoutes {

    private static final String V3 = "member/api/rest/v3/";

    private PersonalRoutes() {
    }

    public static void register(ApiStandIn s) {
        s.get(V3 + "findByPhone", r -> withMember(s, r, m -> ApiStandIn.ok(card(s, m))));
        s.post(V3 + "updateNameGender", r -> set(s, r, "name", r.param("name"), "gender", r.param("gender")));
        s.post(V3 + "updateCarNumber", r -> set(s, r, "carNumber", r.param("carNumber")));
        s.post(V3 + "updateEcnEcp", r -> set(s, r, "ecn", r.param("ecn"), "ecp", r.param("ecp")));
        s.post(V3 + "updateUsuallyAddress", r -> set(s, r, "usual", r.param("address"), "usualLat", r.param("lat"), "usualLng", r.param("lng")));
        s.post(V3 + "uploadPhoto", r -> set(s, r, "head", "photos/" + r.param("photo")));
        s.post(V3 + "suggestion", r -> withMember(s, r, m -> ApiStandIn.ok(add(s, "suggestions", m, "content", r.param("content")))));
        s.post(V3 + "shareSuccess", r -> withMember(s, r, m -> ApiStandIn.ok(add(s, "shares", m, "platformName", r.param("platformName")))));
        s.get(V3 + "accounts", r -> withMember(s, r, m -> ApiStandIn.ok(page(mine(s.list("accounts"), "memberId", m), r, 1))));
        s.get(V3 + "coupons", r -> withMember(s, r, m -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : mine(s.list("coupons"), "passengerId", m)) out.add(coupon(e.getAsJsonObject()));
            return ApiStandIn.ok(page(out, r, 0));
        }));
        s.post(V3 + "bindCoupon", r -> withMember(s, r, m -> {
            JsonObject c = null;
            for (JsonElement e : s.list("coupons")) {
                JsonObject o = e.getAsJsonObject();
                if (o.has("code") && o.get("code").getAsString().equalsIgnoreCase(r.param("code", ""))) c = o;
            }
            if (c == null) return ApiStandIn.fail(-1, "兑换码无效");
            if (c.has("passengerId")) return ApiStandIn.fail(-1, "该优惠券已被领取");
            c.add("passengerId", m.get("id"));
            return ApiStandIn.ok(c.get("couponId"));
        }));
        s.get(V3 + "invoiceLimit", r -> withMember(s, r, m -> ApiStandIn.ok(limit(s, m))));
        s.post(V3 + "applyInvoice", r -> withMember(s, r, m -> {
            double money = r.doubleParam("money");
            if (money <= 0 || money > limit(s, m)) return ApiStandIn.fail(-1, "超出可开票额度");
            JsonObject i = add(s, "invoices", m, "memo", r.param("remark"));
            i.addProperty("money", money);
            i.addProperty("type", r.param("type"));
            i.addProperty("status", 0);
            return ApiStandIn.ok(i.get("id"));
        }));
        s.get(V3 + "invoiceRecords", r -> withMember(s, r, m -> ApiStandIn.ok(page(mine(s.list("invoices"), "memberId", m), r, 0))));
        s.get(V3 + "notices", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (!n.has("memberId") || n.get("memberId").getAsLong() == r.longParam("memberId")) out.add(n);
            }
            return ApiStandIn.ok(page(out, r, 0));
        });
        for (String ch : new String[]{"wx", "alipay", "unionpay"}) {
            s.post("api/recharge/" + ch + "/prepay", r -> withMember(s, r, m -> recharge(s, m, ch, r.doubleParam("money"))));
        }
        // the pay provider's callback: credits a top-up and books it in the account records
        s.post("api/recharge/notify", r -> {
            JsonObject t = DaijiaRoutes.find(s.list("recharges"), "id", r.longParam("orderNo"));
            if (t == null || t.get("paid").getAsBoolean()) return ApiStandIn.fail(-1, "充值单不存在或已支付");
            t.addProperty("paid", true);
            JsonObject m = DaijiaRoutes.find(s.list("members"), "id", t.get("memberId").getAsLong());
            double money = t.get("money").getAsDouble(), balance = DaijiaRoutes.num(m, "balance", 0) + money;
            m.addProperty("balance", balance);
            JsonObject a = add(s, "accounts", m, "recordMemo", "充值");
            a.addProperty("recordId", a.get("id").getAsLong());
            a.addProperty("recirdOrderNo", t.get("id").getAsString());
            a.addProperty("recordPayType", t.get("channel").getAsString());
            a.addProperty("recordType", 1);
            a.addProperty("recordMoney", money);
            a.addProperty("recordBalance", balance);
            a.addProperty("recordCreatedStr", a.get("created").getAsLong());
            return ApiStandIn.ok(balance);
        });
        // Config.cmHost: the member's points, found by the token app/exchange gave
        s.post("point/upoint", r -> {
            JsonElement id = s.state.has("cmTokens") ? s.state.getAsJsonObject("cmTokens").get(r.param("token", "")) : null;
            JsonObject m = id == null ? null : DaijiaRoutes.find(s.list("members"), "id", id.getAsLong());
            JsonObject res = new JsonObject(), d = new JsonObject();
            res.addProperty("code", m == null ? "100001" : "000000");
            res.addProperty("msg", m == null ? "请先登录" : "成功");
            if (m != null) {
                d.addProperty("point", String.valueOf((long) DaijiaRoutes.num(m, "points", 0)));
                res.add("data", d);
            }
            return res;
        });
        s.get("api/activity/v1/centre", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (ev.has("centreActivityImage")) out.add(ev);
            }
            return ApiStandIn.ok(page(out, r, 1));
        });
        s.get("api/passenger/v1/qrInfo", r -> {
            JsonObject m = DaijiaRoutes.find(s.list("members"), "id", r.longParam("passengerId"));
            if (m == null) return ApiStandIn.fail(-5, "用户不存在");
            JsonObject q = new JsonObject();
            q.addProperty("qrUrl", s.host + "img/qr/" + m.get("id").getAsLong());
            return ApiStandIn.ok(q);
        });
        // the QR code of the member's share link
        s.get("img/qr/{passengerId}", r -> {
            JsonObject m = DaijiaRoutes.find(s.list("members"), "id", r.longParam("passengerId"));
            if (m == null) return ApiStandIn.fail(-5, "用户不存在");
            BitMatrix code = new QRCodeWriter().encode(s.state.getAsJsonObject("settings").getAsJsonObject("share").get("shareURL")
                    .getAsString() + "?introducer=" + m.get("phone").getAsString(), BarcodeFormat.QR_CODE, 240, 240);
            BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 240 * 240; i++) image.setRGB(i % 240, i / 240, code.get(i % 240, i / 240) ? 0 : 0xffffff);
            return ApiStandIn.png(image);
        });
    }

    private interface MemberCall {
        Object on(JsonObject m) throws Exception;
    }

    private static Object withMember(ApiStandIn s, ApiStandIn.Request r, MemberCall c) throws Exception {
        for (JsonElement e : s.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("phone") && m.get("phone").getAsString().equals(r.param("phone"))) return c.on(m);
        }
        return ApiStandIn.fail(-5, "用户不存在");
    }

    private static Object set(ApiStandIn s, ApiStandIn.Request r, String... kv) throws Exception {
        return withMember(s, r, m -> {
            for (int i = 0; i < kv.length; i += 2) m.addProperty(kv[i], kv[i + 1]);
            return ApiStandIn.ok(m.get("id"));
        });
    }

    private static JsonObject add(ApiStandIn s, String list, JsonObject m, String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.nextId());
        o.add("memberId", m.get("id"));
        o.addProperty("created", System.currentTimeMillis());
        o.addProperty(key, value);
        s.list(list).add(o);
        return o;
    }

    private static JsonObject card(ApiStandIn s, JsonObject m) {
        JsonObject c = new JsonObject();
        JsonObject company = DaijiaRoutes.find(s.list("companies"), "companyId", (long) DaijiaRoutes.num(m, "companyId", 1));
        double coupons = 0;
        for (JsonElement e : mine(s.list("coupons"), "passengerId", m)) {
            if (coupon(e.getAsJsonObject()).get("status").getAsInt() == 1) coupons += DaijiaRoutes.num(e.getAsJsonObject(), "couponMoney", 0);
        }
        c.add("memberId", m.get("id"));
        c.add("memberAccount", m.get("phone"));
        String[][] keys = {{"memberName", "name"}, {"memberGender", "gender"}, {"memberHead", "head"}, {"memberEcn", "ecn"},
                {"memberEcp", "ecp"}, {"memberUsual", "usual"}, {"memberCarId", "carNumber"}, {"memberType", "type"}};
        for (String[] k : keys) if (m.has(k[1])) c.add(k[0], m.get(k[1]));
        c.addProperty("memberBalance", DaijiaRoutes.num(m, "balance", 0));
        c.addProperty("memberMileage", DaijiaRoutes.num(m, "mileage", 0));
        c.addProperty("memberCoupon", coupons);
        c.addProperty("memberCompanyId", (long) DaijiaRoutes.num(m, "companyId", 1));
        if (company != null) c.add("memberCompanyName", company.get("companyName"));
        c.addProperty("memberCanSign", m.has("overdraw") && m.get("overdraw").getAsBoolean());
        c.addProperty("memberInBlackList", m.has("blackList") && m.get("blackList").getAsBoolean());
        return c;
    }

    /** A stored coupon in the user centre's shape: status 1 unused, 2 used, 3 expired. */
    private static JsonObject coupon(JsonObject c) {
        JsonObject rule = new JsonObject();
        rule.addProperty("couponType", c.has("service") ? c.get("service").getAsString() : "daijia");
        rule.addProperty("type", DaijiaRoutes.num(c, "couponType", 1) == 1 ? 1 : 0);
        rule.addProperty("money", DaijiaRoutes.num(c, "couponMoney", 0));
        rule.addProperty("discount", DaijiaRoutes.num(c, "couponDiscount", 10));
        rule.addProperty("start", (long) DaijiaRoutes.num(c, "startTime", 0));
        long end = (long) DaijiaRoutes.num(c, "endTime", Long.MAX_VALUE);
        rule.addProperty("end", end);
        JsonObject o = new JsonObject();
        o.addProperty("status", c.has("used") && c.get("used").getAsBoolean() ? 2 : end < System.currentTimeMillis() ? 3 : 1);
        o.add("couponRule", rule);
        return o;
    }

    private static double limit(ApiStandIn s, JsonObject m) {
        double used = 0;
        for (JsonElement e : mine(s.list("invoices"), "memberId", m)) used += e.getAsJsonObject().get("money").getAsDouble();
        return Math.round((DaijiaRoutes.num(m, "invoiceLimit", 0) - used) * 100) / 100.0;
    }

    private static Object recharge(ApiStandIn s, JsonObject m, String channel, double money) {
        if (money <= 0) return ApiStandIn.fail(-1, "充值金额错误");
        JsonObject t = add(s, "recharges", m, "channel", channel);
        t.addProperty("money", money);
        t.addProperty("paid", false);
        String id = t.get("id").getAsString();
        if ("wx".equals(channel)) return DaijiaRoutes.payInfo(t, money, "wx");
        // The Alipay answer is a bare query string holding the top-up id and amount. The Alipay
        // SDK expects a signed order string that also carries the app id, method, business
        // content, sign and sign type.
        return ApiStandIn.ok("alipay".equals(channel) ? "out_trade_no=" + id + "&total_amount=" + money : "union-tn-" + id + "-" + money);
    }

    private static JsonArray mine(JsonArray all, String key, JsonObject m) {
        JsonArray out = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.has(key) && o.get(key).getAsLong() == m.get("id").getAsLong()) out.add(o);
        }
        return out;
    }

    /** One page as the app reads it (content/totalElements, and total); first is the first page's number. */
    static JsonObject page(JsonArray all, ApiStandIn.Request r, int first) {
        int limit = (int) Math.max(1, r.longParam("limit")), from = (int) Math.max(0, (r.longParam("page") - first) * limit);
        JsonArray rows = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + limit); i++) rows.add(all.get(i));
        JsonObject p = new JsonObject();
        p.add("content", rows);
        p.addProperty("totalElements", all.size());
        p.addProperty("total", all.size());
        return p;
    }
}
