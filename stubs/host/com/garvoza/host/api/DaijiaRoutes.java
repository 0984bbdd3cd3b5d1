// Stand-in routes of the designated-driver (daijia) calls: drivers, coupons, price, orders, their
// prepay and settlement. Orders live in the list "djOrders"; drivers in "drivers" (service
// "daijia", with lat/lng); coupons in "coupons"; members (with "balance") in "members".
package com.garvoza.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class DaijiaRoutes {

    private DaijiaRoutes() {
    }

    public static void register(ApiStandIn s) {
        s.post("member/api/rest/v3/queryNearDrivers", r -> ApiStandIn.ok(near(s, "daijia", r.doubleParam("latitude"), r.doubleParam("longitude"), 50)));
        s.get("api/daijia/listValidCouponsByPassenger", r -> ApiStandIn.ok(coupons(s, r.longParam("passengerId"), "daijia")));
        s.get("api/daijia/getPrice", r -> ApiStandIn.ok(budget(r.doubleParam("mileage"), (int) r.longParam("time"), 30, 5, 4, 0.5)));
        s.post("api/daijia/create", r -> create(s, r));
        s.post("api/daijia/prepay", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null) return ApiStandIn.fail(-1, "订单不存在");
            if (o.get("preyMoney").getAsDouble() > 0) return ApiStandIn.fail(-1, "订单已预付");
            double money = o.get("budgetPay").getAsDouble();
            String err = charge(s, o.get("passengerId").getAsLong(), r.param("payType"), money);
            if (err != null) return ApiStandIn.fail(-1, err);
            o.addProperty("preyMoney", money);
            return ApiStandIn.ok(o.get("id"));
        });
        s.post("api/daijia/alipay/prepay", r -> payInfo(order(s, r.longParam("orderId")), r.doubleParam("budgetPay"), "alipay"));
        s.post("api/daijia/wxpay/prepay", r -> payInfo(order(s, r.longParam("orderId")), r.doubleParam("budgetPay"), "wx"));
        s.post("api/daijia/unionpay/prepay", r -> payInfo(order(s, r.longParam("orderId")), -1, "union"));
        s.post("api/daijia/bestpay/prepay", r -> payInfo(order(s, r.longParam("orderId")), -1, "best"));
        s.get("api/daijia/findOne", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(o);
        });
        s.get("api/daijia/queryDriverPlace", r -> {
            JsonObject d = find(s.list("drivers"), "driverId", r.longParam("employId"));
            return d == null ? ApiStandIn.fail(-1, "司机不存在") : ApiStandIn.ok(place(d));
        });
        s.get("api/daijia/reminder", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || o.get("status").getAsInt() > 1) return ApiStandIn.fail(-1, "订单已被接单或已结束");
            o.addProperty("reminders", o.has("reminders") ? o.get("reminders").getAsInt() + 1 : 1);
            return ApiStandIn.ok(o.get("reminders"));
        });
        s.post("api/daijia/review", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || o.get("status").getAsInt() != 3 && o.get("status").getAsInt() != 6) return ApiStandIn.fail(-1, "订单未完成");
            if (o.get("review").getAsBoolean()) return ApiStandIn.fail(-1, "订单已评价");
            o.addProperty("review", true);
            o.addProperty("orderScore", r.doubleParam("score"));
            o.addProperty("reviewContent", r.param("content"));
            return ApiStandIn.ok(o.get("id"));
        });
        s.get("api/daijia/orders", r -> ApiStandIn.ok(page(s.list("djOrders"), "passengerId", r.longParam("passengerId"),
                (int) r.longParam("page"), (int) r.longParam("rows"))));
        // settlement (base.api calls of daijia's PayActivity)
        s.get("api/daijia/clientPayData", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(payData(s, o));
        });
        s.get("api/daijia/checkTask", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(o.get("status").getAsInt() == 3);
        });
        s.get("api/daijia/wxAfterPay", r -> payInfo(order(s, r.longParam("orderId")), -1, "wx"));
        s.get("api/daijia/aliAfterPay", r -> payInfo(order(s, r.longParam("orderId")), -1, "alipay"));
        s.get("api/daijia/finishTask", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || !o.get("treatment").getAsBoolean()) return ApiStandIn.fail(-1, "订单不能结算");
            String err = charge(s, o.get("passengerId").getAsLong(), r.param("payType"), payData(s, o).get("payMoney").getAsDouble());
            if (err != null) return ApiStandIn.fail(-1, err);
            useCoupon(s, o);
            o.addProperty("status", 3);
            o.addProperty("treatment", false);
            return ApiStandIn.ok(o.get("id"));
        });
        s.post("api/daijia/unionpay/afterpay", r -> payInfo(order(s, r.longParam("orderId")), -1, "union"));
        s.post("api/daijia/bestpay/afterpay", r -> payInfo(order(s, r.longParam("orderId")), -1, "best"));
    }

    private static Object create(ApiStandIn s, ApiStandIn.Request r) {
        long passengerId = r.longParam("passengerId");
        if (passengerId == 0) return ApiStandIn.fail(-5, "请先登录");
        for (JsonElement e : s.list("djOrders")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("passengerId").getAsLong() == passengerId && o.get("status").getAsInt() <= 2) {
                return ApiStandIn.fail(-54, "您有未完成的订单");
            }
        }
        JsonObject o = new JsonObject();
        long id = s.nextId();
        o.addProperty("id", id);
        o.addProperty("status", 0);
        o.addProperty("treatment", false);
        o.addProperty("review", false);
        o.addProperty("bookStatus", r.longParam("serverTime") > System.currentTimeMillis() + 600000 ? 1 : 0);
        for (String k : new String[]{"passengerName", "passengerPhone", "channelName", "startAddress", "startAddressDetail",
                "endAddress", "endAddressDetail", "userPhone"}) {
            o.addProperty(k, r.param(k));
        }
        for (String k : new String[]{"passengerId", "companyId", "serverTime", "couponId"}) {
            o.addProperty(k, r.longParam(k));
        }
        for (String k : new String[]{"startLat", "startLng", "endLat", "endLng", "budgetPay"}) {
            o.addProperty(k, r.doubleParam(k));
        }
        o.addProperty("preyMoney", 0.0);
        o.addProperty("employId", 0);
        s.list("djOrders").add(o);
        boolean prePay = s.state.has("djPrePay") && s.state.get("djPrePay").getAsBoolean();
        JsonObject res = new JsonObject();
        res.addProperty("orderId", id);
        res.addProperty("prePay", prePay);
        res.addProperty("budgetPay", o.get("budgetPay").getAsDouble());
        JsonObject member = find(s.list("members"), "id", passengerId);
        ZhuancheRoutes.payWays(s, res);
        res.addProperty("overdraw", member != null && member.has("overdraw") && member.get("overdraw").getAsBoolean());
        return ApiStandIn.ok(res);
    }

    /** Fare: start price covers startKm, then per km and per minute; mileage and minutes from the route. */
    static JsonObject budget(double km, int minutes, double start, double startKm, double perKm, double perMin) {
        JsonObject b = new JsonObject();
        double mileagePrice = Math.round(Math.max(0, km - startKm) * perKm * 100) / 100.0;
        double timePrice = Math.round(minutes * perMin * 100) / 100.0;
        b.addProperty("startPrice", start);
        b.addProperty("mileage", km);
        b.addProperty("mileagePrice", mileagePrice);
        b.addProperty("travelTime", minutes);
        b.addProperty("travelTimePrice", timePrice);
        b.addProperty("money", start + mileagePrice + timePrice);
        b.addProperty("success", true);
        b.addProperty("pay_detail", "起步价" + start + "元(含" + startKm + "公里)，超出每公里" + perKm + "元，每分钟" + perMin + "元");
        return b;
    }

    static JsonArray near(ApiStandIn s, String service, double lat, double lng, double km) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("drivers")) {
            JsonObject d = e.getAsJsonObject();
            if ((!d.has("service") || service.equals(d.get("service").getAsString()))
                    && Math.hypot(d.get("lat").getAsDouble() - lat, d.get("lng").getAsDouble() - lng) * 111 <= km) {
                JsonObject found = d.deepCopy();   // the app's Driver reads its place as latitude/longitude
                found.add("latitude", d.get("lat"));
                found.add("longitude", d.get("lng"));
                out.add(found);
            }
        }
        return out;
    }

    static JsonArray coupons(ApiStandIn s, long passengerId, String service) {
        JsonArray out = new JsonArray();
        long now = System.currentTimeMillis();
        for (JsonElement e : s.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if ((!c.has("passengerId") || c.get("passengerId").getAsLong() == passengerId)
                    && (!c.has("service") || service.equals(c.get("service").getAsString()))
                    && !(c.has("used") && c.get("used").getAsBoolean())
                    && (!c.has("endTime") || c.get("endTime").getAsLong() > now)) {
                out.add(c);
            }
        }
        return out;
    }

    /** Money a coupon takes off, as the app counts it: type 1 a fixed sum, type 0 a discount in tenths (whole yuan). */
    static double couponOff(JsonObject c, double amount) {
        if (c == null) return 0;
        int type = c.get("couponType").getAsInt();
        if (type == 0) return (int) (amount * (1 - 0.1 * num(c, "couponDiscount", 10)));
        return type == 1 ? Math.min(amount, num(c, "couponMoney", 0)) : 0;
    }

    /** Takes money for a balance pay (fails when the balance is short); sign pay needs the member's overdraw right. */
    static String charge(ApiStandIn s, long memberId, String payType, double money) {
        JsonObject m = find(s.list("members"), "id", memberId);
        if ("sign".equals(payType)) return m != null && m.has("overdraw") && m.get("overdraw").getAsBoolean() ? null : "无签单权限";
        if (!"balance".equals(payType)) return "coupon".equals(payType) ? null : "不支持的支付方式";
        double balance = m == null || !m.has("balance") ? 0 : m.get("balance").getAsDouble();
        if (balance < money) return "余额不足";
        m.addProperty("balance", Math.round((balance - money) * 100) / 100.0);
        return null;
    }

    static void useCoupon(ApiStandIn s, JsonObject o) {
        JsonObject c = find(s.list("coupons"), "couponId", o.has("couponId") ? o.get("couponId").getAsLong() : 0);
        if (c != null) c.addProperty("used", true);
    }

    private static JsonObject payData(ApiStandIn s, JsonObject o) {
        JsonObject p = new JsonObject();
        double real = num(o, "realCash", o.get("budgetPay").getAsDouble());
        double guolu = num(o, "guoluMoney", 0), yc = num(o, "yuanchengMoney", 0), other = num(o, "otherMoney", 0);
        double pre = num(o, "preyMoney", 0);
        double coupon = couponOff(find(s.list("coupons"), "couponId", o.get("couponId").getAsLong()), real);
        p.addProperty("realCash", real);
        p.addProperty("guoluMoney", guolu);
        p.addProperty("yuanchengMoney", yc);
        p.addProperty("otherMoney", other);
        p.addProperty("preyMoney", pre);
        p.addProperty("couponMoney", coupon);
        p.addProperty("payMoney", Math.max(0, Math.round((real + guolu - pre - coupon) * 100) / 100.0));
        ZhuancheRoutes.payWays(s, p);
        JsonObject member = find(s.list("members"), "id", o.get("passengerId").getAsLong());
        p.addProperty("overdraw", member != null && member.has("overdraw") && member.get("overdraw").getAsBoolean());
        return p;
    }

    /** What a third-party pay SDK is handed: built from the order and amount (the SDK stand-ins answer unpaid). */
    static JsonObject payInfo(JsonObject o, double money, String channel) {
        if (o == null) return ApiStandIn.fail(-1, "订单不存在");
        String id = o.has("id") ? o.get("id").getAsString() : o.get("orderId").getAsString();
        String amount = String.valueOf(money >= 0 ? money : num(o, "budgetPay", num(o, "shouldPay", 0)));
        if ("wx".equals(channel)) {
            JsonObject w = new JsonObject();
            // The prepayid here is built from the order id, not issued by WeChat Pay's unified
            // order, and the sign is only the hex String.hashCode of id and amount, not the
            // merchant-key signature that WeChat Pay checks on an app pay request.
            w.addProperty("appid", "wx-stand-in");
            w.addProperty("partnerid", "stand-in");
            w.addProperty("prepayid", "wx" + id);
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("noncestr", id + "-" + amount);
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.addProperty("sign", Integer.toHexString((id + amount).hashCode()));
            return ApiStandIn.ok(w);
        }
        // A real Alipay app order string also carries app_id, method, biz_content and a signature;
        // this one holds only the trade number and the amount.
        if ("alipay".equals(channel)) {
            JsonObject a = new JsonObject();
            a.addProperty("url", "out_trade_no=" + id + "&total_amount=" + amount);
            return ApiStandIn.ok(a);
        }
        // For the union and best channels the transaction number is made here from the channel,
        // order id and amount, while the real ones are issued by the payment network's own
        // servers.
        return ApiStandIn.ok(channel + "-tn-" + id + "-" + amount);
    }

    static JsonObject place(JsonObject d) {
        JsonObject p = new JsonObject();
        p.add("lat", d.get("lat"));
        p.add("lng", d.get("lng"));
        return p;
    }

    static JsonObject page(JsonArray all, String key, long owner, int page, int rows) {
        JsonArray mine = new JsonArray();
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject o = all.get(i).getAsJsonObject();
            if (o.get(key).getAsLong() == owner) mine.add(o);
        }
        JsonArray rowsOut = new JsonArray();
        int from = Math.max(0, (page - 1) * rows);
        for (int i = from; i < Math.min(mine.size(), from + rows); i++) rowsOut.add(mine.get(i));
        JsonObject p = new JsonObject();
        p.add("rows", rowsOut);
        p.addProperty("total", mine.size());
        return p;
    }

    static JsonObject find(JsonArray list, String key, long id) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsLong() == id) return o;
        }
        return null;
    }

    private static JsonObject order(ApiStandIn s, long id) {
        return find(s.list("djOrders"), "id", id);
    }

    static double num(JsonObject o, String key, double def) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsDouble() : def;
    }
}
