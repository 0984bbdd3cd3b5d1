/*
 * Robolectric tests of the daijia flows against ApiStandIn: the map-screen estimate, placing
 * orders for another phone, the blacklist and login checks, prepaying by balance and by each
 * payment app, the order list, the running screen, paying after a ride, rating, viewing a finished
 * order, and push handling. setUp clears the daijia server lists and creates member 8 with a
 * balance of 500, then writes login preferences for that member. order() adds an order together
 * with a driver near its start. Most tests act on a screen and then wait until ApiStandIn's state
 * or the next started intent shows the result.
 */
package com.garvoza.client.daijia;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.FeeDetailActivity;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.daijia.activity.DJRunningActivity;
import com.garvoza.client.daijia.activity.OrderEstimateActivity;
import com.garvoza.client.daijia.activity.OrderReviewActivity;
import com.garvoza.client.daijia.activity.PayActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garvoza.client.Places.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaijiaJobsTest {

    /**
     * One id shared by the server member, the memberID preference and each order's passengerId.
     */
    private static final long MEMBER = 8;
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        // Removes these entries so the lists start empty in each test, as the later size checks of
        // 0 and 1 rely on.
        for (String k : new String[]{"djOrders", "members", "coupons", "drivers", "djPrePay"}) api.state.remove(k);
        JsonObject m = new JsonObject();
        m.addProperty("id", MEMBER);
        m.addProperty("phone", "13800000000");
        m.addProperty("balance", 500);
        // A balance of 500 is the base of the balance checks: 440 after a 60 prepay, 415 after
        // paying 85.
        m.addProperty("overdraw", true);
        api.list("members").add(m);
        // commit writes synchronously, so the preferences are in place before any screen reads
        // them; the phone is stored AES-encrypted with AesUtil.KEY.
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", MEMBER).putString("user_name", "张三")
                .putString("phone", AesUtil.aesEncrypt("13800000000", AesUtil.KEY))
                .putLong("companyId", 1).putBoolean("service_daijia", true)
                .putFloat("lat", 39.915f).putFloat("lng", 116.404f).putString("city", "北京市").commit();
    }

    @After
    public void tearDown() {
        AppRunner.resetRouter();
    }

    /**
     * Every call also adds driver 31 near the start point, so two orders give two driver entries.
     */
    private JsonObject order(int status, boolean treatment, boolean review) {
        JsonObject o = new JsonObject();
        o.addProperty("id", api.nextId());
        o.addProperty("passengerId", MEMBER);
        o.addProperty("status", status);
        o.addProperty("treatment", treatment);
        o.addProperty("review", review);
        o.addProperty("startAddress", "天安门");
        o.addProperty("endAddress", "西站");
        o.addProperty("startLat", 39.915);
        o.addProperty("startLng", 116.404);
        o.addProperty("budgetPay", 60.0);
        o.addProperty("preyMoney", 0.0);
        o.addProperty("couponId", 0);
        o.addProperty("serverTime", System.currentTimeMillis());
        o.addProperty("employId", 31);
        o.addProperty("employName", "王师傅");
        o.addProperty("employPhone", "13911112222");
        api.list("djOrders").add(o);
        JsonObject d = new JsonObject();
        d.addProperty("driverId", 31);
        d.addProperty("service", "daijia");
        d.addProperty("lat", 39.916);
        d.addProperty("lng", 116.405);
        api.list("drivers").add(d);
        return o;
    }

    private static Activity open(Class<? extends Activity> c, String key, long id) {
        return AppRunner.open(new Intent(App.getContext(), c).putExtra(key, id));
    }

    private Activity mapWithPrice() {
        Activity map = AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        TextView price = map.findViewById(R.id.estimate_price);
        MultiStateView state = map.findViewById(R.id.price_state);
        // the price shows, and no later estimate (after the coupons or the location) is on its way
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains("GET api/daijia/getPrice") && price.length() > 0
                && state.getCurrentState() == 10001 && ApiStandIn.quiet(), 8000));
        return map;
    }

    private static String started(long ms) {
        Intent i = AppRunner.nextStarted(ms);
        assertNotNull("nothing started", i);
        // An intent with no component, such as an implicit one, is returned as its string form so
        // a failed check shows what started.
        return i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName();
    }

    private static double balance(ApiStandIn api) {
        // Reads the first member; setUp adds only MEMBER, so that member is it.
        return api.list("members").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    @Test
    public void mapTabShowsDriversCouponPriceAndFeeDetail() {
        // Set to passenger 99 so this order is not MEMBER's; its driver entry still counts as
        // nearby.
        order(3, false, true).addProperty("passengerId", 99);
        // A coupon of 10 for MEMBER.
        JsonObject c = new JsonObject();
        c.addProperty("couponId", 5);
        c.addProperty("couponType", 1);
        c.addProperty("couponMoney", 10);
        c.addProperty("passengerId", MEMBER);
        api.list("coupons").add(c);
        Activity map = mapWithPrice();
        assertTrue(api.calls().contains("POST member/api/rest/v3/queryNearDrivers"));
        assertTrue(api.calls().contains("GET api/daijia/listValidCouponsByPassenger"));
        TextView price = map.findViewById(R.id.estimate_price);
        // The estimate before any destination is chosen.
        assertTrue(AppRunner.idleUntil(() -> "20.00".contentEquals(price.getText()), 3000));
        map.findViewById(R.id.to_end).performClick();
        Intent req = shadowOf(map).getNextStartedActivityForResult().intent;
        assertEquals(ChoiceSiteActivity.class.getName(), req.getComponent().getClassName());
        // Returns the site under the extra key "this is site flag", as the map screen reads it.
        shadowOf(map).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("this is site flag", site("西站", 39.895, 116.321)));
        // 30 + 4/km past 5 km + 0.5/min, less the coupon of 10, as the app rounds it: a 9.72 km, 19 min drive from where the user is
        assertTrue(AppRunner.idleUntil(() -> "48.40".contentEquals(price.getText()), 5000));
        assertEquals("西站", ((TextView) map.findViewById(R.id.tv_to_place)).getText().toString());
        // Tapping the price opens the fee detail with the estimate as the "budget" extra.
        map.findViewById(R.id.price_container).performClick();
        Intent fee = AppRunner.nextStarted(2000);
        assertEquals(FeeDetailActivity.class.getName(), fee.getComponent().getClassName());
        assertNotNull(fee.getParcelableExtra("budget"));
    }

    @Test
    public void orderForAnotherPhoneThenUnfinishedLeadsToList() {
        Activity map = mapWithPrice();
        TabLayout tabs = map.findViewById(R.id.tabs);
        // Tab 1 asks for another passenger's phone, so ensure without a phone shows dj_phone_empty
        // and creates no order.
        tabs.getTabAt(1).select();
        map.findViewById(R.id.ensure).performClick();
        assertTrue(AppRunner.toasted(map.getString(R.string.dj_phone_empty), 3000));
        assertEquals(0, api.list("djOrders").size());
        map.findViewById(R.id.rl_time).performClick();
        // Today at 00:00 is not later than now, so ensure shows server_time_error.
        pickTime(0, 0);
        map.findViewById(R.id.ensure).performClick();
        assertTrue(AppRunner.toasted(map.getString(R.string.server_time_error), 3000));
        map.findViewById(R.id.rl_time).performClick();
        long at = pickTime(1, 9);
        map.findViewById(R.id.iv_contacts).performClick();
        // The contact's "139 0000-1111" arrives in the phone field as 13900001111, without spaces
        // or dash.
        pickContact(map, shadowOf(map).getNextStartedActivityForResult().intent);
        EditText phone = map.findViewById(R.id.et_phone);
        assertTrue(AppRunner.idleUntil(() -> "13900001111".contentEquals(phone.getText()), 2000));
        map.findViewById(R.id.ensure).performClick();
        assertTrue(AppRunner.idleUntil(() -> api.list("djOrders").size() == 1, 5000));
        JsonObject o = api.list("djOrders").get(0).getAsJsonObject();
        assertEquals("13900001111", o.get("userPhone").getAsString());
        // The order keeps the picked time exactly, since pickTime clears the milliseconds.
        assertEquals(at, o.get("serverTime").getAsLong());
        assertEquals(MEMBER, o.get("passengerId").getAsLong());
        Intent list = AppRunner.nextStarted(3000);
        assertEquals(OrderActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("service_daijia", list.getStringExtra("this_is_service_flag"));
        // With the new order still unfinished, ensure asks in a dialog instead of creating a
        // second order, so the count stays 1.
        map.findViewById(R.id.ensure).performClick();
        assertTrue(AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 5000));
        assertEquals(1, api.list("djOrders").size());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(OrderActivity.class.getName(), started(3000));
    }

    /** Picks day (0 today, 1 tomorrow) and hour in the open time dialog; returns that time. */
    public static long pickTime(int day, int hour) {
        AppRunner.idleUntil(() -> true, 0);
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The custom view's first child holds the day picker at index 0 and the hour picker at
        // index 1.
        ViewGroup p = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
        ((NumberPicker) p.getChildAt(0)).setValue(day);
        ((NumberPicker) p.getChildAt(1)).setValue(hour + 1);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.idleUntil(() -> true, 0);
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, day);
        // Shifts by the chosen number of days, then sets the hour with zero minutes and seconds.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), hour, 0, 0);
        // Calendar keeps the current milliseconds, so the time is truncated to whole seconds; day
        // 1, hour 9 gives tomorrow at 09:00:00.000.
        return c.getTimeInMillis() / 1000 * 1000;
    }

    /** Answers the contacts picker's request with a contact "王五", 139 0000-1111, and takes the
     *  picker off the started-screen queue so a later nextStarted waits for the app's next screen. */
    public static void pickContact(Activity a, Intent req) {
        // Also checks that the picker was started as an implicit ACTION_PICK.
        assertEquals(Intent.ACTION_PICK, shadowOf(a).getNextStartedActivity().getAction());
        RoboCursor c = new RoboCursor();
        // One row with the name and number columns, served for the fixed data URI that the result
        // carries.
        c.setResults(new Object[][]{{"王五", "139 0000-1111"}});
        Uri uri = Uri.parse("content://com.android.contacts/data/7");
        shadowOf(a.getContentResolver()).setCursor(uri, c);
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().setData(uri));
    }

    @Test
    public void orderChecksLoginAndBlackList() {
        // Blacklisted while still logged in, so the blacklist toast is checked first.
        App.getPreferencesEditor().putBoolean("memberInBlackList", true).commit();
        Activity map = mapWithPrice();
        map.findViewById(R.id.ensure).performClick();
        assertTrue(AppRunner.toasted(map.getString(R.string.back_list), 3000));
        // Once logged out, ensure goes to the login screen; no order is made either way.
        App.getPreferencesEditor().putBoolean("login", false).commit();
        map.findViewById(R.id.ensure).performClick();
        assertTrue(started(2000).endsWith("Login3Activity"));
        assertEquals(0, api.list("djOrders").size());
    }

    private Dialog prepayDialog(Activity map) {
        map.findViewById(R.id.ensure).performClick();
        // Waits for a dialog that contains pay_now, since other dialogs may open first.
        assertTrue(AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.garvoza.client.base.R.id.pay_now) != null, 5000));
        return ShadowDialog.getLatestDialog();
    }

    private static void choose(Dialog pay, int radio) {
        ((RadioButton) pay.findViewById(radio)).setChecked(true);
        pay.findViewById(com.garvoza.client.base.R.id.pay_now).performClick();
    }

    @Test
    public void prepayByBalanceSettlesOnServer() {
        // Turns on prepay in the server state, so ensure opens the payment dialog.
        api.state.addProperty("djPrePay", true);
        Activity map = mapWithPrice();
        choose(prepayDialog(map), com.garvoza.client.base.R.id.balance_pay);
        JsonObject o = api.list("djOrders").get(0).getAsJsonObject();
        assertTrue(AppRunner.idleUntil(() -> o.get("preyMoney").getAsDouble() > 0, 5000));
        // The balance falls by the order's budgetPay, 500 - 60 = 440.
        assertEquals(500 - o.get("budgetPay").getAsDouble(), balance(api), 0.01);
        assertEquals(OrderActivity.class.getName(), started(3000));
    }

    @Test
    public void prepayBySdksReachesEachPayAppUnpaid() {
        api.state.addProperty("djPrePay", true);
        Activity map = mapWithPrice();
        int[] radios = {com.garvoza.client.base.R.id.pay_sign, com.garvoza.client.base.R.id.wx_pay,
                com.garvoza.client.base.R.id.union_pay, com.garvoza.client.base.R.id.alipay_pay};
        String[] calls = {"POST api/daijia/prepay", "POST api/daijia/wxpay/prepay", "POST api/daijia/unionpay/prepay",
                "POST api/daijia/alipay/prepay"};
        for (int i = 0; i < radios.length; i++) {
            // Setting status 4 on earlier orders keeps the next ensure from stopping at the
            // unfinished-order dialog.
            api.list("djOrders").forEach(e -> e.getAsJsonObject().addProperty("status", 4)); // earlier order closed
            choose(prepayDialog(map), radios[i]);
            String call = calls[i];
            assertTrue(call, AppRunner.idleUntil(() -> api.calls().contains(call), 5000));
            if (i == 0) {
                JsonObject o = api.list("djOrders").get(0).getAsJsonObject();
                assertTrue(AppRunner.idleUntil(() -> o.get("preyMoney").getAsDouble() > 0, 3000));
                // The first method records preyMoney without touching the balance, which stays at
                // 500.
                assertEquals(500, balance(api), 0.01);
                assertEquals(OrderActivity.class.getName(), started(3000));
            } else if (i < 3) {
                // WeChat and UnionPay each start their own pay screen.
                assertTrue(started(3000).endsWith(i == 1 ? "wxapi.WXPayEntryActivity" : "uppay.PayActivity"));
            } else {
                // Alipay ends with the toast for result "6001".
                assertTrue(AppRunner.toasted(App.getMyString(com.garvoza.client.lib.pay.Payer.getAlipayTips("6001")), 3000));
            }
            // Clears the latest dialog, so the next prepayDialog waits for a new one rather than
            // finding this one.
            ShadowDialog.reset();
        }
        // The fourth order, paid through Alipay, stays unpaid with preyMoney 0.
        assertEquals(0, api.list("djOrders").get(3).getAsJsonObject().get("preyMoney").getAsDouble(), 0);
    }

    @Test
    public void orderListOpensScreenByStatus() {
        JsonObject done = order(3, false, false);
        JsonObject run = order(1, false, false);
        Activity list = AppRunner.open(new Intent(App.getContext(), OrderActivity.class)
                .putExtra("this_is_service_flag", "service_daijia"));
        RecyclerView rv = list.findViewById(R.id.more);
        // The running order, though created second, shows in row 0.
        assertTrue(AppRunner.idleUntil(() -> rv.getChildCount() >= 2, 5000));
        rv.getChildAt(0).performClick();
        Intent i = AppRunner.nextStarted(3000);
        assertEquals(DJRunningActivity.class.getName(), i.getComponent().getClassName());
        // Status 1 opens DJRunningActivity with mOrderId, and status 3 opens OrderEstimateActivity
        // with orderId.
        assertEquals(run.get("id").getAsLong(), i.getLongExtra("mOrderId", 0));
        rv.getChildAt(1).performClick();
        i = AppRunner.nextStarted(3000);
        assertEquals(OrderEstimateActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(done.get("id").getAsLong(), i.getLongExtra("orderId", 0));
    }

    @Test
    public void runningShowsDriverRemindsAndCancels() {
        JsonObject o = order(1, false, false);
        long id = o.get("id").getAsLong();
        Activity a = open(DJRunningActivity.class, "mOrderId", id);
        TextView info = a.findViewById(R.id.driver_info);
        assertTrue(AppRunner.idleUntil(() -> info.getText().toString().contains("王师傅"), 5000));
        assertEquals("西站", ((TextView) a.findViewById(R.id.tv_to_place)).getText().toString());
        a.findViewById(R.id.toolbar_more).performClick();
        ViewGroup menu = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The first popup item sends a reminder, which the server records on the order.
        menu.getChildAt(0).performClick();
        assertTrue(AppRunner.idleUntil(() -> o.has("reminders"), 5000));
        a.findViewById(R.id.toolbar_more).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        Intent cancel = AppRunner.nextStarted(3000);
        assertTrue(cancel.getComponent().getClassName().endsWith("CancelOrderActivity"));
        assertEquals(id, cancel.getLongExtra("order_id", 0));
        // The cancel screen gets the order id and order type 1.
        assertEquals(1, cancel.getIntExtra("order_type", 0));
        a.findViewById(R.id.driver_phone).performClick();
        assertEquals("tel:13911112222", AppRunner.nextStarted(2000).getData().toString());
        // Waits up to 12 s for the running screen's driver-position request.
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains("GET api/daijia/queryDriverPlace"), 12000));
    }

    @Test
    public void payAfterRideByBalance() {
        JsonObject o = order(2, true, false);
        o.addProperty("realCash", 80.0);
        o.addProperty("guoluMoney", 5.0);
        Activity a = open(PayActivity.class, "orderId", o.get("id").getAsLong());
        TextView due = a.findViewById(R.id.shuold_pay);
        // The amount due is realCash plus guoluMoney, 80 + 5 = 85.
        assertTrue(AppRunner.idleUntil(() -> due.getText().toString().startsWith("85"), 5000));
        a.findViewById(R.id.pay_now).performClick();
        assertTrue(AppRunner.idleUntil(() -> o.get("status").getAsInt() == 3, 5000));
        // Paying by balance leaves 500 - 85 = 415, and the order becomes status 3.
        assertEquals(415, balance(api), 0.01);
        // Advances the main looper 2 s so the screen can move on to rating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = AppRunner.nextStarted(3000);
        assertEquals(OrderEstimateActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateTheDriver() {
        JsonObject o = order(6, false, false);
        Activity a = open(OrderEstimateActivity.class, "orderId", o.get("id").getAsLong());
        assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(a.getWindow().getDecorView()).contains("王师傅"), 5000));
        ((RatingBar) a.findViewById(R.id.rating)).setStarMark(4);
        ((EditText) a.findViewById(R.id.edit_review)).setText("开得很稳");
        a.findViewById(R.id.upload_review).performClick();
        assertTrue(AppRunner.idleUntil(() -> o.get("review").getAsBoolean(), 5000));
        assertEquals("开得很稳", o.get("reviewContent").getAsString());
        assertTrue(o.get("orderScore").getAsDouble() > 0);
        assertTrue(AppRunner.idleUntil(a::isFinishing, 3000));
    }

    @Test
    public void viewFinishedOrder() {
        JsonObject o = order(3, false, true);
        o.addProperty("orderScore", 5);
        o.addProperty("orderContent", "很好");
        Activity a = open(OrderReviewActivity.class, "orderId", o.get("id").getAsLong());
        assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(a.getWindow().getDecorView()).contains("很好"), 5000));
        String text = AppRunner.visibleText(a.getWindow().getDecorView());
        // The finished order shows its review, the driver, both addresses and the 60 estimate.
        assertTrue(text, text.contains("王师傅") && text.contains("天安门") && text.contains("西站") && text.contains("60"));
    }

    private static void process(int importance) {
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo(App.getContext().getPackageName(), 1, null);
        me.importance = importance;
        // Makes this package the only running process with the given importance, which the push
        // tests set to background or foreground.
        shadowOf((ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(me));
    }

    private static void push(String type, long orderId) {
        App.getContext().sendBroadcast(new Intent("com.garvoza.client.daijia.message")
                .putExtra("push_message", "{\"type\":\"" + type + "\",\"data\":" + orderId + ",\"title\":\"t\",\"description\":\"d\"}"));
    }

    @Test
    public void pushOpensRunPayAndNotificationTaps() throws Exception {
        AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        // Takes any screen MapActivity starts off the queue, so later nextStarted calls see what
        // the pushes start.
        AppRunner.nextStarted(500);
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push("ORDER_ACCEPT", 76);
        NotificationManager nm = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // In the background, ORDER_ACCEPT posts notification 1 instead of opening a screen;
        // tapping it opens DJRunningActivity for order 76.
        assertTrue("no notification in the background", AppRunner.idleUntil(() -> shadowOf(nm).getNotification(1) != null, 3000));
        Notification n = shadowOf(nm).getNotification(1);
        n.contentIntent.send();
        Intent tap = AppRunner.nextStarted(3000);
        assertEquals(DJRunningActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(76, tap.getLongExtra("mOrderId", 0));
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        // In the foreground, ORDER_CONFIRM opens PayActivity for order 77 directly.
        push("ORDER_CONFIRM", 77);
        Intent pay = AppRunner.nextStarted(3000);
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(77, pay.getLongExtra("orderId", 0));
        push("CANCEL_ORDER", 78);
        // A Callable, so the search can run both inside idleUntil and once more afterwards; its
        // call() may throw, hence the method's throws clause.
        java.util.concurrent.Callable<Intent> cancelled = () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "receiver.ORDER_CANCEL".equals(i.getAction())).findFirst().orElse(null);
        assertTrue(AppRunner.idleUntil(() -> cancelled.call() != null, 3000));
        Intent cancel = cancelled.call();
        // CANCEL_ORDER is passed on as receiver.ORDER_CANCEL with order type 1, the same type the
        // running screen's cancel uses.
        assertEquals(1, cancel.getIntExtra("order_type", 0));
    }
}
