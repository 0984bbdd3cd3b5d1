// Stand-in routes of the private-car (zhuanche) calls: drivers, car types, price, orders, their
// prepay and settlement, driver places, shared trips and collected drivers. Orders live in the list
// "zcOrders" (status 0 new .. 4 running, 5 done, 6 cancelled; treatment = waiting for payment);
// car types in "zcCarTypes" (areas: service type -> area id; factor scales the fare); areas in
// "zcAreas" (id, start, startKm, perKm, perMin); collected drivers in "collects" (memberId, employId,
// service); drivers, coupons and members as in DaijiaRoutes.
package com.garvoza.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Iterator;

public final class ZhuancheRoutes {

    private ZhuancheRoutes() {
    }

    public static void register(ApiStandIn s) {
        s.post("member/api/rest/v3/queryZhuanCheDrivers", r -> ApiStandIn.ok(DaijiaRoutes.near(s, "zhuanche",
                r.doubleParam("latitude"), r.doubleParam("longitude"), 50)));
        s.get("api/zhuanche/appointmentTime", r -> ApiStandIn.ok(s.state.has("zcAppointmentTime")
                ? s.state.get("zcAppointmentTime").getAsLong() : 20 * 60000L));
        s.get("api/zhuanche/listValidCouponsByPassenger", r -> ApiStandIn.ok(DaijiaRoutes.coupons(s, r.longParam("passengerId"), "zhuanche")));
        s.get("api/orders/v4up/queryCarTypes", r -> ApiStandIn.ok(carTypes(s)));
        s.get("api/zhuanche/getPrice", r -> {
            JsonObject a = DaijiaRoutes.find(s.list("zcAreas"), "id", r.longParam("areaId"));
            JsonObject b = DaijiaRoutes.budget(r.doubleParam("mileage"), (int) r.longParam("time"),
                    num(a, "start", 12), num(a, "startKm", 3), num(a, "perKm", 2.5), num(a, "perMin", 0.4));
            double factor = 1;
            for (JsonElement e : carTypes(s)) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("typeName").getAsString().equals(r.param("serviceType"))) factor = num(c, "factor", 1);
            }
            b.addProperty("money", Math.round(b.get("money").getAsDouble() * factor * 100) / 100.0);
            return ApiStandIn.ok(b);
        });
        s.post("api/orders/v4up/create", r -> create(s, r));
        s.get("api/orders/v4up/findByOrderIdV4up", r -> orderOrFail(s, r));
        s.get("api/orders/v4up/findByPassenger", r -> {
            JsonArray mine = new JsonArray();
            for (JsonElement e : s.list("zcOrders")) {
                if (!"uncancel".equals(r.param("status")) || e.getAsJsonObject().get("status").getAsInt() != 6) mine.add(e);
            }
            return ApiStandIn.ok(DaijiaRoutes.page(mine, "passengerId", r.longParam("passengerId"),
                    (int) r.longParam("page"), (int) r.longParam("rows")));
        });
        s.post("api/zhuanche/wx/prepay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), -1, "wx"));
        s.post("api/zhuanche/alipay/prepay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), -1, "alipay"));
        s.post("api/zhuanche/unionpay/prepay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), -1, "union"));
        s.post("api/zhuanche/bestpay/prepay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), -1, "best"));
        s.post("api/zhuanche/balance/prepay", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null) return ApiStandIn.fail(-1, "订单不存在");
            if (num(o, "preyMoney", 0) > 0) return ApiStandIn.fail(-1, "订单已预付");
            double money = o.get("budgetPay").getAsDouble();
            String err = DaijiaRoutes.charge(s, o.get("passengerId").getAsLong(), r.param("tradeType"), money);
            if (err != null) return ApiStandIn.fail(-1, err);
            o.addProperty("preyMoney", money);
            return ApiStandIn.ok(o.get("id"));
        });
        s.get("member/api/rest/v3/queryCollect", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("collects")) {
                JsonObject c = e.getAsJsonObject();
                JsonObject d = DaijiaRoutes.find(s.list("drivers"), "driverId", c.get("employId").getAsLong());
                if (d != null && c.get("memberId").getAsLong() == r.longParam("memberId")
                        && c.get("service").getAsString().equals(r.param("service"))) out.add(d);
            }
            return ApiStandIn.ok(out);
        });
        s.post("member/api/rest/v3/deleteCollect", r -> {
            for (Iterator<JsonElement> it = s.list("collects").iterator(); it.hasNext(); ) {
                JsonObject c = it.next().getAsJsonObject();
                if (c.get("memberId").getAsLong() == r.longParam("memberId") && c.get("employId").getAsLong() == r.longParam("employId")
                        && c.get("service").getAsString().equals(r.param("service"))) {
                    it.remove();
                    return ApiStandIn.ok(r.longParam("employId"));
                }
            }
            return ApiStandIn.fail(-1, "未收藏该司机");
        });
        s.get("api/zhuanche/lineShareUrl", r -> order(s, r.longParam("orderId")) == null ? ApiStandIn.fail(-1, "订单不存在")
                : ApiStandIn.ok("share/line?orderId=" + r.longParam("orderId")));
        s.post("api/zhuanche/v2/orders/review", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || o.get("status").getAsInt() != 5 || o.get("treatment").getAsBoolean()) return ApiStandIn.fail(-1, "订单未完成");
            if (o.get("review").getAsBoolean()) return ApiStandIn.fail(-1, "订单已评价");
            o.addProperty("review", true);
            o.addProperty("orderScore", r.doubleParam("score"));
            o.addProperty("orderContent", r.param("content"));
            return ApiStandIn.ok(o.get("id"));
        });
        s.get("api/zhuanche/v2/queryDriverPlace", r -> {
            JsonObject d = DaijiaRoutes.find(s.list("drivers"), "driverId", r.longParam("employId"));
            if (d == null) return ApiStandIn.fail(-1, "司机不存在");
            JsonObject p = new JsonObject();
            p.add("latitude", d.get("lat"));
            p.add("longitude", d.get("lng"));
            return ApiStandIn.ok(p);
        });
        s.get("api/zhuanche/v2/orders/reminder", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || o.get("status").getAsInt() > 1) return ApiStandIn.fail(-1, "订单已被接单或已结束");
            o.addProperty("reminders", (int) num(o, "reminders", 0) + 1);
            return ApiStandIn.ok(o.get("reminders"));
        });
        settlement(s, "zhuanche", "zcOrders", "id", "passengerId");
    }

    /**
     * The settlement calls (base.api) of a service's PayActivity on the list of its orders:
     * status 5 is done, treatment marks an order waiting for payment.
     */
    static void settlement(ApiStandIn s, String service, String list, String idKey, String memberKey) {
        String p = "api/" + service + "/";
        s.get(p + "clientPayData", r -> {
            JsonObject o = DaijiaRoutes.find(s.list(list), idKey, r.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(payData(s, o, memberKey));
        });
        s.get(p + "checkTask", r -> {
            JsonObject o = DaijiaRoutes.find(s.list(list), idKey, r.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在")
                    : ApiStandIn.ok(o.get("status").getAsInt() == 5 && !o.get("treatment").getAsBoolean());
        });
        String[][] channels = {{"get", "wxAfterPay", "wx"}, {"get", "aliAfterPay", "alipay"},
                {"post", "unionpay/afterpay", "union"}, {"post", "bestpay/afterpay", "best"}};
        for (String[] c : channels) {
            ApiStandIn.Handler h = r -> {
                JsonObject o = DaijiaRoutes.find(s.list(list), idKey, r.longParam("orderId"));
                if (o == null) return ApiStandIn.fail(-1, "订单不存在");
                JsonObject due = o.deepCopy();
                due.add("budgetPay", payData(s, o, memberKey).get("payMoney"));
                return DaijiaRoutes.payInfo(due, -1, c[2]);
            };
            if (c[0].equals("get")) s.get(p + c[1], h);
            else s.post(p + c[1], h);
        }
        s.get(p + "finishTask", r -> {
            JsonObject o = DaijiaRoutes.find(s.list(list), idKey, r.longParam("orderId"));
            if (o == null || !o.get("treatment").getAsBoolean()) return ApiStandIn.fail(-1, "订单不能结算");
            JsonObject pay = payData(s, o, memberKey);
            String err = DaijiaRoutes.charge(s, o.get(memberKey).getAsLong(), r.param("payType"), pay.get("payMoney").getAsDouble());
            if (err != null) return ApiStandIn.fail(-1, err);
            DaijiaRoutes.useCoupon(s, o);
            o.addProperty("status", 5);
            o.addProperty("treatment", false);
            o.addProperty("realPay", pay.get("realCash").getAsDouble());
            return ApiStandIn.ok(o.get(idKey));
        });
    }

    /** Car types as kept; two plain ones (each priced in area 1 for every service type) until a test sets its own. */
    private static JsonArray carTypes(ApiStandIn s) {
        JsonArray list = s.list("zcCarTypes");
        if (list.size() == 0) {
            String[] names = {"经济型", "商务型"};
            for (int i = 0; i < names.length; i++) {
                JsonObject c = new JsonObject();
                JsonObject areas = new JsonObject();
                for (String t : new String[]{"liji", "yuyue", "jieji", "songji", "jiezhan", "songzhan", "banrizu", "rizu"}) {
                    areas.addProperty(t, 1);
                }
                c.addProperty("id", i + 1);
                c.addProperty("typeName", names[i]);
                c.addProperty("factor", 1 + i * 0.5);
                c.add("areas", areas);
                list.add(c);
            }
        }
        return list;
    }

    private static Object create(ApiStandIn s, ApiStandIn.Request r) {
        long passengerId = r.longParam("passengerId");
        if (passengerId == 0) return ApiStandIn.fail(-5, "请先登录");
        JsonArray cars = new JsonParser().parse(r.param("carType", "[]")).getAsJsonArray();
        if (cars.size() == 0) return ApiStandIn.fail(-1, "请选择车型");
        StringBuilder names = new StringBuilder();
        for (JsonElement e : cars) {
            JsonObject c = e.getAsJsonObject();
            names.append(names.length() == 0 ? "" : ",").append(c.get("typeName").getAsString())
                    .append("x").append(c.get("carNumber").getAsInt());
        }
        JsonObject o = new JsonObject();
        long id = s.nextId();
        o.addProperty("id", id);
        o.addProperty("status", 0);
        o.addProperty("treatment", false);
        o.addProperty("review", false);
        o.addProperty("carTypeName", names.toString());
        o.addProperty("bookStatus", r.longParam("serverTime") > System.currentTimeMillis() + 600000 ? 1 : 0);
        for (String k : new String[]{"passengerName", "passengerPhone", "companyName", "channel", "memo", "startAddress",
                "endAddress", "startDate", "startTime"}) {
            o.addProperty(k, r.param(k));
        }
        for (String k : new String[]{"passengerId", "companyId", "serverTime", "couponId"}) {
            o.addProperty(k, r.longParam(k));
        }
        for (String k : new String[]{"startLat", "startLng", "endLat", "endLng", "budgetPay", "validMile"}) {
            o.addProperty(k, r.doubleParam(k));
        }
        o.add("carType", cars);
        o.addProperty("preyMoney", 0.0);
        o.addProperty("employId", 0);
        s.list("zcOrders").add(o);
        JsonObject res = new JsonObject();
        res.addProperty("orderId", id);
        res.addProperty("prePay", Boolean.parseBoolean(r.param("prePay")) && o.get("budgetPay").getAsDouble() > 0);
        res.addProperty("budgetPay", o.get("budgetPay").getAsDouble());
        payWays(s, res);
        JsonObject member = DaijiaRoutes.find(s.list("members"), "id", passengerId);
        res.addProperty("overdraw", member != null && member.has("overdraw") && member.get("overdraw").getAsBoolean());
        return ApiStandIn.ok(res);
    }

    private static JsonObject payData(ApiStandIn s, JsonObject o, String memberKey) {
        JsonObject p = new JsonObject();
        double real = num(o, "realCash", o.get("budgetPay").getAsDouble());
        double guolu = num(o, "guoluMoney", 0), yc = num(o, "yuanchengMoney", 0), other = num(o, "otherMoney", 0);
        double pre = num(o, "preyMoney", 0);
        double coupon = DaijiaRoutes.couponOff(DaijiaRoutes.find(s.list("coupons"), "couponId", (long) num(o, "couponId", 0)), real);
        p.addProperty("realCash", real);
        p.addProperty("guoluMoney", guolu);
        p.addProperty("yuanchengMoney", yc);
        p.addProperty("otherMoney", other);
        p.addProperty("preyMoney", pre);
        p.addProperty("couponMoney", coupon);
        p.addProperty("payMoney", Math.max(0, Math.round((real + guolu - pre - coupon) * 100) / 100.0));
        payWays(s, p);
        JsonObject member = DaijiaRoutes.find(s.list("members"), "id", o.get(memberKey).getAsLong());
        p.addProperty("overdraw", member != null && member.has("overdraw") && member.get("overdraw").getAsBoolean());
        return p;
    }

    /** The online pay ways that the company's settings switch on, as getAppSettings answers them. */
    static void payWays(ApiStandIn s, JsonObject into) {
        JsonObject pay = s.state.getAsJsonObject("settings").getAsJsonObject("onlinePay");
        for (String k : new String[]{"aliPay", "weixinPay", "unionPay", "bestPay"}) into.add(k, pay.get(k));
    }

    private static Object orderOrFail(ApiStandIn s, ApiStandIn.Request r) {
        JsonObject o = order(s, r.longParam("orderId"));
        return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(o);
    }

    private static JsonObject order(ApiStandIn s, long id) {
        return DaijiaRoutes.find(s.list("zcOrders"), "id", id);
    }

    private static double num(JsonObject o, String key, double def) {
        return o == null ? def : DaijiaRoutes.num(o, key, def);
    }
}
