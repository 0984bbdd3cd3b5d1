/*
 * Robolectric tests of the main map screen and of the EMUtil rules it relies on. Start.setUp and
 * onlyTitleTab prepare each test. main(null) opens the main screen, and login(phone) signs a
 * member in and returns that member's id. The screen tests drive MapActivity through its
 * presenter, its views, its WebViews and RxBus posts, and they read results from the map overlays,
 * the started intents and toasts. The last three tests call EMUtil's static methods directly on
 * entries built by hand. tearDown puts back the appVersion that was copied when the test instance
 * was created, and resets Config.MAIN_SERVICE to 0.
 */
package com.garvoza.client.base.main;

import android.app.*;
import android.content.*;
import android.content.pm.PackageInfo;
import android.support.v7.app.AlertDialog;
import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.baidu.mapapi.map.*;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchServer;
import com.garvoza.client.base.*;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.entry.*;
import com.garvoza.client.base.fragment.MapTitle;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.widget.MultiStateView;
import com.google.gson.JsonObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.*;
import java.util.stream.Collectors;

import static com.garvoza.client.base.R.string.*;
import static com.garvoza.client.base.main.Start.*;
import static com.garvoza.host.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The field initializer runs when JUnit creates the test instance, before setUp. deepCopy
     * keeps newForcedVersionIsDownloaded's changes to appVersion out of the copy that is saved
     * here.
     */
    private final JsonObject version = api.state.getAsJsonObject("appVersion").deepCopy();

    @Before
    public void setUp() {
        Start.setUp();
        onlyTitleTab();
    }

    @After
    public void tearDown() {
        api.state.add("appVersion", version);
        Config.MAIN_SERVICE = 0;
        restore();
    }

    private static BaiduMap map(Activity a) {
        // The MapView is looked up inside the map_view container with the find helper, and its
        // BaiduMap is returned.
        return find(a.findViewById(R.id.map_view), MapView.class).getMap();
    }

    private static MultiStateView strip(Activity a) {
        return a.findViewById(R.id.driver_info);
    }

    /**
     * Only latitude is set, which is enough for the order check on the markers.
     */
    private static Driver driver(double lat) {
        Driver d = new Driver();
        d.latitude = lat;
        return d;
    }

    @Test
    public void mapCentredOnStoredPlaceAndCentreAddressFollowsTheMap() {
        MapActivity main = (MapActivity) main(null);
        float lat = App.getMyPreferences().getFloat("lat", 0), lng = App.getMyPreferences().getFloat("lng", 0);
        BaiduMap map = map(main);
        // The map centre and the location dot both come from the lat and lng preferences. The
        // start site's address is the one SearchServer gives for that same point.
        assertEquals(lat, map.getMapStatus().target.latitude, 1e-5);
        assertEquals(lng, map.getLocationData().longitude, 1e-5);
        Site start = main.getActivityPresenter().getStartSite();
        assertEquals(SearchServer.address(new LatLng(lat, lng)), start.address);

        // The map is moved by +0.01 latitude and +0.02 longitude. The same Site object is updated,
        // so the wait polls `start` until its latitude matches and its address is set again.
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat + 0.01, lng + 0.02)));
        idleUntil(() -> Math.abs(start.latitude - lat - 0.01) < 1e-6 && start.address != null, 3000);
        assertEquals(SearchServer.address(new LatLng(lat + 0.01, lng + 0.02)), start.address);
    }

    @Test
    public void nearbyDriversDrawnAndStatusStrip() {
        login("13800000004");   // the hot line is kept for members only
        MapActivity main = (MapActivity) main(null);
        BaiduMap map = map(main);
        String tab = "service_custom_title";
        // Two drivers for the shown tab set the strip to state 10001 and add two markers in list
        // order, so the first marker is at 39.92.
        main.getActivityPresenter().showDrivers(Arrays.asList(driver(39.92), driver(39.91)), tab);
        assertEquals(10001, strip(main).getCurrentState());
        assertEquals(2, map.getOverlays().size());
        assertEquals(39.92, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-9);

        // drivers of a service not shown change nothing
        main.getActivityPresenter().showDrivers(new ArrayList<Driver>(), "service_daijia");
        assertEquals(10001, strip(main).getCurrentState());
        assertEquals(2, map.getOverlays().size());

        // A null list and an empty list lead to different states, 10004 and 10005. The empty list
        // also removes the markers, and tapping the 10005 view starts an ACTION_CALL to
        // tel:4000000000.
        main.getActivityPresenter().showDrivers(null, tab);
        assertEquals(10004, strip(main).getCurrentState());
        main.getActivityPresenter().showDrivers(new ArrayList<Driver>(), tab);
        assertEquals(10005, strip(main).getCurrentState());
        assertTrue(map.getOverlays().isEmpty());
        strip(main).getView(10005).performClick();
        Intent call = nextStarted(2000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void topBar() {
        Activity main = main(null);
        main.findViewById(R.id.imv_event).performClick();   // alarm: asks, then dials 110
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(nextStarted(300));
        main.findViewById(R.id.imv_event).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("tel:110", nextStarted(1000).getDataString());

        TextView strip = main.findViewById(R.id.message);
        // An XMessage with no message is posted first, followed by one with text. The strip ends
        // up visible and shows the second message's text.
        RxBus.getDefault().post(new XMessage());
        XMessage msg = new XMessage();
        msg.message = "您有一张新优惠券";
        RxBus.getDefault().post(msg);
        idleUntil(() -> strip.getVisibility() == View.VISIBLE, 2000);
        assertEquals("您有一张新优惠券", strip.getText().toString());
        strip.performClick();   // logged out: stays, opens nothing
        assertNull(nextStarted(300));
        main.findViewById(R.id.btn_user).performClick();
        assertEquals(Login3Activity.class.getName(), nextStarted(2000).getComponent().getClassName());

        // Once logged in, tapping the strip hides it and routes to NoticeActivity, and the user
        // button routes to PersonalCenterActivity instead of starting Login3Activity.
        login("13800000001");
        strip.performClick();
        assertEquals(View.GONE, strip.getVisibility());
        assertRouted("/personal/NoticeActivity");
        main.findViewById(R.id.btn_user).performClick();
        assertRouted("/personal/PersonalCenterActivity");
    }

    @Test
    public void pagesGetTheMemberAndTokenAndBackStepsThroughTheTitlePage() {
        long id = login("13800000003");
        MapActivity main = (MapActivity) main(null);
        // The expected call wraps a JSON string in loginCallback. For example, id 42 gives
        // javascript:loginCallback('{"token":"tk42","userId":"42"}').
        String js = "javascript:loginCallback('{\"token\":\"tk" + id + "\",\"userId\":\"" + id + "\"}')";
        WebView bridge = main.findViewById(R.id.webview);
        bridge.loadUrl(Config.webviewHost + "pay/home");   // the page loads after the screen opened
        // The test calls onPageFinished on the registered client itself, with the page URL.
        shadowOf(bridge).getWebViewClient().onPageFinished(bridge, Config.webviewHost + "pay/home");
        assertEquals(js, shadowOf(bridge).getLastLoadedUrl());
        MapTitle title = (MapTitle) main.getSupportFragmentManager().findFragmentByTag(MapTitle.class.getName());
        // The same login call is also sent to the title tab's WebView.
        assertEquals(js, shadowOf(title.webView).getLastLoadedUrl());

        // With two history entries, the first back press goes back inside the page and shows no
        // toast. The second, at the first entry, shows the exit toast.
        shadowOf(title.webView).pushEntryToHistory(Config.webviewHost + "custom/home");
        shadowOf(title.webView).pushEntryToHistory(Config.webviewHost + "custom/line/1");   // the user followed a link
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(Config.webviewHost + "custom/home", title.webView.getUrl());
        assertNull(ShadowToast.getTextOfLatestToast());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void customTabPaysByWeChatAndTellsThePageTheResult() {
        JsonObject tokens = new JsonObject();
        tokens.addProperty("tok16", 1);
        // The cmTokens map gives the token tok16, which the pay URL below carries, the value 1.
        api.state.add("cmTokens", tokens);
        MapActivity main = (MapActivity) main(null);
        MapTitle tab = (MapTitle) main.getSupportFragmentManager().findFragmentByTag(MapTitle.class.getName());
        // With nextErrCode 0, the flow below ends with the success callback to the page.
        com.tencent.mm.sdk.openapi.WXAPIFactory.nextErrCode = 0;
        shadowOf(tab.webView).getWebViewClient().shouldOverrideUrlLoading(tab.webView, "js://wxPay?orderNo=A16&token=tok16&orderType=2");
        Intent wx = nextStarted(5000);
        assertTrue(wx.getComponent().getClassName().endsWith("WXPayEntryActivity"));
        open(wx);
        Intent detail = nextStarted(500);
        assertTrue(detail.getComponent().getClassName().endsWith("OrderDetailActivity"));
        assertEquals("cema_pay_order", detail.getStringExtra("payType"));
        // After the order detail screen is started, the tab's WebView must receive payCallback
        // with success and the order number.
        assertTrue(idleUntil(() -> "javascript:payCallback('success','A16')".equals(shadowOf(tab.webView).getLastLoadedUrl()), 3000));
    }

    @Test
    public void newForcedVersionIsDownloaded() {
        JsonObject v = api.state.getAsJsonObject("appVersion");
        // A newer, forced version with a download URL on cmHost makes the main screen show an
        // update dialog when it opens.
        v.addProperty("version", "2.0");
        v.addProperty("isForced", 1);
        v.addProperty("download", Config.cmHost + "download/app.apk");
        Activity main = main(null);
        PackageInfo downloads = new PackageInfo();   // the device's download app
        downloads.packageName = "com.android.providers.downloads";
        // Installing the downloads package lets the update go through DownloadManager.
        shadowOf(main.getPackageManager()).installPackage(downloads);
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog for a forced update cannot be cancelled.
        assertFalse(shadowOf(ask).isCancelable());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        idleUntil(() -> shadowOf(dm).getRequestCount() > 0, 2000);
        // The queued download request must point at the URL that appVersion gives.
        assertEquals(v.get("download").getAsString(), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    // the rules the main screen and the order lists rest on
    private static Coupon2 coupon(int type, double discount, double money) {
        // Builds a coupon from just the three fields the money rules read.
        Coupon2 c = new Coupon2();
        c.couponType = type;
        c.couponDiscount = discount;
        c.couponMoney = money;
        return c;
    }

    private static String str(int res) {
        return RuntimeEnvironment.getApplication().getString(res);
    }

    @Test
    public void couponsTakeTruncatedDiscountOrFixedMoneyNeverBelowZero() {
        // A type 0 coupon with discount 8 on 55.5 takes 20%, which is 11.1, truncated to 11,
        // giving 44.5. A type 1 coupon subtracts 5, giving 50.5, and on a price of 3 it stops at
        // 0. A type 2 coupon leaves the price as it is, and a null coupon gives the
        // have_no_coupons text.
        assertEquals(44.5, EMUtil.getRealMoney(55.5, coupon(0, 8, 0)), 1e-9);
        assertEquals(11, EMUtil.subMoney(0, 8, 0, 55.5), 1e-9);
        assertEquals(50.5, EMUtil.getRealMoney(55.5, coupon(1, 0, 5)), 1e-9);
        assertEquals(0, EMUtil.getRealMoney(3, coupon(1, 0, 5)), 1e-9);
        assertEquals(55.5, EMUtil.getRealMoney(55.5, coupon(2, 8, 5)), 1e-9);
        assertEquals(str(have_no_coupons), EMUtil.getCouponText(RuntimeEnvironment.getApplication(), null));
    }

    @Test
    public void orderStatusFollowsEachServicesCodes() {
        BaseOrder o = new BaseOrder();
        // Status 3 gives a different text for each service type: 1 gives no_rate, 2 gives
        // arrived_place, 3 gives processing. treatment turns type 3 into no_pay.
        o.status = 3;
        assertEquals(str(no_rate), EMUtil.getStatus(o, 1));
        assertEquals(str(arrived_place), EMUtil.getStatus(o, 2));
        assertEquals(str(processing), EMUtil.getStatus(o, 3));  // paotui has no arrived step
        o.treatment = true;
        assertEquals(str(no_pay), EMUtil.getStatus(o, 3));
        o.status = 5;
        o.review = true;
        assertEquals(str(finish), EMUtil.getStatus(o, 4));
        // Status 4 for type 1 has no text but does have a status colour.
        o.status = 4;
        assertNull(EMUtil.getStatus(o, 1));
        assertEquals(0xfffa6d25, EMUtil.getStatusColor(o, 1));
    }

    @Test
    public void servicesComeFromTheSwitchesWithTheMainOneFirstAndTheCustomTabLast() {
        // Four service switches are turned on. The list keeps that order and adds the custom title
        // tab last, and MAIN_SERVICE 4 moves service_huoyun to the front.
        App.getPreferencesEditor().putBoolean("service_daijia", true).putBoolean("service_huoyun", true)
                .putBoolean("service_zhuanxian", true).putBoolean("service_gas_station", true).apply();
        assertEquals("[service_daijia, service_huoyun, service_zhuanxian, service_gas_station, service_custom_title]", tags());
        Config.MAIN_SERVICE = 4;
        assertEquals("[service_huoyun, service_daijia, service_zhuanxian, service_gas_station, service_custom_title]", tags());
    }

    private static String tags() {
        // Maps the services to their serviceTag values and uses List.toString, giving text like
        // "[a, b]" to compare against.
        return EMUtil.getServices(RuntimeEnvironment.getApplication()).stream().map(e -> e.serviceTag).collect(Collectors.toList()).toString();
    }
}
