// Stand-in routes of the errand (paotui) calls: errand types, drivers, coupons, price, orders,
// their prepay and settlement. Types live in the list "ptTypes", orders in "ptOrders"; drivers,
// coupons and members are shared with the other areas (see DaijiaRoutes).
package com.garvoza.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class PaotuiRoutes {

    private PaotuiRoutes() {
    }

    public static void register(ApiStandIn s) {
        if (s.list("ptTypes").size() == 0) s.list("ptTypes").add(defaultType());
        s.get("api/errand/v4/queryType", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("ptTypes")) {
                JsonObject t = e.getAsJsonObject();
                if (!t.has("companyId") || t.get("companyId").getAsLong() == r.longParam("companyId")) out.add(t);
            }
            return ApiStandIn.ok(out);
        });
        s.get("api/errand/queryErrandDriver", r -> ApiStandIn.ok(DaijiaRoutes.near(s, "paotui", r.doubleParam("lat"), r.doubleParam("lng"), 50)));
        s.get("api/errand/listValidCouponsByPassenger", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : DaijiaRoutes.coupons(s, r.longParam("passengerId"), "paotui")) {
                JsonObject c = e.getAsJsonObject();
                if (!c.has("couponTypeId") || c.get("couponTypeId").getAsLong() == r.longParam("couponTypeId")) out.add(c);
            }
            return ApiStandIn.ok(out);
        });
        s.get("member/api/rest/v3/getNewPrice", r -> {
            JsonObject t = DaijiaRoutes.find(s.list("ptTypes"), "areaId", r.longParam("areaId"));
            double start = t != null && t.has("startPrice") ? t.get("startPrice").getAsDouble() : 10;
            return ApiStandIn.ok(DaijiaRoutes.budget(r.doubleParam("mileage"), (int) r.longParam("time"), start, 3, 2, 0.3));
        });
        s.get("member/api/rest/v3/queryDriver", r -> {
            JsonObject d = DaijiaRoutes.find(s.list("drivers"), "driverId", r.longParam("driverId"));
            return d == null ? ApiStandIn.fail(-1, "司机不存在") : ApiStandIn.ok(DaijiaRoutes.place(d));
        });
        s.post("api/errand/v4/createByPassenger", r -> {
            Object made = create(s, r);
            if (!(made instanceof JsonObject) || !((JsonObject) made).has("orderId")) return made;
            JsonObject o = (JsonObject) made;
            if ("true".equals(r.param("prePay"))) {
                double total = total(o) - o.get("couponMoney").getAsDouble();
                String err = DaijiaRoutes.charge(s, o.get("passengerId").getAsLong(), r.param("payType"), total);
                if (err != null) return ApiStandIn.fail(-1, err);
                o.addProperty("ifPayed", true);
                o.addProperty("preyMoney", total);
            }
            s.list("ptOrders").add(o);
            return ApiStandIn.ok(o.get("orderId"));
        });
        s.post("api/errand/up/online/prepay", r -> {
            Object made = create(s, r);
            if (!(made instanceof JsonObject) || !((JsonObject) made).has("orderId")) return made;
            JsonObject o = (JsonObject) made;
            o.addProperty("couponMoney", r.doubleParam("couponMoney"));
            s.list("ptOrders").add(o);
            String pay = r.param("payType");
            JsonObject info = DaijiaRoutes.payInfo(o, r.doubleParam("money"), "weixin".equals(pay) ? "wx" : pay);
            if (info.get("data").isJsonPrimitive()) {
                JsonObject d = new JsonObject();
                d.add("data", info.get("data"));
                return ApiStandIn.ok(d);
            }
            return info;
        });
        s.get("api/errand/v2/orders/findOne", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(o);
        });
        s.get("api/errand/v2/orders/findOrder", r -> ApiStandIn.ok(DaijiaRoutes.page(s.list("ptOrders"), "passengerId",
                r.longParam("passengerId"), (int) r.longParam("page"), (int) r.longParam("rows"))));
        s.get("api/errand/v2/orders/reminder", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || o.get("status").getAsInt() > 1) return ApiStandIn.fail(-1, "订单已被接单或已结束");
            o.addProperty("reminders", DaijiaRoutes.num(o, "reminders", 0) + 1);
            return ApiStandIn.ok(o.get("reminders"));
        });
        s.get("api/errand/v2/orders/clientPayData", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(payData(s, o));
        });
        s.get("api/errand/v2/orders/checkTask", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(o.get("status").getAsInt() == 4);
        });
        s.get("api/errand/v2/orders/finishTask", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || !o.get("treatment").getAsBoolean()) return ApiStandIn.fail(-1, "订单不能结算");
            String err = DaijiaRoutes.charge(s, o.get("passengerId").getAsLong(), r.param("payType"),
                    payData(s, o).get("payMoney").getAsDouble());
            if (err != null) return ApiStandIn.fail(-1, err);
            DaijiaRoutes.useCoupon(s, o);
            o.addProperty("status", 4);
            o.addProperty("treatment", false);
            o.addProperty("ifPayed", true);
            return ApiStandIn.ok(o.get("orderId"));
        });
        s.get("api/errand/v2/orders/wxAfterPay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), -1, "wx"));
        s.get("api/errand/v2/orders/aliAfterPay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), -1, "alipay"));
        s.post("api/errand/unionpay/afterpay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), -1, "union"));
        s.post("api/errand/bestpay/afterpay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), -1, "best"));
        s.post("api/errand/v2/orders/review", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || o.get("status").getAsInt() != 4) return ApiStandIn.fail(-1, "订单未完成");
            if (o.get("review").getAsBoolean()) return ApiStandIn.fail(-1, "订单已评价");
            o.addProperty("review", true);
            o.addProperty("orderScore", r.doubleParam("score"));
            o.addProperty("reviewContent", r.param("content"));
            return ApiStandIn.ok(o.get("orderId"));
        });
    }

    /** A new order from the form parts, or a fail answer; the type's rows and services go with it. */
    private static Object create(ApiStandIn s, ApiStandIn.Request r) {
        long passengerId = r.longParam("passengerId");
        if (passengerId == 0) return ApiStandIn.fail(-5, "请先登录");
        JsonObject type = DaijiaRoutes.find(s.list("ptTypes"), "id", r.longParam("orderTypeId"));
        if (type == null) return ApiStandIn.fail(-1, "跑腿类型不存在");
        JsonObject o = new JsonObject();
        long id = s.nextId();
        o.addProperty("orderId", id);
        o.addProperty("status", 0);
        o.addProperty("treatment", false);
        o.addProperty("review", false);
        o.addProperty("ifPayed", false);
        o.addProperty("orderType", type.get("typeName").getAsString());
        o.add("errandOrderTypeDetaileds", type.get("typeDetailed"));
        o.add("orderTypeOtherServices", type.get("typeServise"));
        long start = r.longParam("startTime");
        o.addProperty("serverTime", start > 0 ? start : System.currentTimeMillis());
        o.addProperty("startTime", start > 0 ? start : System.currentTimeMillis());
        o.addProperty("bookStatus", start > System.currentTimeMillis() + 600000 ? 1 : 0);
        o.addProperty("startAddress", r.param("startAddress"));
        o.addProperty("endAddress", r.param("deliverAddress"));
        o.addProperty("startLat", r.doubleParam("startLat"));
        o.addProperty("startLng", r.doubleParam("startLng"));
        o.addProperty("endLat", r.doubleParam("deliverLat"));
        o.addProperty("endLng", r.doubleParam("deliverLng"));
        for (String k : new String[]{"passengerName", "passengerPhone", "payType", "content", "startDetailed", "endDetailed",
                "recipients", "phone", "weight", "buyNeeds", "addServices", "tips"}) {
            o.addProperty(k, r.param(k));
        }
        o.addProperty("passengerId", passengerId);
        o.addProperty("couponId", r.longParam("couponId"));
        o.addProperty("shouldPay", r.doubleParam("shouldPay"));
        o.addProperty("goodsCash", r.doubleParam("goodsCash"));
        o.addProperty("thanksCash", r.doubleParam("thanksCash"));
        o.addProperty("weightPrice", 0.0);
        o.addProperty("protectPrice", 0.0);
        JsonObject coupon = DaijiaRoutes.find(s.list("coupons"), "couponId", r.longParam("couponId"));
        o.addProperty("couponMoney", DaijiaRoutes.couponOff(coupon, r.doubleParam("shouldPay")));
        StringBuilder imgs = new StringBuilder();
        for (int i = 1; r.param("photo" + i) != null; i++) {
            imgs.append(i > 1 ? "," : "").append("upload/").append(id).append("/").append(r.param("photo" + i))
                    .append("-upload/").append(id).append("/s_").append(r.param("photo" + i));
        }
        o.addProperty("imgs", imgs.toString());
        o.addProperty("employId", 0);
        return o;
    }

    /** The errand type a fresh server offers: "帮我买" with all fourteen form rows shown. */
    private static JsonObject defaultType() {
        String[] rows = {"购买需求", "期望时间", "购买地址", "详细地址", "收货地址", "详细地址", "发货人电话", "收货人电话",
                "物品重量", "商品价格", "小费", "图片", "备注", "附加服务"};
        JsonArray detail = new JsonArray();
        for (int i = 0; i < rows.length; i++) {
            JsonObject d = new JsonObject();
            d.addProperty("seq", i);
            d.addProperty("name", rows[i]);
            d.addProperty("prompt", "请输入" + rows[i]);
            d.addProperty("isShow", 1);
            d.addProperty("isRequire", i == 0 || i == 4 || i == 7 ? 1 : 0);
            d.addProperty("pid", 1);
            detail.add(d);
        }
        JsonArray services = new JsonArray();
        for (String n : new String[]{"保温箱", "需要发票"}) {
            JsonObject v = new JsonObject();
            v.addProperty("id", services.size() + 1);
            v.addProperty("pid", 1);
            v.addProperty("otherServices", n);
            services.add(v);
        }
        JsonObject t = new JsonObject();
        t.addProperty("id", 1);
        t.addProperty("areaId", 1);
        t.addProperty("typeName", "帮我买");
        t.addProperty("typepicture", "");
        t.addProperty("endAddress", true);
        t.add("typeDetailed", detail);
        t.add("typeServise", services);
        t.add("typeTips", new JsonArray());
        return t;
    }

    private static double total(JsonObject o) {
        return o.get("shouldPay").getAsDouble() + o.get("goodsCash").getAsDouble() + o.get("thanksCash").getAsDouble()
                + o.get("protectPrice").getAsDouble() + o.get("weightPrice").getAsDouble();
    }

    private static JsonObject payData(ApiStandIn s, JsonObject o) {
        JsonObject p = new JsonObject();
        double real = DaijiaRoutes.num(o, "realCash", o.get("shouldPay").getAsDouble());
        for (String k : new String[]{"guoluMoney", "yuanchengMoney", "otherMoney", "czMoney", "travelTimeMoney", "waitPrice"}) {
            p.addProperty(k, DaijiaRoutes.num(o, k, 0));
        }
        for (String k : new String[]{"thanksCash", "goodsCash", "protectPrice", "weightPrice"}) {
            p.add(k, o.get(k));
        }
        p.addProperty("travelTime", (int) DaijiaRoutes.num(o, "travelTime", 0));
        p.addProperty("waitedTime", (int) DaijiaRoutes.num(o, "waitedTime", 0));
        p.addProperty("realCash", real);
        double pre = DaijiaRoutes.num(o, "preyMoney", 0);
        double coupon = o.get("ifPayed").getAsBoolean() ? 0 : o.get("couponMoney").getAsDouble();
        p.addProperty("preyMoney", pre);
        p.addProperty("couponMoney", coupon);
        double due = real + o.get("goodsCash").getAsDouble() + o.get("thanksCash").getAsDouble() + o.get("protectPrice").getAsDouble()
                + o.get("weightPrice").getAsDouble() + p.get("guoluMoney").getAsDouble() - pre - coupon;
        p.addProperty("payMoney", Math.max(0, Math.round(due * 100) / 100.0));
        p.addProperty("remark", o.has("remark") ? o.get("remark").getAsString() : null);
        p.addProperty("weightPriceContent", "重量(" + (o.get("weight").isJsonNull() ? "0" : o.get("weight").getAsString()) + "KG)费用" + o.get("weightPrice") + "元");
        for (String k : new String[]{"aliPay", "weixinPay", "unionPay", "bestPay"}) {
            p.addProperty(k, true);
        }
        JsonObject m = DaijiaRoutes.find(s.list("members"), "id", o.get("passengerId").getAsLong());
        p.addProperty("overdraw", m != null && m.has("overdraw") && m.get("overdraw").getAsBoolean());
        return p;
    }

    private static JsonObject order(ApiStandIn s, long id) {
        return DaijiaRoutes.find(s.list("ptOrders"), "orderId", id);
    }
}
