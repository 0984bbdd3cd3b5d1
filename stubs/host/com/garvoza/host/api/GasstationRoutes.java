// Gas station (加油) calls of the API stand-in: stations filtered and paged around the caller,
// reviews, the member's discount and coupons, payments and gas orders, all kept in the state.
package com.garvoza.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class GasstationRoutes {

    private GasstationRoutes() {
    }

    public static void register(ApiStandIn s) {
        s.get("api/gas/brands", req -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : stations(s)) {
                JsonElement b = e.getAsJsonObject().get("brand");
                if (!out.contains(b)) out.add(b);
            }
            return ApiStandIn.ok(out);
        });
        s.get("api/gas/stations", req -> {
            double lat = req.doubleParam("lat"), lng = req.doubleParam("lng");
            String gasNo = req.param("gasNo"), brand = req.param("brand");
            boolean onlyPrivilege = Boolean.parseBoolean(req.param("ifSupportOil"));
            List<JsonObject> hits = new ArrayList<>();
            int i = 0;
            for (JsonElement e : stations(s)) {
                JsonObject st = e.getAsJsonObject();
                i++;
                if (st.get("lat").getAsDouble() == 0 && st.get("lng").getAsDouble() == 0) {
                    // a seeded station gets its place on the first search, around the caller
                    st.addProperty("lat", lat + 0.004 * i);
                    st.addProperty("lng", lng + 0.003 * i);
                }
                if (brand != null && !brand.equals(st.get("brand").getAsString())) continue;
                if (onlyPrivilege && !st.get("privilege").getAsBoolean()) continue;
                if (gasNo != null && !hasGrade(st, gasNo)) continue;
                double km = km(lat, lng, st.get("lat").getAsDouble(), st.get("lng").getAsDouble());
                st.addProperty("distance", km);
                st.addProperty("distanceStr", String.format("%.1fkm", km));
                hits.add(st);
            }
            hits.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
            JsonArray all = new JsonArray();
            for (JsonObject st : hits) all.add(st);
            return ApiStandIn.ok(FreightRoutes.page(all, (int) req.longParam("page"), (int) req.longParam("size")));
        });
        s.get("api/gas/station", req -> {
            JsonObject st = FreightRoutes.find(stations(s), "gsId", req.longParam("gasStationId"));
            if (st == null) return ApiStandIn.fail(-1, "加油站不存在");
            JsonArray reviews = reviews(s, st.get("gsId").getAsLong());
            if (reviews.size() > 0) st.add("review", reviews.get(0));
            return ApiStandIn.ok(st);
        });
        s.get("api/gas/evaluates", req -> ApiStandIn.ok(FreightRoutes.page(reviews(s, req.longParam("gasStationId")),
                (int) req.longParam("page"), (int) req.longParam("size"))));
        s.get("api/gas/orders", req -> {
            JsonArray mine = new JsonArray(), all = s.list("gasOrders");
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i).getAsJsonObject().get("memberId").getAsLong() == req.longParam("memberId")) mine.add(all.get(i));
            }
            return ApiStandIn.ok(FreightRoutes.page(mine, (int) req.longParam("page"), (int) req.longParam("size")));
        });
        s.post("api/gas/review", req -> {
            long gsId = req.longParam("gasStationId");
            JsonObject st = FreightRoutes.find(stations(s), "gsId", gsId);
            if (st == null) return ApiStandIn.fail(-1, "加油站不存在");
            JsonObject r = new JsonObject();
            r.addProperty("gsId", gsId);
            r.addProperty("clientName", req.param("passengerName"));
            r.addProperty("clientPhoto", req.param("passengerPhoto"));
            r.addProperty("content", req.param("content", ""));
            r.addProperty("score", req.doubleParam("score"));
            r.addProperty("created", System.currentTimeMillis());
            s.list("gasReviews").add(r);
            for (JsonElement e : s.list("gasOrders")) {
                JsonObject o = e.getAsJsonObject();
                if (o.get("orderNum").getAsString().equals(req.param("orderNum"))) {
                    o.addProperty("review", true);
                    o.addProperty("reviewScore", req.doubleParam("score"));
                    o.addProperty("reviewContent", req.param("content", ""));
                }
            }
            double sum = 0;
            JsonArray all = reviews(s, gsId);
            for (JsonElement e : all) sum += e.getAsJsonObject().get("score").getAsDouble();
            st.addProperty("reviewScore", FreightRoutes.round(sum / all.size()));
            return ApiStandIn.ok(null);
        });
        s.get("api/gas/discount", req -> {
            JsonObject st = FreightRoutes.find(stations(s), "gsId", req.longParam("gasStationId"));
            if (st == null) return ApiStandIn.fail(-1, "加油站不存在");
            long memberId = req.longParam("memberId");
            JsonObject m = FreightRoutes.member(s, memberId), d = new JsonObject();
            d.addProperty("balance", m == null || !m.has("balance") ? 0 : m.get("balance").getAsDouble());
            d.addProperty("discount", st.get("discount").getAsDouble());
            d.add("coupons", coupons(s, memberId));
            return ApiStandIn.ok(d);
        });
        s.post("api/gas/pay/balance", req -> {
            JsonObject st = FreightRoutes.find(stations(s), "gsId", req.longParam("gasStationId"));
            if (st == null) return ApiStandIn.fail(-1, "加油站不存在");
            double money = req.doubleParam("money"), real = req.doubleParam("realMoney");
            if (money < 20 || money > 999.99 || real <= 0 || real > money) return ApiStandIn.fail(-1, "金额错误");
            JsonObject m = FreightRoutes.member(s, req.longParam("memberId"));
            double balance = m == null || !m.has("balance") ? 0 : m.get("balance").getAsDouble();
            if (balance < real) return ApiStandIn.fail(-1, "余额不足");
            m.addProperty("balance", FreightRoutes.round(balance - real));
            JsonObject c = FreightRoutes.find(s.list("coupons"), "couponId", req.longParam("couponId"));
            if (c != null) c.addProperty("used", true);
            JsonObject o = new JsonObject();
            o.addProperty("orderNum", "GS" + s.nextId());
            o.addProperty("memberId", req.longParam("memberId"));
            o.addProperty("gsId", st.get("gsId").getAsLong());
            o.addProperty("gsName", st.get("name").getAsString());
            o.addProperty("gsServiceNo", st.get("serviceNo").getAsString());
            o.addProperty("gasNumber", req.param("gasNumber"));
            o.addProperty("compressorGun", req.param("compressorGun"));
            o.addProperty("money", money);
            o.addProperty("realMoney", real);
            o.addProperty("created", System.currentTimeMillis());
            o.addProperty("review", false);
            s.list("gasOrders").add(o);
            return ApiStandIn.ok(o);
        });
        for (String way : new String[]{"wx", "alipay", "unionpay", "bestpay"}) {
            s.post("api/gas/pay/" + way, req -> {
                if (FreightRoutes.find(stations(s), "gsId", req.longParam("gasStationId")) == null) {
                    return ApiStandIn.fail(-1, "加油站不存在");
                }
                String no = "GS" + s.nextId();
                JsonObject pending = new JsonObject();
                pending.addProperty("orderNum", no);
                pending.addProperty("payWay", way);
                pending.addProperty("realMoney", req.doubleParam("realMoney"));
                s.list("gasPending").add(pending);
                // Union, best and Alipay answers are a plain string of channel, order number and
                // amount, not a transaction number or order string issued by those payment
                // services.
                if (!"wx".equals(way)) return ApiStandIn.ok(way + ":" + no + ":" + req.doubleParam("realMoney"));
                // The prepayid is the locally made order number and no partnerid or sign is set,
                // while WeChat Pay's app request needs both fields and a prepayid issued by its
                // unified order.
                JsonObject w = new JsonObject();
                w.addProperty("appid", "wx-stand-in");
                w.addProperty("prepayid", no);
                w.addProperty("noncestr", Long.toHexString(s.nextId()));
                w.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                w.addProperty("package", "Sign=WXPay");
                return ApiStandIn.ok(w);
            });
        }
    }

    /** The stations in the state; three are added (placed on the first search) when there are none. */
    static JsonArray stations(ApiStandIn s) {
        JsonArray list = s.list("gasStations");
        if (list.size() == 0) {
            String[][] seed = {{"中石化", "9.5", "true"}, {"中石油", "10", "false"}, {"壳牌", "9.8", "true"}};
            for (String[] t : seed) {
                long id = s.nextId();
                JsonObject st = new JsonObject();
                st.addProperty("gsId", id);
                st.addProperty("name", t[0] + "加油站" + id);
                st.addProperty("brand", t[0]);
                st.addProperty("serviceNo", "S" + id);
                st.addProperty("county", "城区");
                st.addProperty("address", "站前路" + id + "号");
                st.addProperty("lat", 0.0);
                st.addProperty("lng", 0.0);
                st.addProperty("discount", Double.parseDouble(t[1]));
                st.addProperty("privilege", Boolean.parseBoolean(t[2]));
                st.addProperty("reviewScore", 0);
                JsonArray prices = new JsonArray();
                String[][] grades = {{"92", "7.12"}, {"95", "7.58"}, {"0", "6.85"}};
                for (String[] g : grades) {
                    JsonObject p = new JsonObject();
                    p.addProperty("id", s.nextId());
                    p.addProperty("gasNum", g[0]);
                    p.addProperty("price", Double.parseDouble(g[1]));
                    p.addProperty("straightDown", st.get("privilege").getAsBoolean() ? "0.30" : "0");
                    prices.add(p);
                }
                st.add("priceList", prices);
                list.add(st);
            }
        }
        return list;
    }

    static boolean hasGrade(JsonObject st, String gasNo) {
        for (JsonElement p : st.getAsJsonArray("priceList")) {
            if (gasNo.equals(p.getAsJsonObject().get("gasNum").getAsString())) return true;
        }
        return false;
    }

    static JsonArray reviews(ApiStandIn s, long gsId) {
        JsonArray out = new JsonArray(), all = s.list("gasReviews");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("gsId").getAsLong() == gsId) out.add(all.get(i));
        }
        return out;
    }

    static JsonArray coupons(ApiStandIn s, long memberId) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.list("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("memberId") && c.get("memberId").getAsLong() == memberId
                    && !(c.has("used") && c.get("used").getAsBoolean())) out.add(c);
        }
        return out;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double r = Math.PI / 180, a = Math.sin((lat2 - lat1) * r / 2), b = Math.sin((lng2 - lng1) * r / 2);
        return 12742 * Math.asin(Math.sqrt(a * a + Math.cos(lat1 * r) * Math.cos(lat2 * r) * b * b));
    }
}
