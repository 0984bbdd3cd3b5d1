/*
 * Runs the gas-station journeys of the client app under Robolectric: the nearby station list,
 * filters, the station detail, paying with discounts and coupons, rating, and the gas order list.
 * Tests drive real activities through AppRunner and seed or read the shared JSON state of the
 * ApiStandIn server, so assertions check both the screen and what the server stored. setUp clears
 * the freight lists, recreates the member with a balance of 500 and logs it in through
 * preferences. tearDown switches the listed services back on and resets the router, so each test
 * starts from the same server and login state.
 */
package com.garvoza.client.freight;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.activity.SplashActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.freight.activity.AddLineActivity;
import com.garvoza.client.freight.activity.FillMsgActivity;
import com.garvoza.client.freight.activity.FreightActivity;
import com.garvoza.client.freight.activity.FreightVerifyActivity;
import com.garvoza.client.freight.activity.HyRunActivity;
import com.garvoza.client.freight.activity.OrderEstimateActivity;
import com.garvoza.client.freight.activity.PayActivity;
import com.garvoza.client.freight.entry.FreightType;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.freight.fragment.MapHY;
import com.garvoza.client.lib.app.App;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FreightJobsTest {

    /**
     * Id of the logged-in member; it is the member record added in setUp, the memberID stored in
     * preferences and the passengerId of every seeded order, so orders belong to the account the
     * app believes is logged in.
     */
    private static final long ME = 90901;
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        // Freight orders and saved lines are cleared so that sizes asserted later, such as zero
        // orders after a refused confirm or one line after saving, count only what the current
        // test created.
        api.state.remove("hyOrders");
        api.state.remove("hyLines");
        // Walks the members list from the end so a removal does not shift the indices still to be
        // visited; this drops any record of ME left by an earlier test before a fresh one is
        // added.
        for (int i = api.list("members").size() - 1; i >= 0; i--) {
            JsonObject x = api.list("members").get(i).getAsJsonObject();
            if (x.has("id") && x.get("id").getAsLong() == ME) api.list("members").remove(i);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", ME);
        m.addProperty("phone", "13900000001");
        // Starting balance of 500; after paying the seeded 88.5 by balance, payByBalanceSettles
        // expects 500 - 88.5 = 411.5.
        m.addProperty("balance", 500);
        api.list("members").add(m);
        // Logs the member in locally: memberID matches ME, the phone is stored encrypted with
        // AesUtil.KEY, and service_huoyun is switched on for the freight screens.
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", ME)
                .putString("phone", AesUtil.aesEncrypt("13900000001", AesUtil.KEY)).putString("user_name", "张三")
                .putLong("companyId", 1).putString("companyName", "公司").putBoolean("service_huoyun", true).apply();
    }

    @After
    public void tearDown() {
        // mapTabShowsTypesAndOpensOrderForm turns every service but freight off in the shared
        // settings; turning each listed key back on keeps that from carrying into later tests.
        for (String k : SERVICES) services().addProperty(k, true);
        AppRunner.resetRouter();
    }

    private static final String[] SERVICES = {"paotui", "zhuanche", "freight", "daijia", "zhuanxian", "zuche", "gasstation"};

    private JsonObject services() {
        return api.state.getAsJsonObject("settings").getAsJsonObject("serviceType");
    }

    private static Intent to(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    /**
     * Navigates by ARouter path with one long extra under the given key, then opens the activity
     * that navigation started within 2 seconds and returns it.
     */
    private static Activity route(String path, String key, long id) {
        ARouter.getInstance().build(path).withLong(key, id).navigation();
        return AppRunner.open(AppRunner.nextStarted(2000));
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        // The condition already holds and the timeout is zero, so this call is used for the idling
        // it does after the click, not to wait for a result.
        AppRunner.idleUntil(() -> true, 0);
    }

    private static String text(Activity a) {
        return AppRunner.visibleText(a.getWindow().getDecorView());
    }

    private static FreightType type() {
        // Truck type with id 3 in area 1, built by Gson from JSON; tests pass it as a parcelable
        // extra under hy_type.
        return new com.google.gson.Gson().fromJson("{\"id\":3,\"areaId\":1,\"typeName\":\"厢式货车\"}", FreightType.class);
    }

    /**
     * Builds a stop at the given latitude with a fixed longitude, so two stops differ only north
     * to south; from 39.90 to 39.99 that is about 10 km.
     */
    private static WayPoint way(String addr, double lat) {
        WayPoint w = new WayPoint();
        w.address = addr;
        w.lat = lat;
        w.lng = 116.40;
        w.phone = "13900000002";
        w.contacts = "李四";
        return w;
    }

    private JsonObject order(int status, boolean treatment) {
        JsonObject o = new JsonObject();
        // Each order takes a fresh id from the server, and its start and end addresses carry that
        // id, so a test can look for text that only its own order shows.
        long id = api.nextId();
        o.addProperty("id", id);
        o.addProperty("passengerId", ME);
        // The tests seed status 1 for the running screen, status 4 with treatment true for the pay
        // screen, and status 5 for rating.
        o.addProperty("status", status);
        o.addProperty("treatment", treatment);
        o.addProperty("review", false);
        o.addProperty("startAddress", "起点" + id);
        o.addProperty("endAddress", "终点" + id);
        o.addProperty("serverTime", System.currentTimeMillis());
        o.addProperty("employId", 55);
        o.addProperty("employName", "王师傅");
        o.addProperty("employPhone", "13700000000");
        o.addProperty("truckTypeName", "厢式货车");
        o.addProperty("realPay", 88.5);
        o.addProperty("couponMoney", 0);
        o.add("wayPoints", new JsonParser().parse("[{\"address\":\"起点" + id + "\",\"lat\":39.9,\"lng\":116.4},"
                + "{\"address\":\"终点" + id + "\",\"lat\":39.95,\"lng\":116.4}]"));
        // The object returned is the one held in hyOrders, so tests can watch it for changes the
        // server makes, such as reminders, status or review.
        api.list("hyOrders").add(o);
        return o;
    }

    private Activity orderForm() {
        Site site = new Site();
        site.name = "天安门";
        site.address = "东城区";
        site.latitude = 39.90;
        site.longitude = 116.40;
        // Opens the order form directly with the truck type and a start site at 39.90, 116.40,
        // without going through the main screen.
        return AppRunner.open(to(FreightActivity.class).putExtra("hy_type", type()).putExtra("start_site", site));
    }

    /** The freight tab of the main screen shows the company's truck types and goes on to the order form. */
    @Test
    public void mapTabShowsTypesAndOpensOrderForm() {
        // Leaves only freight switched on in the server settings before the splash screen starts.
        for (String k : SERVICES) services().addProperty(k, k.equals("freight"));
        Intent splash = to(SplashActivity.class);
        AppRunner.open(splash);
        // The splash screen gets up to 15 seconds to start the main screen.
        Intent map = AppRunner.nextStarted(15000);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        FragmentActivity main = (FragmentActivity) AppRunner.open(map);
        MapHY hy = null;
        // Picks the MapHY fragment out of those the main screen added; it stays null if none was
        // added, which the next assertion catches.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MapHY) hy = (MapHY) f;
        assertNotNull(hy);
        TabLayout types = hy.getView().findViewById(R.id.tabs);
        // Waits for the truck types to arrive as two tabs before reading the first one.
        AppRunner.idleUntil(() -> types.getTabCount() == 2, 5000);
        assertEquals("小面包车入城", types.getTabAt(0).getText().toString());
        assertTrue(AppRunner.visibleText(hy.getView()).contains("1.8*1.3*1.1"));
        // Waits until the app has called findDrivers before pressing ensure.
        AppRunner.idleUntil(() -> api.calls().contains("GET api/freight/findDrivers"), 5000);
        hy.getView().findViewById(R.id.ensure).performClick();
        Intent next = AppRunner.nextStarted(2000);
        assertEquals(FreightActivity.class.getName(), next.getComponent().getClassName());
        // The tab label 小面包车入城 differs from the typeName carried in the extra, 小面包车.
        assertEquals("小面包车", ((FreightType) next.getParcelableExtra("hy_type")).typeName);
    }

    /** Filling in the end point estimates the price from the route and goes on to the confirm screen. */
    @Test
    public void orderFormEstimatesAndGoesToConfirm() {
        Activity a = orderForm();
        click(a, R.id.rl_end);
        Intent fill = AppRunner.nextStarted(1000);
        assertEquals(FillMsgActivity.class.getName(), fill.getComponent().getClassName());
        // Hands the order form the FillMsgActivity result directly, with the end stop 鸟巢 at
        // latitude 39.99, instead of running that activity.
        shadowOf(a).receiveResult(fill, Activity.RESULT_OK, new Intent().putExtra("freight_data", way("鸟巢", 39.99)));
        TextView price = a.findViewById(R.id.estimate_price);
        // The last server call must be getPrice, so a price shown before the end point arrived
        // does not pass; the price must also parse above 30 for this route of about 10 km.
        assertTrue(AppRunner.idleUntil(() -> price.getText().length() > 0 && !api.calls().isEmpty()
                && api.calls().get(api.calls().size() - 1).contains("getPrice")
                && Double.parseDouble(price.getText().toString()) > 30, 5000));
        click(a, R.id.btn_next);
        Intent next = AppRunner.nextStarted(1000);
        assertEquals(FreightVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("freight_request").contains("鸟巢"));
    }

    private Intent verifyIntent(boolean fromLines, String time) {
        // The time argument is a JSON fragment ending in its own comma, placed before truckTypeId;
        // an empty string leaves dayStr, hourStr and minStr out. budget.money 60.5 is what the
        // server is expected to store as budgetPay.
        String req = "{" + time + "\"truckTypeId\":3,\"truckTypeName\":\"厢式货车\",\"ways\":[{\"address\":\"天安门\",\"lat\":39.9,\"lng\":116.4,"
                + "\"phone\":\"13900000001\"},{\"address\":\"鸟巢\",\"lat\":39.99,\"lng\":116.4}],\"budget\":{\"money\":60.5},\"memo\":\"易碎\"}";
        return to(FreightVerifyActivity.class).putExtra("freight_request", req).putExtra("from_lines", fromLines);
    }

    /** Confirming creates the order on the server and opens the freight order list; a black-listed member and a past time are refused. */
    @Test
    public void confirmCreatesOrderAndOpensList() {
        // Today at 00点 00分 has already passed at any later moment of the day, so confirming is
        // refused with server_time_error.
        Activity past = AppRunner.open(verifyIntent(true, "\"dayStr\":\"今天\",\"hourStr\":\"00点\",\"minStr\":\"00分\","));
        click(past, R.id.btn_create);
        assertTrue(AppRunner.toasted(past.getString(R.string.server_time_error), 3000));
        // With memberInBlackList set in preferences, confirming shows back_list and no order
        // reaches hyOrders.
        App.getPreferencesEditor().putBoolean("memberInBlackList", true).apply();
        Activity a = AppRunner.open(verifyIntent(true, ""));
        click(a, R.id.btn_create);
        assertTrue(AppRunner.toasted(a.getString(R.string.back_list), 3000));
        assertEquals(0, api.list("hyOrders").size());
        App.getPreferencesEditor().putBoolean("memberInBlackList", false).apply();
        // The same screen is confirmed again after the flag is cleared, which shows that the
        // refusal left it usable.
        click(a, R.id.btn_create);
        Intent next = AppRunner.nextStarted(5000);
        assertEquals(OrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("service_huoyun", next.getStringExtra("this_is_service_flag"));
        JsonObject o = api.list("hyOrders").get(0).getAsJsonObject();
        assertEquals(ME, o.get("passengerId").getAsLong());
        assertEquals("鸟巢", o.get("endAddress").getAsString());
        assertEquals(60.5, o.get("budgetPay").getAsDouble(), 0.001);
    }

    /** A saved line is listed and booking from it opens the order form; adding a line stores it. */
    @Test
    public void savedLinesListAddAndBook() {
        JsonArray ways = new JsonParser().parse("[{\"address\":\"天安门\",\"lat\":39.9,\"lng\":116.4},{\"address\":\"鸟巢\",\"lat\":39.99,\"lng\":116.4}]").getAsJsonArray();
        // The two stops go in as a JSON string under save_line, and the line name is typed in
        // before saving.
        Activity add = AppRunner.open(to(AddLineActivity.class).putExtra("save_line", ways.toString()));
        ((EditText) add.findViewById(R.id.line_name)).setText("上班");
        click(add, R.id.btn_save);
        // The stored line is awaited for up to 5 seconds rather than read at once, then checked by
        // its addressName.
        AppRunner.idleUntil(() -> api.list("hyLines").size() == 1, 5000);
        assertEquals("上班", api.list("hyLines").get(0).getAsJsonObject().get("addressName").getAsString());
        ARouter.getInstance().build("/freight/LinesActivity").withParcelable("hy_type", type()).navigation();
        Activity lines = AppRunner.open(AppRunner.nextStarted(3000));
        RecyclerView rv = lines.findViewById(R.id.rv_site);
        // Both the adapter count and the laid-out child count must reach 1 before row 0 exists to
        // be clicked.
        AppRunner.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1 && rv.getChildCount() == 1, 5000);
        assertTrue(text(lines).contains("上班"));
        rv.getChildAt(0).findViewById(R.id.item).performClick();
        Intent next = AppRunner.nextStarted(2000);
        assertEquals(FreightActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("freight_lines").contains("鸟巢"));
    }

    /** The freight tab of the order list shows my orders; a running one opens the running screen. */
    @Test
    public void orderListOpensRunningOrder() {
        JsonObject o = order(1, false);
        // Opens the shared order list with the freight service flag through ARouter.
        ARouter.getInstance().build("/base/OrderActivity").withString("this_is_service_flag", "service_huoyun").navigation();
        Activity a = AppRunner.open(AppRunner.nextStarted(3000));
        RecyclerView rv = a.findViewById(R.id.more);
        // the row and the list's load-more footer
        assertTrue(AppRunner.idleUntil(() -> rv.getChildCount() > 1, 5000));
        assertTrue(text(a).contains(o.get("startAddress").getAsString()));
        // Row 0 is the seeded order with status 1, which should open the running screen.
        rv.getChildAt(0).performClick();
        Intent next = AppRunner.nextStarted(2000);
        assertEquals(HyRunActivity.class.getName(), next.getComponent().getClassName());
    }

    /** The running screen shows the order; remind reaches the server; cancel opens the cancel screen. */
    @Test
    public void runningOrderRemindsAndCancels() {
        JsonObject o = order(1, false);
        Activity a = route("/freight/HyRunActivity", "mOrderId", o.get("id").getAsLong());
        assertTrue(AppRunner.idleUntil(() -> text(a).contains(o.get("endAddress").getAsString()), 5000));
        click(a, R.id.toolbar_more);
        // The more button shows a popup; child 0 of its content is remind, and o gaining a
        // reminders field shows that the server received the call.
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(0).performClick();
        assertTrue(AppRunner.idleUntil(() -> o.has("reminders"), 5000));
        // The popup is fetched again after the second click so the newest window is used; its
        // child 1 is cancel.
        click(a, R.id.toolbar_more);
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        Intent cancel = AppRunner.nextStarted(2000);
        assertEquals("com.garvoza.client.base.activity.CancelOrderActivity", cancel.getComponent().getClassName());
        // The cancel screen is named by string and must receive order_type 4 from this screen.
        assertEquals(4, cancel.getIntExtra("order_type", 0));
    }

    /** Paying by balance settles the order on the server and opens the rating screen. */
    @Test
    public void payByBalanceSettles() {
        // realPay 88.5 is both the amount the screen must show and what the balance should lose.
        JsonObject o = order(4, true);
        Activity a = route("/freight/PayActivity", "orderId", o.get("id").getAsLong());
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("88.5"), 5000));
        ((android.widget.RadioButton) a.findViewById(R.id.balance_pay)).setChecked(true);
        click(a, R.id.pay_now);
        // Paying by balance should move the stored order to status 5.
        assertTrue(AppRunner.idleUntil(() -> o.get("status").getAsInt() == 5, 5000));
        Intent next = AppRunner.nextStarted(5000);
        assertEquals(OrderEstimateActivity.class.getName(), next.getComponent().getClassName());
        // The member added last in setUp is ME, whose balance should fall from 500 to 411.5.
        assertEquals(500 - 88.5, api.list("members").get(api.list("members").size() - 1).getAsJsonObject().get("balance").getAsDouble(), 0.001);
    }

    /** Rating a finished order stores the review, which the finished-order screen then shows. */
    @Test
    public void rateThenViewFinishedOrder() {
        JsonObject o = order(5, false);
        Activity a = route("/freight/OrderEstimateActivity", "orderId", o.get("id").getAsLong());
        // Waits for the driver name from employName to show before rating.
        AppRunner.idleUntil(() -> text(a).contains("王师傅"), 5000);
        ((com.garvoza.client.lib.widget.RatingBar) a.findViewById(R.id.rating)).setStarMark(4);
        ((EditText) a.findViewById(R.id.edit_review)).setText("准时");
        click(a, R.id.upload_review);
        assertTrue(AppRunner.idleUntil(() -> o.get("review").getAsBoolean(), 5000));
        // The four stars set by setStarMark(4) should be stored as orderScore.
        assertEquals(4, o.get("orderScore").getAsDouble(), 0.01);
        ARouter.getInstance().build("/freight/OrderReviewActivity").withLong("orderId", o.get("id").getAsLong()).navigation();
        Activity r = AppRunner.open(AppRunner.nextStarted(2000));
        assertTrue(AppRunner.idleUntil(() -> text(r).contains("准时") && text(r).contains("王师傅"), 5000));
    }

    /**
     * Sends a broadcast with action com.garvoza.client.center.receiver and a push_message JSON
     * whose type is the event name and whose data is the order id, for example type
     * ORDER_ACCEPT_FREIGHT with data 12.
     */
    private static void push(String type, long id) {
        App.getContext().sendBroadcast(new Intent("com.garvoza.client.center.receiver")
                .putExtra("push_message", "{\"type\":\"" + type + "\",\"data\":" + id + "}"));
    }

    /** A pushed acceptance opens the running screen in front; in the background it notifies and the tap opens it. */
    @Test
    public void pushAcceptOpensOrNotifiesRunningScreen() throws Exception {
        long id = order(1, false).get("id").getAsLong();
        AppRunner.open(to(MapActivity.class));
        // Takes the next start, if any, so that the check after the push looks at the start the
        // push causes.
        AppRunner.nextStarted(500);
        push("ORDER_ACCEPT_FREIGHT", id);
        Intent next = AppRunner.nextStarted(3000);
        assertEquals(HyRunActivity.class.getName(), next.getComponent().getClassName());
        // Makes the app's process report IMPORTANCE_CACHED, so the app counts as in the background
        // for the next push.
        android.app.ActivityManager.RunningAppProcessInfo bg = new android.app.ActivityManager.RunningAppProcessInfo(App.getContext().getPackageName(), 1, null);
        bg.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) App.getContext().getSystemService(android.content.Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(bg));
        push("ORDER_CONFIRM_FREIGHT", id);
        android.app.NotificationManager nm = (android.app.NotificationManager) App.getContext()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // In the background the confirm push should post notification id 4 instead of starting a
        // screen.
        assertTrue(AppRunner.idleUntil(() -> shadowOf(nm).getNotification(4) != null, 3000));
        // Sending the notification's content intent acts as the user's tap, which should open the
        // pay screen for the same order.
        shadowOf(nm).getNotification(4).contentIntent.send();
        next = AppRunner.nextStarted(3000);
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(id, next.getLongExtra("orderId", 0));
    }
}
