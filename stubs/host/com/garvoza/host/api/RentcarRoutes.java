// Stand-in routes of the car-rental (rentcar) calls: the config "rentConfig", stores "rentShops",
// cars "rentCars" (typeId/brandId/displacementId/transmissionId/seat filters), filter groups
// "rentProperties" and values "rentScreens", rules "rentRules", real-name records "realNames",
// uploads "photos" and orders "rentOrders" (status 0 new, -5 cancelled, 45 done; isPay 1 once paid).
// Seeded with two Beijing stores, one car each, the four filter groups and one rule.
package com.garvoza.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;

public final class RentcarRoutes {

    private static final String R = "api/rent/";

    private RentcarRoutes() {
    }

    public static void register(ApiStandIn s) {
        seed(s);
        s.get(R + "config", r -> ApiStandIn.ok(s.state.get("rentConfig")));
        s.get(R + "shop/near", r -> {
            JsonObject best = null;
            double bestKm = 50;
            for (JsonElement e : s.list("rentShops")) {
                JsonObject shop = e.getAsJsonObject();
                double km = km(shop, r.doubleParam("lat"), r.doubleParam("lng"));
                if (sameCity(shop, r.param("city")) && km <= bestKm) {
                    best = withDistance(shop, km);
                    bestKm = km;
                }
            }
            return ApiStandIn.ok(best);
        });
        s.get(R + "shops", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("rentShops")) {
                JsonObject shop = e.getAsJsonObject();
                if (sameCity(shop, r.param("city"))) out.add(withDistance(shop, km(shop, r.doubleParam("lat"), r.doubleParam("lng"))));
            }
            sort(out, "distance", false);
            return ApiStandIn.ok(page(out, 1, Math.max(1, out.size())));
        });
        s.get(R + "shop", r -> {
            JsonObject shop = DaijiaRoutes.find(s.list("rentShops"), "id", r.longParam("shopId"));
            return shop == null ? ApiStandIn.fail(-1, "门店不存在") : ApiStandIn.ok(shop);
        });
        s.get(R + "cars", r -> {
            JsonArray out = new JsonArray();
            String[][] filters = {{"type", "typeId"}, {"brand", "brandId"}, {"displacement", "displacementId"},
                    {"transmission", "transmissionId"}, {"seat", "seat"}, {"shopId", "shopId"}};
            for (JsonElement e : s.list("rentCars")) {
                JsonObject car = e.getAsJsonObject();
                boolean match = true;
                for (String[] f : filters) {
                    String v = r.param(f[0]);
                    if (v != null && !v.isEmpty() && car.get(f[1]).getAsLong() != Long.parseLong(v)) match = false;
                }
                if (match) out.add(car);
            }
            if (r.param("price") != null) sort(out, "rent", "0".equals(r.param("price")));
            return ApiStandIn.ok(page(out, (int) r.longParam("page"), (int) r.longParam("size")));
        });
        s.get(R + "properties", r -> ApiStandIn.ok(s.list("rentProperties")));
        s.get(R + "screens", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("rentScreens")) {
                if (e.getAsJsonObject().get("propertyId").getAsLong() == r.longParam("propertyId")) out.add(e);
            }
            return ApiStandIn.ok(out);
        });
        s.get(R + "rules", r -> ApiStandIn.ok(s.list("rentRules")));
        s.get(R + "realName", r -> ApiStandIn.ok(find(s.list("realNames"), "phone", r.param("phone"))));
        s.post(R + "realName", r -> {
            JsonObject n = find(s.list("realNames"), "phone", r.param("phone"));
            if (n == null) s.list("realNames").add(n = new JsonObject());
            for (String k : new String[]{"phone", "name", "idcard", "driverNo", "drivingpositive", "idcardback", "idcardpositive"}) {
                n.addProperty(k, r.param(k));
            }
            n.addProperty("driverresult", uploaded(s, r.param("drivingpositive")));
            n.addProperty("idcardbackresult", uploaded(s, r.param("idcardback")));
            n.addProperty("idcardpositiveresult", uploaded(s, r.param("idcardpositive")));
            return ApiStandIn.ok(r.param("phone"));
        });
        s.post("api/upload/photo", r -> {
            JsonObject p = new JsonObject();
            p.addProperty("url", "photos/" + s.nextId() + "-" + r.param("photo"));
            s.list("photos").add(p.get("url"));
            return p;
        });
        s.post(R + "orders/create", r -> create(s, r));
        s.get(R + "orders", r -> ApiStandIn.ok(page(DaijiaRoutes.page(s.list("rentOrders"), "passengerId", r.longParam("passengerId"),
                1, Integer.MAX_VALUE).getAsJsonArray("rows"), (int) r.longParam("page"), (int) r.longParam("size"))));
        s.get(R + "orders/findOne", r -> {
            JsonObject o = order(s, r.longParam("id"));
            return o == null ? ApiStandIn.fail(-1, "订单不存在") : ApiStandIn.ok(o);
        });
        s.post(R + "orders/cancel", r -> {
            JsonObject o = order(s, r.longParam("id"));
            if (o == null || o.get("status").getAsInt() != 0 && o.get("status").getAsInt() != 10) return ApiStandIn.fail(-1, "订单当前不能取消");
            o.addProperty("status", -5);
            return ApiStandIn.ok(o.get("id"));
        });
        s.post(R + "orders/rate", r -> {
            JsonObject o = order(s, r.longParam("id"));
            if (o == null || o.get("status").getAsInt() != 45) return ApiStandIn.fail(-1, "订单未完成");
            if (o.get("score").getAsDouble() > 0) return ApiStandIn.fail(-1, "订单已评价");
            o.addProperty("score", r.doubleParam("score"));
            o.addProperty("scoreMemo", r.param("text"));
            return ApiStandIn.ok(o.get("id"));
        });
        s.post(R + "balance/pay", r -> {
            JsonObject o = order(s, r.longParam("orderId"));
            if (o == null || o.get("isPay").getAsInt() == 1) return ApiStandIn.fail(-1, "订单不存在或已支付");
            String err = DaijiaRoutes.charge(s, o.get("passengerId").getAsLong(), "balance", r.doubleParam("fee"));
            if (err != null) return ApiStandIn.fail(-1, err);
            o.addProperty("isPay", 1);
            o.addProperty("prepayRent", r.doubleParam("fee"));
            return ApiStandIn.ok(o.get("id"));
        });
        s.post(R + "wx/prepay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), r.doubleParam("fee"), "wx"));
        s.post(R + "alipay/prepay", r -> DaijiaRoutes.payInfo(order(s, r.longParam("orderId")), r.doubleParam("fee"), "alipay"));
    }

    private static Object create(ApiStandIn s, ApiStandIn.Request r) {
        if (r.longParam("passengerId") == 0) return ApiStandIn.fail(-5, "请先登录");
        JsonObject car = DaijiaRoutes.find(s.list("rentCars"), "id", r.longParam("vehicle"));
        if (car == null) return ApiStandIn.fail(-1, "车辆不存在");
        if (r.longParam("rentTime") <= r.longParam("bookTime")) return ApiStandIn.fail(-1, "还车时间需晚于取车时间");
        JsonObject o = new JsonObject();
        long id = s.nextId();
        o.addProperty("id", id);
        o.addProperty("orderNo", "R" + id);
        o.addProperty("status", 0);
        o.addProperty("isPay", 0);
        o.addProperty("score", 0);
        for (String k : new String[]{"shopName", "category", "passengerName", "passengerPhone", "passengerPhoneUse", "companyName",
                "memo", "startAddress", "endAddress"}) {
            o.addProperty(k, r.param(k));
        }
        for (String k : new String[]{"takeCarWay", "backCarWay", "rentTime", "shopId", "bookTime", "passengerId", "companyId", "vehicle", "payType"}) {
            o.addProperty(k, r.longParam(k));
        }
        for (String k : new String[]{"gasFee", "noDeductible", "driverFee", "safetySeatFee", "insurance", "remoteBackFee", "gpsFee",
                "peccancyFee", "rentFee", "totalFee", "startLng", "startLat", "endLng", "endLat", "takeCarFee", "backCarFee",
                "takeCarDis", "backCarDis", "counterFee"}) {
            o.addProperty(k, r.doubleParam(k));
        }
        JsonObject ve = car.deepCopy();
        JsonObject shop = DaijiaRoutes.find(s.list("rentShops"), "id", car.get("shopId").getAsLong());
        if (shop != null) {
            ve.add("shopLat", shop.get("lat"));
            ve.add("shopLng", shop.get("lng"));
        }
        o.add("ve", ve);
        s.list("rentOrders").add(o);
        return ApiStandIn.ok(id);
    }

    private static void seed(ApiStandIn s) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 8);
        c.set(Calendar.MINUTE, 0);
        JsonObject config = new JsonObject();
        config.addProperty("serviceStartTime", c.getTimeInMillis() / 1000);
        config.addProperty("serviceEndTime", c.getTimeInMillis() / 1000 + 12 * 3600);
        config.addProperty("isRemote", 1);
        config.addProperty("basicPremium", 50);
        config.addProperty("counterFee", 20);
        config.addProperty("childSafetyCost", 30);
        config.addProperty("matchDriver", 200);
        s.state.add("rentConfig", config);
        shop(s, 1, "天安门店", 39.915, 116.404);
        shop(s, 2, "西站店", 39.895, 116.321);
        car(s, 11, 1, "朗逸", "大众", 150, 11, 21, 31, 41);
        car(s, 12, 2, "凯美瑞", "丰田", 300, 12, 22, 32, 42);
        String[] groups = {"车型", "品牌", "排量", "变速箱"};
        for (int i = 1; i <= 4; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", i);
            p.addProperty("seq", new int[]{1, 4, 2, 3}[i - 1]); // seq as ScreenPresenterImp.getScreen reads it
            p.addProperty("propertyName", groups[i - 1]);
            s.list("rentProperties").add(p);
        }
        String[][] screens = {{"1", "经济型", "舒适型"}, {"2", "大众", "丰田"}, {"3", "1.6L", "2.0L"}, {"4", "手动", "自动"}};
        for (String[] g : screens) {
            for (int i = 1; i < g.length; i++) {
                JsonObject sc = new JsonObject();
                sc.addProperty("id", Integer.parseInt(g[0]) * 10 + i);
                sc.addProperty("propertyId", Integer.parseInt(g[0]));
                sc.addProperty("contentName", g[i]);
                s.list("rentScreens").add(sc);
            }
        }
        JsonObject rule = new JsonObject();
        rule.addProperty("categoryName", "取还车");
        JsonArray notices = new JsonArray();
        JsonObject n = new JsonObject();
        n.addProperty("title", "取车证件");
        n.addProperty("notice", "取车时请携带本人身份证和驾驶证原件。");
        notices.add(n);
        rule.add("notice", notices);
        s.list("rentRules").add(rule);
    }

    private static void shop(ApiStandIn s, long id, String name, double lat, double lng) {
        JsonObject shop = new JsonObject();
        shop.addProperty("id", id);
        shop.addProperty("shopName", name);
        shop.addProperty("city", "北京市");
        shop.addProperty("address", "北京市" + name);
        shop.addProperty("phone", "0100000000" + id);
        shop.addProperty("lat", lat);
        shop.addProperty("lng", lng);
        s.list("rentShops").add(shop);
    }

    private static void car(ApiStandIn s, long id, long shopId, String name, String brand, double rent, long type, long brandId,
                            long displacement, long transmission) {
        JsonObject car = new JsonObject();
        car.addProperty("id", id);
        car.addProperty("shopId", shopId);
        car.addProperty("name", name);
        car.addProperty("brandName", brand);
        car.addProperty("transmission", transmission == 41 ? "手动" : "自动");
        car.addProperty("displacement", displacement == 31 ? "1.6L" : "2.0L");
        car.addProperty("seat", 5);
        car.addProperty("photos", "photos/car" + id + ".png");
        car.addProperty("rent", rent);
        car.addProperty("discount", 90);
        car.addProperty("pregrant", 3000);
        car.addProperty("illegalDeposit", 2000);
        car.addProperty("proportion", 30);
        car.addProperty("gpsfree", 10);
        car.addProperty("deductible", 40);
        car.addProperty("refuelingFee", 8);
        car.addProperty("typeId", type);
        car.addProperty("brandId", brandId);
        car.addProperty("displacementId", displacement);
        car.addProperty("transmissionId", transmission);
        car.add("holiday", new JsonArray());
        s.list("rentCars").add(car);
    }

    private static double km(JsonObject shop, double lat, double lng) {
        return Math.hypot(shop.get("lat").getAsDouble() - lat, (shop.get("lng").getAsDouble() - lng) * Math.cos(Math.toRadians(lat))) * 111;
    }

    private static boolean sameCity(JsonObject shop, String city) {
        return city == null || city.isEmpty() || shop.get("city").getAsString().startsWith(city.replace("市", ""));
    }

    private static JsonObject withDistance(JsonObject shop, double km) {
        JsonObject o = shop.deepCopy();
        o.addProperty("distance", km);
        o.addProperty("distanceStr", String.format("%.1fkm", km));
        return o;
    }

    private static void sort(JsonArray list, String key, boolean desc) {
        java.util.List<JsonElement> l = new java.util.ArrayList<>();
        list.forEach(l::add);
        l.sort((a, b) -> Double.compare(a.getAsJsonObject().get(key).getAsDouble(), b.getAsJsonObject().get(key).getAsDouble()) * (desc ? -1 : 1));
        while (list.size() > 0) list.remove(0);
        l.forEach(list::add);
    }

    /** A 1-based page as the rental screens read it (rows/total). */
    private static JsonObject page(JsonArray all, int page, int size) {
        JsonObject p = PersonalRoutes.page(all, pageReq(page, size), 1);
        p.add("rows", p.get("content"));
        return p;
    }

    private static ApiStandIn.Request pageReq(int page, int size) {
        ApiStandIn.Request q = new ApiStandIn.Request("GET", "");
        q.params.put("page", String.valueOf(page));
        q.params.put("limit", String.valueOf(size));
        return q;
    }

    private static int uploaded(ApiStandIn s, String url) {
        for (JsonElement e : s.list("photos")) if (e.getAsString().equals(url)) return 1;
        return 2;
    }

    private static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private static JsonObject order(ApiStandIn s, long id) {
        return DaijiaRoutes.find(s.list("rentOrders"), "id", id);
    }
}
