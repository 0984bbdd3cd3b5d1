package com.garvoza.client.base.main;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchServer;
import com.garvoza.client.base.R;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.entry.XMessage;
import com.garvoza.client.base.fragment.MapTitle;
import com.garvoza.client.base.login.Login3Activity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.host.AppRunner;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private final JsonObject version = Start.api.state.getAsJsonObject("appVersion").deepCopy();

    @Before
    public void setUp() {
        Start.setUp();
        Start.onlyTitleTab();
    }

    @After
    public void tearDown() {
        Start.api.state.add("appVersion", version);
        Start.restore();
    }

    private static BaiduMap map(Activity a) {
        return ((MapView) ((ViewGroup) a.findViewById(R.id.map_view)).getChildAt(0)).getMap();
    }

    private static MultiStateView strip(Activity a) {
        return a.findViewById(R.id.driver_info);
    }

    private static Driver driver(double lat, double lng) {
        Driver d = new Driver();
        d.latitude = lat;
        d.longitude = lng;
        return d;
    }

    @Test
    public void b4_mapCentredOnStoredPlaceAndCentreAddressFollowsTheMap() {
        MapActivity main = (MapActivity) Start.main(null);
        TabLayout tabs = main.findViewById(R.id.top_tab);
        assertEquals(1, tabs.getTabCount());
        assertEquals(View.GONE, tabs.getVisibility());
        float lat = App.getMyPreferences().getFloat("lat", 0), lng = App.getMyPreferences().getFloat("lng", 0);
        BaiduMap map = map(main);
        assertEquals(lat, map.getMapStatus().target.latitude, 1e-5);
        assertEquals(lng, map.getLocationData().longitude, 1e-5);
        Site start = main.getActivityPresenter().getStartSite();
        assertEquals(SearchServer.address(new LatLng(lat, lng)), start.address);

        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat + 0.01, lng + 0.02)));
        AppRunner.idleUntil(() -> Math.abs(start.latitude - lat - 0.01) < 1e-6 && start.address != null, 3000);
        assertEquals(SearchServer.address(new LatLng(lat + 0.01, lng + 0.02)), start.address);

        // no network: the moved map shows the error state instead of a stale address
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        map.animateMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(lat, lng)));
        AppRunner.idleUntil(() -> strip(main).getCurrentState() == 10004, 3000);
        assertEquals(10004, strip(main).getCurrentState());
        assertEquals(main.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void b4_nearbyDriversDrawnAndStatusStrip() {
        Start.login("13800000004");   // the hot line is kept for members only
        MapActivity main = (MapActivity) Start.main(null);
        BaiduMap map = map(main);
        String tab = "service_custom_title";
        main.getActivityPresenter().showDrivers(Arrays.asList(driver(39.92, 116.41), driver(39.91, 116.40)), tab);
        assertEquals(10001, strip(main).getCurrentState());
        assertEquals(2, map.getOverlays().size());
        assertEquals(39.92, ((Marker) map.getOverlays().get(0)).getPosition().latitude, 1e-9);

        // another service's drivers (a tab not shown) change nothing
        main.getActivityPresenter().showDrivers(new ArrayList<Driver>(), "service_daijia");
        assertEquals(10001, strip(main).getCurrentState());
        assertEquals(2, map.getOverlays().size());

        main.getActivityPresenter().showDrivers(null, tab);
        assertEquals(10004, strip(main).getCurrentState());

        main.getActivityPresenter().showDrivers(new ArrayList<Driver>(), tab);
        assertEquals(10005, strip(main).getCurrentState());
        assertTrue(map.getOverlays().isEmpty());
        strip(main).getView(10005).performClick();
        Intent call = AppRunner.nextStarted(2000);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());
    }

    @Test
    public void b5_personIconOpensLoginThenPersonalCentre() {
        Activity main = Start.main(null);
        main.findViewById(R.id.btn_user).performClick();
        assertEquals(Login3Activity.class.getName(), AppRunner.nextStarted(2000).getComponent().getClassName());

        Start.login("13800000001");
        main.findViewById(R.id.btn_user).performClick();
        Start.assertRouted("/personal/PersonalCenterActivity");
    }

    @Test
    public void b5_messageStripShowsPushedMessageAndOpensNotices() {
        Activity main = Start.main(null);
        View strip = main.findViewById(R.id.message);
        assertEquals(View.GONE, strip.getVisibility());
        RxBus.getDefault().post(new XMessage());
        XMessage msg = new XMessage();
        msg.message = "您有一张新优惠券";
        RxBus.getDefault().post(msg);
        AppRunner.idleUntil(() -> strip.getVisibility() == View.VISIBLE, 2000);
        assertEquals("您有一张新优惠券", ((android.widget.TextView) strip).getText().toString());

        strip.performClick();   // logged out: stays, opens nothing
        assertNull(AppRunner.nextStarted(300));
        assertEquals(View.VISIBLE, strip.getVisibility());

        Start.login("13800000002");
        strip.performClick();
        assertEquals(View.GONE, strip.getVisibility());
        Start.assertRouted("/personal/NoticeActivity");
    }

    @Test
    public void b5_alarmAsksThenDials110() {
        Activity main = Start.main(null);
        main.findViewById(R.id.imv_event).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertNull(AppRunner.nextStarted(300));

        main.findViewById(R.id.imv_event).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent dial = AppRunner.nextStarted(1000);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:110", dial.getDataString());
    }

    @Test
    public void b6_pagesGetTheMemberAndToken() {
        long id = Start.login("13800000003");
        MapActivity main = (MapActivity) Start.main(null);
        String js = "javascript:loginCallback('{\"token\":\"tk" + id + "\",\"userId\":\"" + id + "\"}')";
        WebView bridge = main.findViewById(R.id.webview);
        assertEquals(js, shadowOf(bridge).getLastLoadedUrl());

        MapTitle title = (MapTitle) main.getSupportFragmentManager().findFragmentByTag(MapTitle.class.getName());
        assertEquals(js, shadowOf(title.webView).getLastLoadedUrl());
        shadowOf(title.webView).getWebViewClient().onPageFinished(title.webView, "");
        assertEquals(js, shadowOf(title.webView).getLastLoadedUrl());
    }

    @Test
    public void b6_loggedOutPagesGetNoToken() {
        App.getPreferencesEditor().putString("cema_token", "old").apply();
        MapActivity main = (MapActivity) Start.main(null);
        assertEquals("javascript:loginCallback('{\"token\":\"\",\"userId\":\"0\"}')",
                shadowOf((WebView) main.findViewById(R.id.webview)).getLastLoadedUrl());
        assertEquals("", App.getMyPreferences().getString("cema_token", null));
    }

    @Test
    public void b7_newForcedVersionIsDownloaded() {
        JsonObject v = Start.api.state.getAsJsonObject("appVersion");
        v.addProperty("version", "2.0");
        v.addProperty("isForced", 1);
        v.addProperty("download", com.garvoza.client.base.Config.cmHost + "download/app.apk");
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo();   // the device's download app
        downloads.packageName = "com.android.providers.downloads";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(downloads);
        Activity main = Start.main(null);
        AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(shadowOf(ask).isCancelable());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        DownloadManager dm = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        AppRunner.idleUntil(() -> shadowOf(dm).getRequestCount() > 0, 2000);
        assertEquals(1, shadowOf(dm).getRequestCount());
        assertEquals(v.get("download").getAsString(), shadowOf(shadowOf(dm).getRequest(0)).getUri().toString());
    }

    @Test
    public void b7_sameVersionAsksNothing() {
        long before = Start.api.calls().stream().filter("POST passenger/appUp"::equals).count();
        Start.main(null);
        assertTrue(AppRunner.idleUntil(() -> Start.api.calls().stream().filter("POST passenger/appUp"::equals).count() > before, 5000));
        AppRunner.idleUntil(() -> false, 500);
        assertNull(ShadowDialog.getLatestDialog());
    }
}
