package com.garvoza.client.base.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchServer;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.R;
import com.garvoza.client.base.activity.AddAddressActivity;
import com.garvoza.client.base.activity.CancelOrderActivity;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.CityNameActivity;
import com.garvoza.client.base.activity.FeeDetailActivity;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.MemoActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.activity.UsualSiteActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.activity.WebActivity;
import com.garvoza.client.base.entry.Budget;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.fragment.MapTitle;
import com.garvoza.client.base.model.EMModel;
import com.garvoza.client.base.util.Ader;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.host.AppRunner;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {

    @Before
    public void setUp() {
        Start.setUp();
    }

    @After
    public void tearDown() {
        Start.api.state.remove("zcOrders");
        Start.api.state.remove("events");
        Start.restore();
    }

    private static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Row pos of a list, laid out as on screen. */
    private static View row(RecyclerView rv, int pos) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static <T extends View> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), cls);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void b13_allOrdersHasOneTabPerServiceAndTheServiceAsked() {
        Start.main("arouter://client.garvoza.com/base/OrderActivity");
        Intent orders = AppRunner.nextStarted(3000);
        assertEquals(OrderActivity.class.getName(), orders.getComponent().getClassName());
        TabLayout tabs = AppRunner.open(orders).findViewById(R.id.top_tab);
        assertEquals(8, tabs.getTabCount());
        assertEquals("service_daijia", tabs.getTabAt(tabs.getSelectedTabPosition()).getTag());

        // a pay screen sends the user to the custom service's orders
        ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_custom_title").navigation();
        OrderActivity a = (OrderActivity) AppRunner.open(AppRunner.nextStarted(3000));
        tabs = a.findViewById(R.id.top_tab);
        assertEquals("城际专线", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        MapTitle list = (MapTitle) a.getSupportFragmentManager().findFragmentByTag(MapTitle.class.getName());
        assertEquals(Config.webviewHost + "custom/orders", shadowOf(list.webView).getLastLoadedUrl());
        a.sendBroadcast(new Intent("cema_pay_result").putExtra("result", "success").putExtra("orderNumber", "N1"));
        AppRunner.idleUntil(() -> shadowOf(list.webView).getLastLoadedUrl().startsWith("javascript:pay"), 2000);
        assertEquals("javascript:payCallback('success','N1')", shadowOf(list.webView).getLastLoadedUrl());
    }

    @Test
    public void b17_choiceSiteSearchesAndChangesCity() {
        App.getPreferencesEditor().putString("city", "北京市").putFloat("lat", 39.915f).putFloat("lng", 116.404f).apply();
        Intent in = intent(ChoiceSiteActivity.class).putExtra("search_keyword", "机场");
        ChoiceSiteActivity a = (ChoiceSiteActivity) AppRunner.open(in);
        RecyclerView rv = a.findViewById(R.id.rv_site);
        idleFor(600);
        AppRunner.idleUntil(() -> rv.getAdapter().getItemCount() > 1, 2000);
        assertEquals(10001, ((MultiStateView) a.findViewById(R.id.state_view)).getCurrentState());
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString().startsWith("机场("));

        // another city: the places shown are around its centre
        a.findViewById(R.id.tv_city).performClick();
        Intent pick = AppRunner.nextStarted(1000);
        assertEquals(CityNameActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(CityNameActivity.CITY_NAME, "上海市"));
        AppRunner.idleUntil(() -> rv.getAdapter().getItemCount() > 0, 2000);
        idleFor(100);
        assertEquals("", ((EditText) a.findViewById(R.id.et_search)).getText().toString());
        row(rv, 0).performClick();
        Site site = shadowOf(a).getResultIntent().getParcelableExtra(ChoiceSiteActivity.SITE);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("上海市", site.cityName);
        LatLng centre = SearchServer.cityCentre("上海市");
        assertEquals(centre.latitude, site.latitude, 1e-6);
        assertEquals(SearchServer.address(centre), site.address);
        assertTrue(a.isFinishing());
    }

    @Test
    public void b17_usualSitesAddPickAndDelete() {
        long me = Start.login("13800000010");
        App.getPreferencesEditor().putString("city", "北京市").apply();
        UsualSiteActivity list = (UsualSiteActivity) AppRunner.open(intent(UsualSiteActivity.class));
        MultiStateView state = list.findViewById(R.id.state_view);
        AppRunner.idleUntil(() -> state.getCurrentState() == 10005, 3000);
        assertEquals(10005, state.getCurrentState());

        list.findViewById(R.id.tv_add_address).performClick();
        Intent addIntent = AppRunner.nextStarted(1000);
        AddAddressActivity add = (AddAddressActivity) AppRunner.open(addIntent);
        ((EditText) add.findViewById(R.id.et_search)).setText("公司");
        idleFor(700);
        RecyclerView found = add.findViewById(R.id.rv_site);
        AppRunner.idleUntil(() -> found.getAdapter().getItemCount() > 0, 2000);
        row(found, 0).performClick();
        AppRunner.idleUntil(add::isFinishing, 3000);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject saved = Start.api.list("addresses").get(Start.api.list("addresses").size() - 1).getAsJsonObject();
        assertEquals(me, saved.get("passengerId").getAsLong());
        assertTrue(saved.get("address").getAsString().startsWith("公司("));

        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, null);
        RecyclerView rv = list.findViewById(R.id.rv_usual);
        AppRunner.idleUntil(() -> state.getCurrentState() == 10001, 3000);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.imv_delete).performClick();
        AppRunner.idleUntil(() -> state.getCurrentState() == 10005, 3000);
        for (JsonElement e : Start.api.list("addresses")) assertFalse(e.getAsJsonObject().get("passengerId").getAsLong() == me);
    }

    @Test
    public void b17_usualSitesLoggedOutShowsTheServerRefusal() {
        App.getPreferencesEditor().putString("city", "北京市").apply();
        UsualSiteActivity list = (UsualSiteActivity) AppRunner.open(intent(UsualSiteActivity.class));
        MultiStateView state = list.findViewById(R.id.state_view);
        AppRunner.idleUntil(() -> state.getCurrentState() != 10002, 3000);
        assertEquals(10005, state.getCurrentState());   // member 0 has none
        list.findViewById(R.id.tv_add_address).performClick();
        AddAddressActivity add = (AddAddressActivity) AppRunner.open(AppRunner.nextStarted(1000));
        ((EditText) add.findViewById(R.id.et_search)).setText("家");
        idleFor(700);
        RecyclerView found = add.findViewById(R.id.rv_site);
        AppRunner.idleUntil(() -> found.getAdapter().getItemCount() > 0, 2000);
        row(found, 0).performClick();
        AppRunner.idleUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void b17_couponMemoAndFeeScreensHandBackTheirValues() {
        String coupons = "[{\"couponId\":1,\"couponType\":1,\"couponMoney\":5},{\"couponId\":2,\"couponType\":0,\"couponDiscount\":8}]";
        ValidCouponActivity c = (ValidCouponActivity) AppRunner.open(intent(ValidCouponActivity.class)
                .putExtra("coupon_list", coupons).putExtra("coupon_index", 0));
        row(c.findViewById(R.id.rv_coupon), 1).performClick();
        assertEquals(1, shadowOf(c).getResultIntent().getIntExtra("coupon_index", -1));

        MemoActivity m = (MemoActivity) AppRunner.open(intent(MemoActivity.class).putExtra("memo_text", "后备箱"));
        EditText et = m.findViewById(R.id.et);
        et.setText("请带伞");
        assertEquals("3/40", ((TextView) m.findViewById(R.id.tv_number)).getText().toString());
        m.findViewById(R.id.bt_ensure).performClick();
        assertEquals("请带伞", shadowOf(m).getResultIntent().getStringExtra("memo_text"));
        MemoActivity empty = (MemoActivity) AppRunner.open(intent(MemoActivity.class));
        empty.findViewById(R.id.bt_ensure).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(empty).getResultCode());
        assertTrue(empty.isFinishing());

        Budget b = new Budget();
        b.money = 55.5;
        b.travelTime = 135;
        FeeDetailActivity f = (FeeDetailActivity) AppRunner.open(intent(FeeDetailActivity.class).putExtra("budget", b));
        assertEquals("55.50", ((TextView) f.findViewById(R.id.total)).getText().toString());
        assertTrue(((TextView) f.findViewById(R.id.time_text)).getText().toString().contains("(2"));
        assertTrue(AppRunner.open(intent(FeeDetailActivity.class)).isFinishing());
    }

    @Test
    public void b18_cancelOrderWithReason() {
        JsonObject order = new JsonObject();
        order.addProperty("id", 7001);
        order.addProperty("status", 1);
        Start.api.list("zcOrders").add(order);
        Activity main = Start.main(null);
        // the zhuanche running screen's menu
        ARouter.getInstance().build("/base/CancelOrderActivity").withLong("order_id", 7001).withInt("order_type", 2).navigation();
        CancelOrderActivity c = (CancelOrderActivity) AppRunner.open(AppRunner.nextStarted(2000));
        c.findViewById(R.id.btn_ensure).performClick();
        assertEquals(c.getString(R.string.cancel_reason_empty), ShadowToast.getTextOfLatestToast());
        idleFor(10);   // the button takes one tap per frame

        c.findViewById(R.id.rb_reason2).performClick();
        ((EditText) c.findViewById(R.id.et_reason)).setText("等太久");
        c.findViewById(R.id.btn_ensure).performClick();
        AppRunner.idleUntil(c::isFinishing, 3000);
        assertEquals(c.getString(R.string.cancel_succeed), ShadowToast.getTextOfLatestToast());
        assertEquals(6, order.get("status").getAsInt());
        assertEquals(c.getString(R.string.base_cancel_reason2) + " 等太久", order.get("cancelReason").getAsString());
        assertFalse(main.isFinishing());

        // a second cancel is refused and the screen stays
        ARouter.getInstance().build("/base/CancelOrderActivity").withLong("order_id", 7001).withInt("order_type", 2).navigation();
        CancelOrderActivity again = (CancelOrderActivity) AppRunner.open(AppRunner.nextStarted(2000));
        again.findViewById(R.id.rb_reason1).performClick();
        again.findViewById(R.id.btn_ensure).performClick();
        AppRunner.idleUntil(() -> "订单当前不能取消".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertFalse(again.isFinishing());
    }

    @Test
    public void b20_adShowsOnceAndOpensItsPage() {
        JsonObject ev = new JsonObject();
        ev.addProperty("id", 3);
        ev.addProperty("service", "zhuanche");
        ev.addProperty("businessActivityImage", Config.cmHost + "ad/3.png");
        ev.addProperty("chainedAddress", Config.webviewHost + "event/3");
        Start.api.list("events").add(ev);
        Start.onlyTitleTab();
        MapActivity main = (MapActivity) Start.main(null);
        MapTitle tab = (MapTitle) main.getSupportFragmentManager().findFragmentByTag(MapTitle.class.getName());
        final List<?>[] got = new List<?>[1];
        new EMModel().queryEventByService("zhuanche").subscribe(l -> got[0] = l);
        AppRunner.idleUntil(() -> got[0] != null, 3000);
        @SuppressWarnings("unchecked") List<Event> events = (List<Event>) got[0];
        assertEquals(1, events.size());

        new Ader(tab, "zhuanche", events).show();
        android.app.Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(3, App.getMyPreferences().getLong("zhuanche_maxId", 0));
        row(find(ad.getWindow().getDecorView(), RecyclerView.class), 0).performClick();
        assertFalse(ad.isShowing());
        Intent web = AppRunner.nextStarted(2000);
        assertEquals(Config.webviewHost + "event/3", web.getStringExtra("this is web url"));
        WebActivity page = (WebActivity) AppRunner.open(web);
        assertEquals(Config.webviewHost + "event/3", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(page.getString(R.string.event), ((TextView) page.findViewById(R.id.toolbar_tv)).getText().toString());

        // same day: not again; next day: once, then not again the same day
        new Ader(tab, "zhuanche", events).show();
        assertEquals(ad, ShadowDialog.getLatestDialog());
        App.getPreferencesEditor().putLong("zhuanche_showTime", System.currentTimeMillis() - 2 * 86400000L).apply();
        new Ader(tab, "zhuanche", events).show();
        android.app.Dialog daily = ShadowDialog.getLatestDialog();
        assertTrue(daily != ad && daily.isShowing());
        daily.dismiss();
        new Ader(tab, "zhuanche", events).show();
        assertEquals(daily, ShadowDialog.getLatestDialog());
    }
}
