/*
 * Drives WeChat pay and share flows end to end under Robolectric and checks where each answer
 * leads. setUp starts ApiStandIn, grants permissions, collects every "cema_pay_result" broadcast
 * in payResults and every RxBus event with code 2 or 3 in bus. Tests open OrderDetailActivity or
 * MapActivity through AppRunner and set WXAPIFactory.nextErrCode to the answer WeChat should give.
 * They then trigger a pay or share, open the entry screen the app starts, and check the next
 * screen, the toasts, the broadcasts and the bus events. tearDown undoes the shared static state
 * so the next test starts afresh.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;

import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.pay.Payer;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.rxbus.Subscribe;
import com.garvoza.client.lib.share.Sharer;
import com.garvoza.client.personal.activity.FapiaolishiActivity;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonObject;
import com.taltanix.daijia.consumer.dianduzhiyueclient.activity.OrderDetailActivity;
import com.taltanix.daijia.consumer.dianduzhiyueclient.wxapi.WXEntryActivity;
import com.taltanix.daijia.consumer.dianduzhiyueclient.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PayShareJobsTest {

    /**
     * Started anew in each setUp; tests read its call log and edit its JSON state before acting.
     */
    private ApiStandIn api;
    private Application app;
    /**
     * Filled in broadcast order, which is why tests read entries by index.
     */
    private final List<Intent> payResults = new ArrayList<>();
    /**
     * Each entry is "code:payload", so one list can hold both kinds of event and still tell them
     * apart.
     */
    private final List<Object> bus = new ArrayList<>();

    /**
     * Public so RxBus can call its methods; each method tags the payload with its own subscribe
     * code.
     */
    public class BusProbe {
        @Subscribe(code = 2)
        public void shared(String tx) {
            bus.add("2:" + tx);
        }

        @Subscribe(code = 3)
        public void pay(String s) {
            bus.add("3:" + s);
        }
    }

    private final BusProbe probe = new BusProbe();

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        app = RuntimeEnvironment.getApplication();
        AppRunner.grantAll();
        // The receiver and the probe are registered before any test action, so no broadcast or
        // event from the flow is missed.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                payResults.add(i);
            }
        }, new IntentFilter("cema_pay_result"));
        RxBus.getDefault().register(probe);
    }

    @After
    public void tearDown() {
        // Pairs with the register in setUp; without it, probes from earlier tests would stay on
        // the default bus.
        RxBus.getDefault().unRegister(probe);
        // Puts back -2, the answer that wxPayFromRoutesEachResult shows leads to "cancel", for any
        // test that does not set its own.
        WXAPIFactory.nextErrCode = -2;
        AppRunner.resetRouter();
    }

    /**
     * Opens OrderDetailActivity resumed, carrying the order number and the pay type that later
     * routing echoes back.
     */
    private Activity openDetail(String orderNo, String payType) {
        return AppRunner.open(new Intent(app, OrderDetailActivity.class).putExtra("orderNo", orderNo).putExtra("payType", payType));
    }

    private static void tapPageLink(Activity detail, String url) {
        WebView web = detail.findViewById(R.id.web_view);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** WeChat answers errCode to a pay that from started; returns the screen WXPayEntryActivity starts. */
    private Intent wxPay(Activity from, String payFrom, String orderNo, int errCode) throws Exception {
        // The prepayid is "wx" plus the order number, for example "wxC1" for order C1.
        WXAPIFactory.nextErrCode = errCode;
        new Payer().wxPay(from, new JSONObject("{\"appid\":\"wx1\",\"prepayid\":\"wx" + orderNo + "\"}"), payFrom, orderNo);
        // The first screen started must be WeChat's pay entry, within 2 s.
        Intent wx = AppRunner.nextStarted(2000);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        Activity entry = AppRunner.open(wx);
        // The entry screen must finish itself at once and leave no "wxPayFrom" preference behind.
        assertTrue(entry.isFinishing());
        assertFalse(App.getMyPreferences().contains("wxPayFrom"));
        // Null when nothing opens within 500 ms; callers assert null for routes that open no
        // screen.
        return AppRunner.nextStarted(500);
    }

    // The order page's WeChat pay link fetches pay data, WeChat pays, the result routes back.
    @Test
    public void webOrderPaysByWeChatAndReturnsToDetail() {
        JsonObject tokens = new JsonObject();
        tokens.addProperty("tok16", 1);
        // Makes tok16, the token the pay link below carries, known in the API's cmTokens state.
        api.state.add("cmTokens", tokens);
        App.getPreferencesEditor().putString("orderType", "1").apply();
        Activity detail = openDetail("A16", "cema_pay_order_detail");
        assertEquals("https://app.orders.example/orderDetail/A16/1", shadowOf((WebView) detail.findViewById(R.id.web_view)).getLastLoadedUrl());
        // Answer 0 is success, which leads to the "success" broadcast and the base_pay_succeed
        // toast.
        WXAPIFactory.nextErrCode = 0;
        tapPageLink(detail, "js://wxPay?orderNo=A16&token=tok16&orderType=2");
        // 5 s, because pay data is fetched from the API before WeChat is started.
        Intent wx = AppRunner.nextStarted(5000);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        assertEquals("2", App.getMyPreferences().getString("orderType", null));
        AppRunner.open(wx);
        // A success sends the user back to the same order, with its orderNo and payType.
        Intent back = AppRunner.nextStarted(500);
        assertEquals(OrderDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("A16", back.getStringExtra("orderNo"));
        assertEquals("cema_pay_order_detail", back.getStringExtra("payType"));
        // The broadcast can arrive after the screen starts, so the looper runs until it does.
        AppRunner.idleUntil(() -> !payResults.isEmpty(), 1000);
        assertEquals("success", payResults.get(0).getStringExtra("result"));
        assertEquals("A16", payResults.get(0).getStringExtra("orderNumber"));
        assertEquals(app.getString(R.string.base_pay_succeed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payLinkWithoutTokenAsksToLogIn() {
        Activity detail = openDetail("A17", "cema_pay_order_detail");
        int calls = api.calls().size();
        tapPageLink(detail, "js://wxPay?orderNo=A17&token=&orderType=2");
        AppRunner.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 2000);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(AppRunner.nextStarted(300));
        assertEquals("no pay request", calls, api.calls().size());
        // The loading dialog shown while the link was handled must be closed again.
        assertFalse("loading closed", ShadowDialog.getLatestDialog().isShowing());
    }

    // A module's pre-pay result opens the order list of its service; daijia's also has MapDJ re-query coupons.
    @Test
    public void modulePrePayOpensItsOrders() throws Exception {
        // commit writes at once, so MapActivity sees the login, service and location when it
        // opens.
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", 8).putBoolean("service_daijia", true)
                .putFloat("lat", 39.915f).putFloat("lng", 116.404f).commit();
        Activity map = AppRunner.open(new Intent(app, MapActivity.class));
        String coupons = "GET api/daijia/listValidCouponsByPassenger";
        android.widget.TextView price = map.findViewById(com.garvoza.client.daijia.R.id.estimate_price);
        // The map has finished loading once coupons were requested and the price estimate shows
        // text.
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains(coupons) && price.length() > 0, 8000));
        int before = Collections.frequency(api.calls(), coupons);
        // Each row pairs a pre-pay origin with the service flag its OrderActivity must carry.
        String[][] cases = {{"pao_tui_per_pay", "service_paotui"}, {"dai_jia_per_pay", "service_daijia"}};
        for (String[] c : cases) {
            Intent next = wxPay(map, c[0], "P14", 0);
            assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(c[1], next.getStringExtra("this_is_service_flag"));
        }
        // Exactly one more coupon request: if before is 1, the count must reach 2, from the daijia
        // case only.
        assertTrue(AppRunner.idleUntil(() -> Collections.frequency(api.calls(), coupons) == before + 1, 3000));
    }

    @Test
    public void wxPayFromRoutesEachResult() throws Exception {
        Activity from = openDetail("C1", "cema_pay_order_detail");
        // C1 succeeds, and the detail screen it reopens carries the origin cema_pay_order.
        Intent next = wxPay(from, "cema_pay_order", "C1", 0);
        assertEquals("cema_pay_order", next.getStringExtra("payType"));
        Activity detail = AppRunner.open(next);
        // Leaving that detail goes to MapActivity with CLEAR_TASK, so the earlier screens are
        // dropped.
        detail.onBackPressed();
        Intent map = AppRunner.nextStarted(500);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertTrue((map.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // -2 is a cancel: the order number still comes back, with the cancel toast.
        next = wxPay(from, "cema_pay_order", "C2", -2);
        assertEquals("C2", next.getStringExtra("orderNo"));
        assertEquals(app.getString(R.string.base_cancel_pay), ShadowToast.getTextOfLatestToast());
        // -1 is a failure: the payType comes back, with the fail toast.
        next = wxPay(from, "cema_pay_order_detail", "C3", -1);
        assertEquals("cema_pay_order_detail", next.getStringExtra("payType"));
        assertEquals(app.getString(R.string.base_pay_fail), ShadowToast.getTextOfLatestToast());
        AppRunner.idleUntil(() -> payResults.size() >= 3, 1000);
        // One broadcast per answer, in order, pairing the order number with "success", "cancel" or
        // "failed".
        String[] want = {"C1 success", "C2 cancel", "C3 failed"};
        for (int i = 0; i < want.length; i++) {
            assertEquals(want[i], payResults.get(i).getStringExtra("orderNumber") + " " + payResults.get(i).getStringExtra("result"));
        }

        // Cancelling a module pre-pay and succeeding with order_pay open nothing; fapiao pay opens
        // FapiaolishiActivity.
        assertNull("cancel of a module pay opens nothing", wxPay(from, "zhuanche_perpay", "Z1", -2));
        assertNull(wxPay(from, "order_pay", "O1", 0));
        assertEquals(FapiaolishiActivity.class.getName(), wxPay(from, "cema_pay_fapiao", "F1", 0).getComponent().getClassName());
        // After these answers a pay check is posted on the bus with code 3.
        AppRunner.idleUntil(() -> bus.contains("3:check_pay_result"), 1000);
        assertTrue(bus.contains("3:check_pay_result"));
    }

    // WeChat's answer to an invite share is toasted and posted to the invite screen.
    @Test
    public void wechatShareResultIsToastedAndPosted() {
        Activity from = openDetail("S1", "cema_pay_order_detail");
        // 0 is a successful share and -2 a failed one; each code gets its own toast.
        int[] codes = {0, -2};
        for (int code : codes) {
            WXAPIFactory.nextErrCode = code;
            new Sharer(from).share2Wechat(new Sharer.ShareReq().setTitle("示例出行").setDescription("一起出行")
                    .setShareUrl("share").setTransaction("invite_from_wechat"));
            Intent wx = AppRunner.nextStarted(2000);
            assertEquals(WXEntryActivity.class.getName(), wx.getComponent().getClassName());
            assertTrue(AppRunner.open(wx).isFinishing());
            assertTrue(AppRunner.toasted(code == 0 ? "分享成功" : "分享失败", 2000));
        }
        // bus belongs to this test instance, so it holds only this test's events, and the failed
        // share added none.
        assertEquals("only the successful share is posted", 1, bus.size());
        assertEquals("2:invite_from_wechat", bus.get(0));
    }
}
