// Stand-in routes of the base calls: company and app settings, the login family (members in the list
// "members" with id/phone/password), push binding, campaigns ("events"), collected drivers
// ("collects"), usual addresses ("addresses"), order cancelling, and the raw calls to Config.cmHost
// (token exchange, refused for a member marked "noCmToken"; WeChat pay data, update checks), and the
// pictures under img/. Seeded with one company whose settings switch every service on.
package com.garvoza.host.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.util.Iterator;

public final class BaseRoutes {

    private static final String V3 = "member/api/rest/v3/";

    private BaseRoutes() {
    }

    public static void register(ApiStandIn s) {
        seed(s);
        s.get(V3 + "getCompany", r -> {
            JsonArray companies = s.list("companies");
            JsonObject c = DaijiaRoutes.find(companies, "companyId", r.longParam("memberCompanyId"));
            if (c == null && companies.size() > 0) c = companies.get(0).getAsJsonObject();
            return c == null ? ApiStandIn.fail(-1, "该地区暂无服务") : ApiStandIn.ok(c);
        });
        s.get(V3 + "getAppSettings", r -> DaijiaRoutes.find(s.list("companies"), "companyId", r.longParam("companyId")) == null
                ? ApiStandIn.fail(-1, "公司不存在") : ApiStandIn.ok(s.state.get("settings")));
        s.post(V3 + "checkNewUser", r -> member(s, r.param("phone")) == null
                ? ApiStandIn.fail(-5, "该手机号未注册") : ApiStandIn.ok(new JsonObject()));
        s.post(V3 + "checkPassword", r -> {
            JsonObject m = member(s, r.param("phone"));
            if (m == null) return ApiStandIn.fail(-5, "该手机号未注册");
            JsonObject res = new JsonObject();
            res.addProperty("result", m.has("password") && m.get("password").getAsString().equals(r.param("password")));
            return ApiStandIn.ok(res);
        });
        s.get(V3 + "getImageVerify", r -> {
            String code = Long.toString(s.nextId() * 7919 % 9000 + 1000);
            codes(s, "imageCodes").addProperty(r.param("phone"), code);
            JsonObject res = new JsonObject();
            res.addProperty("imageVerify", code);
            return ApiStandIn.ok(res);
        });
        s.post(V3 + "getSmsCode", r -> {
            JsonElement image = codes(s, "imageCodes").get(r.param("phone"));
            if (image == null || !image.getAsString().equalsIgnoreCase(r.param("imageVerify", ""))) {
                return ApiStandIn.fail(-1, "图形验证码错误");
            }
            String sms = Long.toString(s.nextId() * 7919 % 900000 + 100000);
            codes(s, "smsCodes").addProperty(r.param("phone"), sms);
            System.out.println("API stand-in: SMS code " + sms + " sent to " + r.param("phone"));
            return ApiStandIn.ok("验证码已发送");
        });
        s.post(V3 + "checkSmsCode", r -> smsOk(s, r) ? ApiStandIn.ok(r.param("phone")) : ApiStandIn.fail(-1, "验证码错误"));
        s.post(V3 + "login", r -> {
            String phone = r.param("phone");
            JsonObject m = member(s, phone);
            if (r.param("smsCode") != null) {
                if (!smsOk(s, r)) return ApiStandIn.fail(-1, "验证码错误");
                codes(s, "smsCodes").remove(phone);
                if (m == null) {
                    m = new JsonObject();
                    m.addProperty("id", s.nextId());
                    m.addProperty("phone", phone);
                    m.addProperty("name", r.param("name", phone));
                    m.addProperty("gender", r.param("gender", ""));
                    m.addProperty("introducer", r.param("introducer", ""));
                    m.addProperty("companyId", s.list("companies").get(0).getAsJsonObject().get("companyId").getAsLong());
                    m.addProperty("balance", 0);
                    s.list("members").add(m);
                }
            } else if (m == null) {
                return ApiStandIn.fail(-5, "该手机号未注册");
            } else if (!m.has("password") || !m.get("password").getAsString().equals(r.param("password"))) {
                return ApiStandIn.fail(-1, "密码错误");
            }
            return ApiStandIn.ok(memberAnswer(s, m));
        });
        s.post(V3 + "modifyPassword", r -> {
            JsonObject m = member(s, r.param("phone"));
            if (m == null) return ApiStandIn.fail(-5, "该手机号未注册");
            if (!smsOk(s, r)) return ApiStandIn.fail(-1, "验证码错误");
            String password = r.param("password", "");
            if (password.length() < 6 || password.length() > 16) return ApiStandIn.fail(-1, "密码需为6-16位");
            m.addProperty("password", password);
            codes(s, "smsCodes").remove(r.param("phone"));
            return ApiStandIn.ok(m.get("id"));
        });
        s.get(V3 + "checkIntroducer", r -> {
            JsonObject m = member(s, r.param("introducer"));
            return ApiStandIn.ok(m == null ? "false" : m.get("name").getAsString());
        });
        s.post(V3 + "bindDevice", r -> {
            JsonObject m = member(s, r.param("phone"));
            if (m == null) return ApiStandIn.fail(-5, "该手机号未注册");
            m.addProperty("clientId", r.param("clientId"));
            return ApiStandIn.ok(m.get("id"));
        });
        s.get(V3 + "queryEvents", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("events")) {
                JsonObject ev = e.getAsJsonObject();
                if (matches(ev, "service", r.param("service")) && (!ev.has("companyId")
                        || ev.get("companyId").getAsLong() == r.longParam("companyId"))) out.add(ev);
            }
            return ApiStandIn.ok(out);
        });
        s.post(V3 + "collectEmploy", r -> {
            long memberId = r.longParam("memberId"), employId = r.longParam("employId");
            if (memberId == 0) return ApiStandIn.fail(-5, "请先登录");
            for (JsonElement e : s.list("collects")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("memberId").getAsLong() == memberId && c.get("employId").getAsLong() == employId
                        && matches(c, "service", r.param("service"))) return ApiStandIn.fail(-1, "已收藏该司机");
            }
            JsonObject c = new JsonObject();
            c.addProperty("memberId", memberId);
            c.addProperty("employId", employId);
            c.addProperty("service", r.param("service"));
            s.list("collects").add(c);
            return ApiStandIn.ok(employId);
        });
        // usual addresses
        s.get("api/passenger/address", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("addresses")) {
                if (e.getAsJsonObject().get("passengerId").getAsLong() == r.longParam("passengerId")) out.add(e);
            }
            return ApiStandIn.ok(out);
        });
        s.post("api/passenger/address/add", r -> {
            if (r.longParam("passengerId") == 0) return ApiStandIn.fail(-5, "请先登录");
            JsonObject a = new JsonObject();
            a.addProperty("id", s.nextId());
            a.addProperty("passengerId", r.longParam("passengerId"));
            a.addProperty("address", r.param("address"));
            a.addProperty("addressDetail", r.param("addressDetail"));
            a.addProperty("latitude", r.doubleParam("lat"));
            a.addProperty("longitude", r.doubleParam("lng"));
            s.list("addresses").add(a);
            return ApiStandIn.ok(a.get("id"));
        });
        s.post("api/passenger/address/remove", r -> {
            for (Iterator<JsonElement> it = s.list("addresses").iterator(); it.hasNext(); ) {
                JsonObject a = it.next().getAsJsonObject();
                if (a.get("id").getAsLong() == r.longParam("addressId")
                        && a.get("passengerId").getAsLong() == r.longParam("passengerId")) {
                    it.remove();
                    return ApiStandIn.ok(r.longParam("addressId"));
                }
            }
            return ApiStandIn.fail(-1, "地址不存在");
        });
        s.post("api/{service}/cancel", r -> {
            // list, id key, last status that may still be cancelled, cancelled status
            String[] svc = {"daijia", "djOrders", "id", "1", "5", "zhuanche", "zcOrders", "id", "3", "6",
                    "errand", "ptOrders", "orderId", "2", "5", "freight", "hyOrders", "id", "3", "6",
                    "zhuanxian", "zxOrders", "orderId", "3", "6"};
            for (int i = 0; i < svc.length; i += 5) {
                if (!svc[i].equals(r.param("service"))) continue;
                JsonObject o = DaijiaRoutes.find(s.list(svc[i + 1]), svc[i + 2], r.longParam("orderId"));
                if (o == null) return ApiStandIn.fail(-1, "订单不存在");
                if (o.get("status").getAsInt() > Integer.parseInt(svc[i + 3])) return ApiStandIn.fail(-1, "订单当前不能取消");
                o.addProperty("status", Integer.parseInt(svc[i + 4]));
                o.addProperty("cancelReason", r.param("reason"));
                return ApiStandIn.ok(o.get(svc[i + 2]));
            }
            return ApiStandIn.fail(-1, "未知业务");
        });
        s.get("api/version", r -> ApiStandIn.ok(s.state.get("appVersion")));
        // pictures that settings and events name (img/<name>): a plain square of a colour taken from the name
        s.get("img/{name}", r -> {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int i = 0; i < 64 * 64; i++) image.setRGB(i % 64, i / 64, r.param("name").hashCode() & 0xffffff);
            return ApiStandIn.png(image);
        });
        // Config.cmHost: token exchange, WeChat pay data, update checks
        s.post("app/exchange", r -> {
            JsonObject m = DaijiaRoutes.find(s.list("members"), "id", r.longParam("userId"));
            if (m == null || m.has("noCmToken")) return ApiStandIn.fail(-5, "用户不存在");
            String token = "cm" + m.get("id").getAsLong() + "t" + s.nextId();
            codes(s, "cmTokens").addProperty(token, m.get("id").getAsLong());
            JsonObject res = new JsonObject();
            res.addProperty("token", token);
            return ApiStandIn.ok(res);
        });
        s.post("pay/wxSdkClient", r -> {
            if (!codes(s, "cmTokens").has(r.param("token", ""))) return ApiStandIn.fail(-5, "请先登录");
            String orderNo = r.param("orderNo", "");
            JsonObject p = new JsonObject();
            p.addProperty("appid", "YOUR_WECHAT_APP_ID");
            p.addProperty("partnerid", "1900000109");
            p.addProperty("prepayid", "wx" + orderNo);
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("noncestr", Long.toHexString(s.nextId()));
            p.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            // The sign here is only a Java hash code of the order number and token. Real WeChat
            // Pay app data needs a prepay id issued by WeChat, and its sign is a digest of the
            // sorted payment fields made with the merchant key. The WeChat SDK would therefore not
            // accept these values.
            p.addProperty("sign", Integer.toHexString((orderNo + r.param("token")).hashCode()));
            return ApiStandIn.ok(p);
        });
        s.post("passenger/appUp", r -> ApiStandIn.ok(s.state.get("appVersion")));
        s.get("api/v1/checkForUpdates1", r -> {
            JsonObject v = s.state.getAsJsonObject("appVersion");
            JsonObject res = new JsonObject();
            res.addProperty("shortVersion", v.get("versionCode").getAsInt());
            res.addProperty("version", v.get("version").getAsString());
            res.addProperty("downloadUrl", v.get("download").getAsString());
            res.addProperty("changelog", v.get("changelog").getAsString());
            return res;
        });
    }

    private static void seed(ApiStandIn s) {
        JsonObject company = new JsonObject();
        company.addProperty("companyId", 1);
        company.addProperty("companyName", "示例出行");
        s.list("companies").add(company);

        JsonObject settings = new JsonObject();
        JsonObject services = new JsonObject();
        for (String k : new String[]{"paotui", "zhuanche", "freight", "daijia", "zhuanxian", "zuche", "gasstation"}) {
            services.addProperty(k, true);
        }
        settings.add("serviceType", services);
        JsonObject tel = new JsonObject();
        tel.addProperty("city", "");
        tel.addProperty("companyId", 1);
        tel.addProperty("emergencyPhone", "110");
        tel.addProperty("isMain", "1");
        tel.addProperty("tel", "4000000000");
        JsonArray tels = new JsonArray();
        tels.add(tel);
        settings.add("tels", tels);
        settings.addProperty("customTitle", "城际专线");
        settings.addProperty("customContent", "");
        JsonObject pay = new JsonObject();
        for (String k : new String[]{"weixinPay", "aliPay", "unionPay", "bestPay"}) pay.addProperty(k, true);
        settings.add("onlinePay", pay);
        JsonObject about = new JsonObject();
        about.addProperty("web", "about");
        about.addProperty("tel", "4000000000");
        settings.add("about", about);
        JsonObject share = new JsonObject();
        share.addProperty("title", "示例出行");
        share.addProperty("content", "一起出行");
        share.addProperty("shareURL", "share");
        share.addProperty("image", s.host + "img/share.png");
        settings.add("share", share);
        settings.addProperty("bookTimeZhuanxian", 30 * 60 * 1000);
        settings.addProperty("prePay", false);
        settings.addProperty("errandPrePay", false);
        settings.addProperty("doubleFactor", false);
        s.state.add("settings", settings);

        JsonObject version = new JsonObject();
        version.addProperty("version", "1.0");
        version.addProperty("versionCode", 1);
        version.addProperty("isForced", 0);
        version.addProperty("download", "download/app.apk");
        version.addProperty("changelog", "");
        s.state.add("appVersion", version);
    }

    private static JsonObject member(ApiStandIn s, String phone) {
        for (JsonElement e : s.list("members")) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("phone") && m.get("phone").getAsString().equals(phone)) return m;
        }
        return null;
    }

    private static JsonObject codes(ApiStandIn s, String name) {
        if (!s.state.has(name)) s.state.add(name, new JsonObject());
        return s.state.getAsJsonObject(name);
    }

    private static boolean smsOk(ApiStandIn s, ApiStandIn.Request r) {
        JsonElement code = codes(s, "smsCodes").get(r.param("phone", ""));
        return code != null && code.getAsString().equals(r.param("smsCode"));
    }

    private static boolean matches(JsonObject o, String key, String value) {
        return !o.has(key) || o.get(key).getAsString().equals(value);
    }

    private static JsonObject memberAnswer(ApiStandIn s, JsonObject m) {
        JsonObject res = new JsonObject();
        long companyId = m.get("companyId").getAsLong();
        JsonObject company = DaijiaRoutes.find(s.list("companies"), "companyId", companyId);
        res.addProperty("memberId", m.get("id").getAsLong());
        res.addProperty("memberName", m.get("name").getAsString());
        res.addProperty("memberAccount", m.get("phone").getAsString());
        res.addProperty("memberGender", m.has("gender") ? m.get("gender").getAsString() : "");
        res.addProperty("memberCompanyId", companyId);
        res.addProperty("memberCompanyName", company == null ? "" : company.get("companyName").getAsString());
        res.addProperty("memberBalance", m.has("balance") ? m.get("balance").getAsDouble() : 0);
        res.addProperty("memberCanSign", m.has("overdraw") && m.get("overdraw").getAsBoolean());
        res.addProperty("memberInBlackList", m.has("blackList") && m.get("blackList").getAsBoolean());
        return res;
    }
}
