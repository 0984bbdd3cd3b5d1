/*
 * Robolectric tests of screens that several services share: the order list tabs, site search,
 * usual addresses, the coupon, memo and fee screens, order cancelling and the event ad dialog.
 * Screens are opened through main with a route URL, through ARouter navigation or through
 * intent(cls). Results are read back from returned intents, from toasts and from the JSON lists
 * held by `api`. Tests add the order and ev objects to those lists, and tearDown removes them
 * again before restore runs.
 */
package com.garvoza.client.base.main;

import android.app.*;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.*;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.search.core.SearchServer;
import com.garvoza.client.base.*;
import com.garvoza.client.base.activity.*;
import com.garvoza.client.base.entry.*;
import com.garvoza.client.base.fragment.MapTitle;
import com.garvoza.client.base.model.EMModel;
import com.garvoza.client.base.util.Ader;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.MultiStateView;
import com.google.gson.JsonObject;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.*;

import static com.garvoza.client.base.main.Start.*;
import static com.garvoza.host.AppRunner.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SharedScreensTest {
    /**
     * Shared with tearDown, which removes them from zcOrders and events whether or not a test
     * added them.
     */
    private final JsonObject order = new JsonObject(), ev = new JsonObject();

    @Before
    public void setUp() {
        Start.setUp();
        // Sets the stored city and point to Beijing, which the site and address searches start
        // from.
        App.getPreferencesEditor().putString("city", "北京市").putFloat("lat", 39.915f).putFloat("lng", 116.404f).apply();
    }

    @After
    public void tearDown() {
        api.list("zcOrders").remove(order);
        api.list("events").remove(ev);
        restore();
    }

    @Test
    public void allOrdersHasOneTabPerServiceAndTheServiceAsked() {
        main("arouter://client.garvoza.com/base/OrderActivity");
        TabLayout tabs = open(nextStarted(3000)).findViewById(R.id.top_tab);
        // The all-orders screen has eight tabs, and service_daijia is selected when no service is
        // asked for.
        assertEquals(8, tabs.getTabCount());
        assertEquals("service_daijia", tabs.getTabAt(tabs.getSelectedTabPosition()).getTag());

        // a pay screen sends the user to the custom service's orders
        ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_custom_title").navigation();
        OrderActivity a = (OrderActivity) open(nextStarted(3000));
        tabs = a.findViewById(R.id.top_tab);
        assertEquals("城际专线", tabs.getTabAt(tabs.getSelectedTabPosition()).getText().toString());
        WebView list = ((MapTitle) a.getSupportFragmentManager().findFragmentByTag(MapTitle.class.getName())).webView;
        assertEquals(Config.webviewHost + "custom/orders", shadowOf(list).getLastLoadedUrl());
        // A cema_pay_result broadcast with success and N1 reaches the list page as
        // payCallback('success','N1').
        a.sendBroadcast(new Intent("cema_pay_result").putExtra("result", "success").putExtra("orderNumber", "N1"));
        idleUntil(() -> shadowOf(list).getLastLoadedUrl().startsWith("javascript:pay"), 2000);
        assertEquals("javascript:payCallback('success','N1')", shadowOf(list).getLastLoadedUrl());
    }

    @Test
    public void choiceSiteSearchesAndChangesCity() {
        ChoiceSiteActivity a = (ChoiceSiteActivity) open(intent(ChoiceSiteActivity.class).putExtra("search_keyword", "机场"));
        RecyclerView rv = a.findViewById(R.id.rv_site);
        // 600 ms of simulated time pass before the results are polled. The first row's name must
        // start with the keyword followed by "(".
        idleFor(600);
        idleUntil(() -> rv.getAdapter().getItemCount() > 1, 2000);
        assertTrue(((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString().startsWith("机场("));

        a.findViewById(R.id.tv_city).performClick();
        Intent pick = nextStarted(1000);
        assertEquals(CityNameActivity.class.getName(), pick.getComponent().getClassName());
        // The city picker's result is handed back by hand. The list reloads, and the first row
        // gives a Site in 上海市 whose address is the one at SearchServer's centre point for that
        // city.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra(CityNameActivity.CITY_NAME, "上海市"));
        idleUntil(() -> rv.getAdapter().getItemCount() > 0, 2000);
        idleFor(100);
        row(rv, 0).performClick();
        Site site = shadowOf(a).getResultIntent().getParcelableExtra(ChoiceSiteActivity.SITE);
        assertEquals("上海市", site.cityName);
        assertEquals(SearchServer.address(SearchServer.cityCentre("上海市")), site.address);   // around the new city
        assertTrue(a.isFinishing());
    }

    @Test
    public void usualSitesAddAndDelete() {
        long me = login("13800000010");
        UsualSiteActivity list = (UsualSiteActivity) open(intent(UsualSiteActivity.class));
        MultiStateView state = list.findViewById(R.id.state_view);
        // With no saved addresses, the list shows state 10005.
        assertTrue(idleUntil(() -> state.getCurrentState() == 10005, 3000));

        list.findViewById(R.id.tv_add_address).performClick();
        Intent addIntent = nextStarted(1000);
        AddAddressActivity add = (AddAddressActivity) open(addIntent);
        ((EditText) add.findViewById(R.id.et_search)).setText("公司");
        idleFor(700);
        RecyclerView found = add.findViewById(R.id.rv_site);
        idleUntil(() -> found.getAdapter().getItemCount() > 0, 2000);
        row(found, 0).performClick();
        assertTrue(idleUntil(add::isFinishing, 3000));
        JsonObject saved = api.list("addresses").get(api.list("addresses").size() - 1).getAsJsonObject();
        assertEquals(me, saved.get("passengerId").getAsLong());
        assertTrue(saved.get("address").getAsString().startsWith("公司("));

        // Only the result code is passed back. The list reloads to state 10001 with one row, and
        // deleting that row returns it to 10005 and removes the record from `api`.
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), null);
        RecyclerView rv = list.findViewById(R.id.rv_usual);
        idleUntil(() -> state.getCurrentState() == 10001, 3000);
        assertEquals(1, rv.getAdapter().getItemCount());
        row(rv, 0).findViewById(R.id.imv_delete).performClick();
        assertTrue(idleUntil(() -> state.getCurrentState() == 10005, 3000));
        assertFalse(api.list("addresses").contains(saved));
    }

    @Test
    public void couponMemoAndFeeScreens() {
        ValidCouponActivity c = (ValidCouponActivity) open(intent(ValidCouponActivity.class)
                .putExtra("coupon_list", "[{\"couponId\":1},{\"couponId\":2}]"));
        // coupon_list is a JSON array with two coupons. Tapping the second row returns
        // coupon_index 1.
        row(c.findViewById(R.id.rv_coupon), 1).performClick();
        assertEquals(1, shadowOf(c).getResultIntent().getIntExtra("coupon_index", -1));

        MemoActivity m = (MemoActivity) open(intent(MemoActivity.class).putExtra("memo_text", "后备箱"));
        ((EditText) m.findViewById(R.id.et)).setText("请带伞");
        // The memo starts with its passed-in text, and confirming returns the edited text, not the
        // original.
        m.findViewById(R.id.bt_ensure).performClick();
        assertEquals("请带伞", shadowOf(m).getResultIntent().getStringExtra("memo_text"));

        Budget b = new Budget();
        b.money = 55.5;
        b.travelTime = 135;
        Activity f = open(intent(FeeDetailActivity.class).putExtra("budget", b));
        // A budget of 55.5 is shown with two decimals as "55.50", and travelTime 135 gives a time
        // text containing "(2".
        assertEquals("55.50", text(f, R.id.total));
        assertTrue(text(f, R.id.time_text).contains("(2"));
    }

    @Test
    public void cancelOrderWithReason() {
        // Order 7001, with status 1 and passengerId 0, is put in zcOrders for the cancel screen to
        // load through ARouter with order_type 2.
        order.addProperty("id", 7001);
        order.addProperty("passengerId", 0);
        order.addProperty("status", 1);
        api.list("zcOrders").add(order);
        Activity main = main(null);
        ARouter.getInstance().build("/base/CancelOrderActivity").withLong("order_id", 7001).withInt("order_type", 2).navigation();
        CancelOrderActivity c = (CancelOrderActivity) open(nextStarted(2000));
        // Confirming with no reason chosen only shows the cancel_reason_empty toast.
        c.findViewById(R.id.btn_ensure).performClick();
        assertEquals(c.getString(R.string.cancel_reason_empty), ShadowToast.getTextOfLatestToast());
        idleFor(10);   // the button takes one tap per frame
        c.findViewById(R.id.rb_reason2).performClick();
        ((EditText) c.findViewById(R.id.et_reason)).setText("等太久");
        c.findViewById(R.id.btn_ensure).performClick();
        assertTrue(idleUntil(c::isFinishing, 3000));
        assertEquals(c.getString(R.string.cancel_succeed), ShadowToast.getTextOfLatestToast());
        // A successful cancel sets the order's status to 6 and stores the chosen reason's text, a
        // space and the typed text.
        assertEquals(6, order.get("status").getAsInt());
        assertEquals(c.getString(R.string.base_cancel_reason2) + " 等太久", order.get("cancelReason").getAsString());
        assertFalse(main.isFinishing());
    }

    @Test
    public void adShowsOnceADayAndOpensItsPage() {
        ev.addProperty("id", 3);
        ev.addProperty("service", "zhuanche");
        ev.addProperty("chainedAddress", Config.webviewHost + "event/3");
        ev.addProperty("businessActivityImage", Config.djHost + "img/event3.png");
        api.list("events").add(ev);
        onlyTitleTab();
        MapActivity main = (MapActivity) main(null);
        MapTitle tab = (MapTitle) main.getSupportFragmentManager().findFragmentByTag(MapTitle.class.getName());
        List<List<Event>> got = new ArrayList<>();
        // Collects the first list that queryEventByService emits and waits up to 3 s for it.
        new EMModel().queryEventByService("zhuanche").subscribe(got::add);
        idleUntil(() -> !got.isEmpty(), 3000);
        List<Event> events = got.get(0);

        // The dialog shows the event picture. Tapping it closes the dialog and opens WebActivity
        // with the chainedAddress and the event title.
        new Ader(tab, "zhuanche", events).show();
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ImageView picture = (ImageView) row(find(ad.getWindow().getDecorView(), RecyclerView.class), 0);
        assertTrue(idleUntil(() -> picture.getDrawable() != null, 5000));
        picture.performClick();
        assertFalse(ad.isShowing());
        WebActivity page = (WebActivity) open(nextStarted(2000));
        assertEquals(Config.webviewHost + "event/3", shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(page.getString(R.string.event), text(page, R.id.toolbar_tv));

        // same day: not again; next day: once, then not again that day
        new Ader(tab, "zhuanche", events).show();
        assertEquals(ad, ShadowDialog.getLatestDialog());
        // Moving zhuanche_showTime back by 2 × 86,400,000 ms makes the next show create a new
        // dialog. A show right after that leaves the latest dialog unchanged.
        App.getPreferencesEditor().putLong("zhuanche_showTime", System.currentTimeMillis() - 2 * 86400000L).apply();
        new Ader(tab, "zhuanche", events).show();
        Dialog daily = ShadowDialog.getLatestDialog();
        assertNotSame(ad, daily);
        daily.dismiss();
        new Ader(tab, "zhuanche", events).show();
        assertEquals(daily, ShadowDialog.getLatestDialog());
    }
}
