// Freight (货运) calls of the API stand-in: truck types, nearby trucks, price, orders, saved lines and
// the freight pay calls of base.api; everything is kept in the stand-in's state.
package com.garvoza.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class FreightRoutes {

    private FreightRoutes() {
    }

    public static void register(ApiStandIn s) {
        s.get("api/freight/queryTruckType", req -> {
            long companyId = req.longParam("companyId");
            JsonArray types = s.list("hyTruckTypes"), out = new JsonArray();
            if (find(types, "companyId", companyId) == null) {
                String[][] seed = {{"小面包车", "1.0", "1.8", "1.3", "1.1"}, {"厢式货车", "3.0", "4.2", "2.0", "1.9"}};
                for (String[] t : seed) {
                    JsonObject o = new JsonObject();
                    o.addProperty("id", s.nextId());
                    o.addProperty("areaId", companyId);
                    o.addProperty("companyId", companyId);
                    o.addProperty("typeName", t[0]);
                    o.addProperty("carryingCapacity", Double.parseDouble(t[1]));
                    o.addProperty("len", Double.parseDouble(t[2]));
                    o.addProperty("width", Double.parseDouble(t[3]));
                    o.addProperty("height", Double.parseDouble(t[4]));
                    o.addProperty("cangointotown", types.size() == 0);
                    types.add(o);
                }
            }
            for (JsonElement e : types) if (e.getAsJsonObject().get("companyId").getAsLong() == companyId) out.add(e);
            return ApiStandIn.ok(out);
        });
        s.get("api/freight/findDrivers", req -> {
            long typeId = req.longParam("truckTypeId");
            double lat = req.doubleParam("lat"), lng = req.doubleParam("lng");
            JsonArray drivers = s.list("hyDrivers"), out = new JsonArray();
            if (find(drivers, "truckTypeId", typeId) == null) {
                for (int i = 1; i <= 2; i++) {
                    JsonObject d = new JsonObject();
                    long id = s.nextId();
                    d.addProperty("driverId", id);
                    d.addProperty("driverName", "司机" + id);
                    d.addProperty("driverStatus", 0);
                    d.addProperty("truckTypeId", typeId);
                    d.addProperty("latitude", lat + 0.002 * i);
                    d.addProperty("longitude", lng - 0.002 * i);
                    drivers.add(d);
                }
            }
            for (JsonElement e : drivers) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("truckTypeId").getAsLong() == typeId
                        && Math.abs(d.get("latitude").getAsDouble() - lat) < 0.1
                        && Math.abs(d.get("longitude").getAsDouble() - lng) < 0.1) out.add(d);
            }
            return ApiStandIn.ok(out);
        });
        s.get("api/freight/getPrice", req -> {
            double km = req.doubleParam("mileage");
            int min = (int) req.longParam("time");
            JsonObject b = new JsonObject();
            double start = 30, kmPrice = round(3.5 * km), minPrice = round(0.5 * min);
            b.addProperty("startPrice", start);
            b.addProperty("mileage", km);
            b.addProperty("mileagePrice", kmPrice);
            b.addProperty("travelTime", min);
            b.addProperty("travelTimePrice", minPrice);
            b.addProperty("money", round(start + kmPrice + minPrice));
            b.addProperty("pay_detail", "起步价" + start + "元，里程费" + kmPrice + "元，时长费" + minPrice + "元");
            return ApiStandIn.ok(b);
        });
        s.get("api/freight/listValidCouponsByPassenger", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("coupons")) {
                JsonObject c = e.getAsJsonObject();
                if (c.has("memberId") && c.get("memberId").getAsLong() == req.longParam("passengerId")
                        && !(c.has("used") && c.get("used").getAsBoolean())) out.add(c);
            }
            return ApiStandIn.ok(out);
        });
        s.post("api/freight/create", req -> {
            long passengerId = req.longParam("passengerId");
            for (JsonElement e : s.list("hyOrders")) {
                JsonObject o = e.getAsJsonObject();
                // an order done but not paid yet blocks a new one
                if (o.get("passengerId").getAsLong() == passengerId && o.get("treatment").getAsBoolean()) {
                    return ApiStandIn.fail(-1, "no_order_compete");
                }
            }
            JsonArray ways = new JsonParser().parse(req.param("waypoint")).getAsJsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("id", s.nextId());
            o.addProperty("passengerId", passengerId);
            o.addProperty("passengerName", req.param("passengerName"));
            o.addProperty("status", 0);
            o.addProperty("treatment", false);
            o.addProperty("review", false);
            o.addProperty("truckTypeId", req.longParam("truckTypeId"));
            o.addProperty("truckTypeName", req.param("truckTypeName"));
            o.addProperty("serverTime", req.longParam("startTime"));
            o.addProperty("startAddress", ways.get(0).getAsJsonObject().get("address").getAsString());
            o.addProperty("endAddress", ways.get(ways.size() - 1).getAsJsonObject().get("address").getAsString());
            o.add("wayPoints", ways);
            o.addProperty("orderContent", req.param("memo", ""));
            double budget = req.doubleParam("budgetPay");
            JsonObject coupon = req.param("couponId") == null ? null : find(s.list("coupons"), "couponId", req.longParam("couponId"));
            double couponMoney = coupon == null ? 0 : Math.min(budget, coupon.has("couponMoney") ? coupon.get("couponMoney").getAsDouble() : 0);
            o.addProperty("budgetPay", budget);
            o.addProperty("couponMoney", couponMoney);
            o.addProperty("realPay", round(budget - couponMoney));
            if (coupon != null) o.addProperty("couponId", coupon.get("couponId").getAsLong());
            s.list("hyOrders").add(o);
            return ApiStandIn.ok(o.get("id"));
        });
        s.get("api/freight/findOrders", req -> {
            JsonArray mine = new JsonArray();
            JsonArray all = s.list("hyOrders");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("passengerId").getAsLong() == req.longParam("passengerId")) mine.add(all.get(i));
            }
            return ApiStandIn.ok(page(mine, (int) req.longParam("page"), (int) req.longParam("rows")));
        });
        s.get("api/freight/findByOrderId", req -> {
            JsonObject o = find(s.list("hyOrders"), "id", req.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(o);
        });
        s.get("api/freight/queryFreightCar", req -> {
            JsonObject o = find(s.list("hyOrders"), "employId", req.longParam("employId"));
            if (o == null) return ApiStandIn.fail(-1, "司机不存在");
            JsonObject start = o.getAsJsonArray("wayPoints").get(0).getAsJsonObject(), p = new JsonObject();
            p.addProperty("Lat", start.get("lat").getAsDouble() + 0.003);
            p.addProperty("Lng", start.get("lng").getAsDouble() + 0.003);
            return ApiStandIn.ok(p);
        });
        s.post("api/freight/review", req -> {
            JsonObject o = find(s.list("hyOrders"), "id", req.longParam("orderId"));
            if (o == null) return ApiStandIn.fail(-1, "订单不存在");
            if (o.get("status").getAsInt() != 5 || o.get("review").getAsBoolean()) return ApiStandIn.fail(-1, "订单不能评价");
            o.addProperty("review", true);
            o.addProperty("orderScore", req.doubleParam("score"));
            o.addProperty("orderContent", req.param("content", ""));
            return ApiStandIn.ok(null);
        });
        s.post("api/freight/reminder", req -> {
            JsonObject o = find(s.list("hyOrders"), "id", req.longParam("orderId"));
            if (o == null || o.get("status").getAsInt() > 1) return ApiStandIn.fail(-1, "订单不能催单");
            o.addProperty("reminders", (o.has("reminders") ? o.get("reminders").getAsInt() : 0) + 1);
            return ApiStandIn.ok(null);
        });
        s.get("api/freight/findRoadLine", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("hyLines")) {
                if (e.getAsJsonObject().get("passengerId").getAsLong() == req.longParam("passengerId")) out.add(e);
            }
            return ApiStandIn.ok(out);
        });
        s.post("api/freight/saveRoadLine", req -> {
            JsonObject l = new JsonObject();
            l.addProperty("id", s.nextId());
            l.addProperty("passengerId", req.longParam("passengerId"));
            l.addProperty("addressName", req.param("addressName"));
            l.add("waypoints", new JsonParser().parse(req.param("waypoints")));
            s.list("hyLines").add(l);
            return ApiStandIn.ok(null);
        });
        s.get("api/freight/deleteRoadLine", req -> {
            JsonObject l = find(s.list("hyLines"), "id", req.longParam("id"));
            if (l == null) return ApiStandIn.fail(-1, "路线不存在");
            s.list("hyLines").remove(l);
            return ApiStandIn.ok(null);
        });
        // base.api pay calls for freight orders
        s.get("api/freight/clientPayData", req -> {
            JsonObject o = find(s.list("hyOrders"), "id", req.longParam("orderId"));
            if (o == null) return ApiStandIn.fail(-1, "订单不存在");
            JsonObject p = new JsonObject();
            for (String k : new String[]{"aliPay", "weixinPay", "unionPay", "bestPay"}) p.addProperty(k, true);
            p.addProperty("overdraw", o.has("overdraw") && o.get("overdraw").getAsBoolean());
            double real = o.get("realPay").getAsDouble();
            p.addProperty("payMoney", real);
            p.addProperty("realCash", real);
            p.addProperty("couponMoney", o.get("couponMoney").getAsDouble());
            for (String k : new String[]{"guoluMoney", "yuanchengMoney", "otherMoney", "preyMoney"}) p.addProperty(k, 0);
            return ApiStandIn.ok(p);
        });
        s.get("api/freight/checkTask", req -> {
            JsonObject o = find(s.list("hyOrders"), "id", req.longParam("orderId"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(o.get("status").getAsInt() == 5);
        });
        s.get("api/freight/wxAfterPay", req -> {
            JsonObject o = find(s.list("hyOrders"), "id", req.longParam("orderId")), w = new JsonObject();
            if (o == null) return ApiStandIn.fail(-1, "订单不存在");
            // No partnerid and no sign are set, and the prepayid is made from the order id, while
            // WeChat Pay's app request needs both fields and a prepayid issued by its unified
            // order.
            w.addProperty("appid", "wx-stand-in");
            w.addProperty("prepayid", "hy" + o.get("id").getAsLong());
            w.addProperty("noncestr", Long.toHexString(s.nextId()));
            w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            w.addProperty("package", "Sign=WXPay");
            w.addProperty("total_fee", o.get("realPay").getAsDouble());
            return ApiStandIn.ok(w);
        });
        s.get("api/freight/aliAfterPay", req -> {
            JsonObject o = find(s.list("hyOrders"), "id", req.longParam("orderId")), a = new JsonObject();
            if (o == null) return ApiStandIn.fail(-1, "订单不存在");
            // A real Alipay app order string also carries app_id, method, biz_content and a
            // signature; this one holds only the trade number and the order's realPay.
            a.addProperty("url", "out_trade_no=hy" + o.get("id").getAsLong() + "&total_amount=" + o.get("realPay").getAsDouble());
            return ApiStandIn.ok(a);
        });
        s.get("api/freight/finishTask", req -> {
            JsonObject o = find(s.list("hyOrders"), "id", req.longParam("orderId"));
            if (o == null) return ApiStandIn.fail(-1, "订单不存在");
            if (o.get("status").getAsInt() == 5) return ApiStandIn.fail(-1, "订单已支付");
            String type = req.param("payType", "");
            double real = o.get("realPay").getAsDouble();
            if ("balance".equals(type)) {
                JsonObject m = member(s, o.get("passengerId").getAsLong());
                double balance = m == null || !m.has("balance") ? 0 : m.get("balance").getAsDouble();
                if (balance < real) return ApiStandIn.fail(-1, "余额不足");
                m.addProperty("balance", round(balance - real));
            } else if (!"sign".equals(type) || !(o.has("overdraw") && o.get("overdraw").getAsBoolean())) {
                return ApiStandIn.fail(-1, "不支持的支付方式");
            }
            o.addProperty("status", 5);
            o.addProperty("treatment", false);
            o.addProperty("payType", type);
            return ApiStandIn.ok(null);
        });
        for (String pay : new String[]{"unionpay", "bestpay"}) {
            s.post("api/freight/" + pay + "/afterpay", req -> {
                JsonObject o = find(s.list("hyOrders"), "id", req.longParam("orderId"));
                // The union or best transaction number is built here from the channel and order,
                // while the real ones are issued by the payment network's servers.
                return o == null ? ApiStandIn.fail(-1, "订单不存在")
                        : ApiStandIn.ok(pay + "-hy" + o.get("id").getAsLong() + "-" + o.get("realPay").getAsDouble());
            });
        }
    }

    static JsonObject find(JsonArray list, String key, long value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsLong() == value) return o;
        }
        return null;
    }

    /** The member with this id in the shared "members" list (key "id" or "memberId"). */
    static JsonObject member(ApiStandIn s, long id) {
        JsonObject m = find(s.list("members"), "id", id);
        return m != null ? m : find(s.list("members"), "memberId", id);
    }

    static JsonObject page(JsonArray all, int page, int rows) {
        JsonArray part = new JsonArray();
        for (int i = Math.max(page - 1, 0) * rows; i < all.size() && part.size() < rows; i++) part.add(all.get(i));
        JsonObject p = new JsonObject();
        p.add("rows", part);
        p.add("content", part);
        p.addProperty("total", all.size());
        p.addProperty("totalElements", all.size());
        return p;
    }

    static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }
}
