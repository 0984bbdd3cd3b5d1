// Stand-in routes of the intercity-line (zhuanxian) calls: lines, coupons, price, orders, driver
// places and settlement. Lines live in the list "zxLines" (as CityLine; one plain line until a test
// sets its own); areas in "zxAreas" (id, start, startKm, perKm, perMin); orders in "zxOrders"
// (status 0 new .. 4 running, 5 done, 6 cancelled; treatment = waiting for payment); drivers,
// coupons and members as in DaijiaRoutes.
package com.garvoza.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class ZhuanxianRoutes {

    private ZhuanxianRoutes() {
    }

    public static void register(ApiStandIn s) {
        s.get("api/zhuanxian/lines", r -> {
            String key = r.param("keyword", "");
            JsonArray found = new JsonArray();
            for (JsonElement e : lines(s)) {
                JsonObject l = e.getAsJsonObject();
                if ((str(l, "name") + str(l, "startCity") + str(l, "endCity") + str(l, "startAddress") + str(l, "endAddress")).contains(key)) {
                    found.add(l);
                }
            }
            int rows = (int) r.longParam("rows"), from = Math.max(0, ((int) r.longParam("page") - 1) * rows);
            JsonArray pageRows = new JsonArray();
            for (int i = from; i < Math.min(found.size(), from + rows); i++) pageRows.add(found.get(i));
            JsonObject p = new JsonObject();
            p.add("rows", pageRows);
            p.addProperty("total", found.size());
            return ApiStandIn.ok(p);
        });
        s.get("api/zhuanxian/listValidCouponsByPassenger", r -> ApiStandIn.ok(DaijiaRoutes.coupons(s, r.longParam("passengerId"), "zhuanxian")));
        s.get("api/zhuanxian/getPrice", r -> {
            JsonObject a = DaijiaRoutes.find(s.list("zxAreas"), "id", r.longParam("areaId"));
            return ApiStandIn.ok(DaijiaRoutes.budget(r.doubleParam("mileage"), (int) r.longParam("time"),
                    num(a, "start", 30), num(a, "startKm", 10), num(a, "perKm", 1.5), num(a, "perMin", 0)));
        });
        s.post("api/zhuanxian/create", r -> {
            long memberId = r.longParam("memberId");
            if (memberId == 0) return ApiStandIn.fail(-5, "请先登录");
            if (DaijiaRoutes.find(lines(s), "lineId", r.longParam("lineId")) == null) return ApiStandIn.fail(-1, "线路不存在");
            JsonObject o = new JsonObject();
            long id = s.nextId();
            o.addProperty("orderId", id);
            o.addProperty("status", 0);
            o.addProperty("treatment", false);
            o.addProperty("review", false);
            for (String k : new String[]{"lineName", "memberName", "memberPhone", "nickName", "phone", "memo",
                    "takeDeliveryName", "takeDeliveryPhone", "preCompanyName"}) {
                o.addProperty(k, r.param(k));
            }
            o.addProperty("startAddress", r.param("startPlace"));
            o.addProperty("endAddress", r.param("endPlace"));
            for (String k : new String[]{"orderType", "memberId", "lineId", "preCompanyId", "couponId", "peopleNumber"}) {
                o.addProperty(k, r.longParam(k));
            }
            for (String k : new String[]{"startLat", "startLng", "endLat", "endLng"}) {
                o.addProperty(k, r.doubleParam(k));
            }
            o.addProperty("serverTime", r.longParam("depTime"));
            o.addProperty("budgetPay", r.doubleParam("totalPayment"));
            o.addProperty("preyMoney", 0.0);
            o.addProperty("employId", 0);
            s.list("zxOrders").add(o);
            return ApiStandIn.ok(id);
        });
        s.get("api/zhuanxian/findOne", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(o);
        });
        s.get("api/zhuanxian/orders", r -> ApiStandIn.ok(DaijiaRoutes.page(s.list("zxOrders"), "memberId",
                r.longParam("memberId"), (int) r.longParam("page"), (int) r.longParam("rows"))));
        s.post("api/zhuanxian/review", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || o.get("status").getAsInt() != 5 || o.get("treatment").getAsBoolean()) return ApiStandIn.fail(-1, "订单未完成");
            if (o.get("review").getAsBoolean()) return ApiStandIn.fail(-1, "订单已评价");
            o.addProperty("review", true);
            o.addProperty("orderScore", r.doubleParam("score"));
            o.addProperty("orderContent", r.param("content"));
            return ApiStandIn.ok(o.get("orderId"));
        });
        s.post("api/zhuanxian/reminder", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || o.get("status").getAsInt() > 1) return ApiStandIn.fail(-1, "订单已被接单或已结束");
            o.addProperty("reminders", (int) num(o, "reminders", 0) + 1);
            return ApiStandIn.ok(o.get("reminders"));
        });
        s.get("api/zhuanxian/queryDriverPlace", r -> {
            JsonObject d = DaijiaRoutes.find(s.list("drivers"), "driverId", r.longParam("employId"));
            if (d == null) return ApiStandIn.fail(-1, "司机不存在");
            JsonObject p = new JsonObject();
            p.add("latitude", d.get("lat"));
            p.add("longitude", d.get("lng"));
            return ApiStandIn.ok(p);
        });
        ZhuancheRoutes.settlement(s, "zhuanxian", "zxOrders", "orderId", "memberId");
    }

    private static JsonArray lines(ApiStandIn s) {
        JsonArray list = s.list("zxLines");
        if (list.size() == 0) {
            JsonObject l = new JsonObject();
            l.addProperty("lineId", 1);
            l.addProperty("name", "城东-城西");
            l.addProperty("startCity", "城东");
            l.addProperty("startAddress", "东站");
            l.addProperty("endCity", "城西");
            l.addProperty("endAddress", "西站");
            l.addProperty("pincheAreaId", 1);
            l.addProperty("baocheAreaId", 2);
            l.addProperty("jihuoAreaId", 3);
            l.addProperty("pincheMoney", 30);
            l.addProperty("baocheMoney", 120);
            l.addProperty("jihuoMoney", 20);
            list.add(l);
        }
        return list;
    }

    private static JsonObject order(ApiStandIn s, long id) {
        return DaijiaRoutes.find(s.list("zxOrders"), "orderId", id);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static double num(JsonObject o, String key, double def) {
        return o == null ? def : DaijiaRoutes.num(o, key, def);
    }
}
