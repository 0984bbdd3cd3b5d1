/*
 * Robolectric tests that drive the zhuanxian screens and check their effect on ApiStandIn's JSON
 * state (members, zxOrders, coupons, calls), much like the zhuanche tests but with their own keys
 * and extras. setUp clears orders and members, seeds one member with balance 200 and logs that
 * member in through the preferences. Bookings go through shared helpers: book and
 * bookingCreatesTheOrder call pickBoth, which answers the site picker twice, then wait for a price
 * and call ensure, which taps the order button. The started helper skips unrelated intents, so a
 * test can wait for a given screen without consuming every launch in order.
 */
package com.garvoza.client.zhuanxian;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.garvoza.client.base.activity.CancelOrderActivity;
import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.activity.ValidCouponActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.zhuanxian.activity.ContactsActivity;
import com.garvoza.client.zhuanxian.activity.OrderEstimateActivity;
import com.garvoza.client.zhuanxian.activity.OrderReviewActivity;
import com.garvoza.client.zhuanxian.activity.PayActivity;
import com.garvoza.client.zhuanxian.activity.ZXRunActivity;
import com.garvoza.client.zhuanxian.activity.ZhuanXianActivity;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static com.garvoza.client.Places.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhuanxianJobsTest {

    /**
     * Base balance 200: a balance payment of the 30 budget that order() sets leaves 170.
     */
    private static final long MEMBER = 8;
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        // Clearing these lists keeps orders and members from other tests out of the size checks.
        api.state.remove("zxOrders");
        api.state.remove("members");
        JsonObject m = new JsonObject();
        m.addProperty("id", MEMBER);
        m.addProperty("phone", "13800000001");
        m.addProperty("balance", 200);
        api.list("members").add(m);
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", MEMBER)
                .putString("phone", AesUtil.aesEncrypt("13800000001", AesUtil.KEY))
                .putLong("companyId", 1).putString("companyName", "示例出行").putBoolean("service_zhuanxian", true)
                .putFloat("lat", 39.915f).putFloat("lng", 116.404f).putString("city", "北京市").commit();
    }

    @After
    public void tearDown() {
        AppRunner.resetRouter();
    }

    /**
     * Orders here use orderId and memberId keys and a budget of 30; the same object is appended
     * and returned, so later reads see changes the API makes.
     */
    private JsonObject order(int status, boolean treatment, boolean review) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", api.nextId());
        o.addProperty("memberId", MEMBER);
        o.addProperty("status", status);
        o.addProperty("treatment", treatment);
        o.addProperty("review", review);
        o.addProperty("budgetPay", 30.0);
        o.addProperty("couponId", 0);
        o.addProperty("employId", 31);
        o.addProperty("employName", "赵师傅");
        o.addProperty("startAddress", "东站");
        o.addProperty("endAddress", "西站");
        api.list("zxOrders").add(o);
        return o;
    }

    private static long id(JsonObject o) {
        return o.get("orderId").getAsLong();
    }

    private static String text(Activity a) {
        return AppRunner.visibleText(a.getWindow().getDecorView());
    }

    /** The next screen of that class started, skipping others (e.g. the WeChat pay callback). */
    private static Intent started(Class<?> c) {
        for (Intent i; (i = AppRunner.nextStarted(3000)) != null; ) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(c.getName() + " not started");
    }

    private static String extra(Intent i, String key) {
        // Turns an extra of any type into text, so a long or a string id compares the same way.
        return String.valueOf(i.getExtras().get(key));
    }

    @Test
    public void mapTabListsLinesAndBooksALine() {
        Activity map = AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        RecyclerView list = map.findViewById(R.id.more);
        assertTrue(AppRunner.idleUntil(() -> text(map).contains("城东"), 5000));
        // Tapping this row's ll_pinche must start the booking screen with clickPosition 0 and the
        // one city line.
        list.getChildAt(0).findViewById(R.id.ll_pinche).performClick();
        Intent next = started(ZhuanXianActivity.class);
        assertEquals(0, next.getIntExtra("clickPosition", -1));
        assertEquals(1, next.getParcelableArrayListExtra("cityLines").size());
        bookingCreatesTheOrder(AppRunner.open(next));
        list.getAdapter().notifyDataSetChanged(); // a tap before the refreshed rows are laid out has no position
        list.getChildAt(0).findViewById(R.id.ll_pinche).performClick();
        // After refreshing, a tap must start nothing within 300 ms.
        assertNull(AppRunner.nextStarted(300));
    }

    @Test
    public void mapTabLeavesTheServiceTabsInReach() {
        Activity map = AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        assertTrue(AppRunner.idleUntil(() -> text(map).contains("城东"), 5000));
        TabLayout tabs = map.findViewById(R.id.top_tab);
        // Child 0 of the TabLayout is the strip holding the tab views; child 1 of it is the second
        // tab.
        View other = ((ViewGroup) tabs.getChildAt(0)).getChildAt(1);
        int[] at = new int[2];
        other.getLocationInWindow(at);
        // Touch point at the tab's centre: a tab at x 200 with width 100 is touched at x 250.
        float x = at[0] + other.getWidth() / 2f, y = at[1] + other.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A real down and up sent through the activity checks the map screen lets the touch reach
        // the tabs, not just that the tab can be selected.
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(AppRunner.idleUntil(() -> tabs.getSelectedTabPosition() == 1, 2000));
    }

    @Test
    public void charterAndParcelKeepTheChosenCoupon() {
        api.state.remove("coupons");
        // Two coupons for this service: 901 worth 4 and 902 worth 8.
        for (int i = 1; i <= 2; i++) {
            JsonObject c = new JsonObject();
            c.addProperty("couponId", 900 + i);
            c.addProperty("couponType", 1);
            c.addProperty("couponMoney", 4 * i);
            c.addProperty("service", "zhuanxian");
            api.list("coupons").add(c);
        }
        Activity map = AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        RecyclerView list = map.findViewById(R.id.more);
        assertTrue(AppRunner.idleUntil(() -> text(map).contains("城东"), 5000));
        list.getChildAt(0).findViewById(R.id.ll_jihuo).performClick();
        Intent next = started(ZhuanXianActivity.class);
        Activity a = AppRunner.open(next);
        // The screen first applies the first coupon, shown as 4.0.
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("优惠券已抵扣4.0元"), 5000));
        a.findViewById(R.id.coupon_money).performClick();
        // Returning index 1 from the coupon screen picks coupon 902, shown as 8.0.
        shadowOf(a).receiveResult(started(ValidCouponActivity.class), Activity.RESULT_OK, new Intent().putExtra("coupon_index", 1));
        ((TabLayout) a.findViewById(R.id.tabs_type)).getTabAt(1).select(); // charter, no places yet
        // The chosen coupon must stay after switching to the charter tab.
        assertTrue(text(a).contains("优惠券已抵扣8.0元"));
        JsonObject o = book(a, null);
        assertEquals(1, o.get("orderType").getAsInt());
        assertEquals(902, o.get("couponId").getAsLong());
        // The same intent is opened again, and the parcel booking must end up with coupon 901.
        Activity b = AppRunner.open(next); // parcel: the receiver comes from the contacts screen
        b.findViewById(R.id.rl_ji).performClick();
        shadowOf(b).receiveResult(started(ContactsActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra(ContactsActivity.CONTACTS_NAME, "李四").putExtra(ContactsActivity.CONTACTS_PHONE, "13600000000"));
        o = book(b, o);
        assertEquals(2, o.get("orderType").getAsInt());
        assertEquals("李四", o.get("takeDeliveryName").getAsString());
        assertEquals(901, o.get("couponId").getAsLong());
    }

    /** Picks both places, waits for the price and orders; gives the new order. */
    private JsonObject book(Activity a, JsonObject last) {
        // n is the call count before picking, so only a getPrice call made after it counts.
        int n = api.calls().size();
        pickBoth(a);
        assertTrue(AppRunner.idleUntil(() -> api.calls().lastIndexOf("GET api/zhuanxian/getPrice") >= n, 5000));
        ensure(a);
        // With no earlier order the new one is the first in zxOrders; with one it is the second;
        // the order at size - 1 is returned.
        int size = last == null ? 1 : 2;
        assertTrue(AppRunner.idleUntil(() -> api.list("zxOrders").size() == size, 5000));
        // Takes the order list screen's intent off the queue so later started calls do not see it.
        started(OrderActivity.class);
        return api.list("zxOrders").get(size - 1).getAsJsonObject();
    }

    /** The booking that the map tab leads to: places from the site picker, price from the route, then the order. */
    private void bookingCreatesTheOrder(Activity a) {
        pickBoth(a);
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains("GET api/zhuanxian/getPrice"), 5000));
        ensure(a);
        assertTrue(AppRunner.idleUntil(() -> api.list("zxOrders").size() == 1, 5000));
        JsonObject o = api.list("zxOrders").get(0).getAsJsonObject();
        assertEquals(MEMBER, o.get("memberId").getAsLong());
        assertEquals("东站", o.get("startAddress").getAsString());
        assertTrue(o.get("budgetPay").getAsDouble() > 0);
        assertEquals("service_zhuanxian", started(OrderActivity.class).getStringExtra("this_is_service_flag"));
    }

    /** As a user does: once the coupon line shows, both places from the site picker. */
    private static void pickBoth(Activity a) {
        // The coupon text showing is taken as the sign that the screen has loaded before the
        // places are picked.
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("优惠券"), 5000));
        a.findViewById(R.id.start_place).performClick();
        pick(a, site("东站", 39.915, 116.404));
        a.findViewById(R.id.end_place).performClick();
        pick(a, site("西站", 39.895, 116.321));
    }

    /** Orders once the price has enabled the button. */
    private static void ensure(Activity a) {
        // The button stays disabled until a price arrives, so the tap waits for it.
        assertTrue(AppRunner.idleUntil(() -> a.findViewById(R.id.ensure).isEnabled(), 5000));
        a.findViewById(R.id.ensure).performClick();
    }

    private static void pick(Activity a, Site s) {
        // Uses started, so intents before the site picker are skipped, where the zhuanche helper
        // requires the picker to be next.
        Intent req = started(ChoiceSiteActivity.class);
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("this is site flag", s));
    }

    @Test
    public void contactIsSavedAndListedNextTime() {
        Activity a = AppRunner.open(new Intent(App.getContext(), ContactsActivity.class));
        ((EditText) a.findViewById(R.id.edit_name)).setText("张三");
        ((EditText) a.findViewById(R.id.edit_phone)).setText("13700000000");
        a.findViewById(R.id.toolbar_tv_right).performClick();
        // Saving must finish with RESULT_OK and hand back the phone under CONTACTS_PHONE.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("13700000000", shadowOf(a).getResultIntent().getStringExtra(ContactsActivity.CONTACTS_PHONE));
        Activity b = AppRunner.open(new Intent(App.getContext(), ContactsActivity.class));
        // A second contacts screen must list the contact saved by the first.
        assertTrue(AppRunner.idleUntil(() -> text(b).contains("张三") && text(b).contains("13700000000"), 5000));
    }

    @Test
    public void orderListOpensTheScreenEachStatusImplies() {
        JsonObject running = order(2, false, false);
        // A status 5 order with review true must open the review screen; it is created later and
        // shows as row 0.
        JsonObject unpaid = order(5, false, true);
        Activity a = AppRunner.open(new Intent(App.getContext(), OrderActivity.class));
        RecyclerView list = a.findViewById(R.id.more);
        assertTrue(AppRunner.idleUntil(() -> list.getChildCount() >= 2 && text(a).contains("东站"), 5000));
        list.getChildAt(0).performClick();
        assertEquals(String.valueOf(id(unpaid)), extra(started(OrderReviewActivity.class), "orderId"));
        list.getChildAt(1).performClick();
        // The running screen receives the id under mOrderId, not orderId.
        assertEquals(String.valueOf(id(running)), extra(started(ZXRunActivity.class), "mOrderId"));
    }

    private static void menu(Activity a, int item) {
        a.findViewById(R.id.toolbar_more).performClick();
        LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(item).performClick();
        AppRunner.idleUntil(() -> true, 0);
    }

    @Test
    public void runningOrderRemindsAndCancels() {
        JsonObject o = order(1, false, false);
        Activity a = AppRunner.open(new Intent(App.getContext(), ZXRunActivity.class).putExtra("mOrderId", id(o)));
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("东站"), 5000));
        menu(a, 0);
        // Entry 0 of the menu records a reminder on the stored order.
        assertTrue(AppRunner.idleUntil(() -> o.has("reminders"), 5000));
        menu(a, 1);
        Intent next = started(CancelOrderActivity.class);
        // Cancelling from this screen passes an order_type of 5.
        assertEquals(5, next.getIntExtra("order_type", 0));
    }

    @Test
    public void payByWxStaysUnpaidThenBalanceSettles() {
        JsonObject o = order(5, true, false);
        Activity a = AppRunner.open(new Intent(App.getContext(), PayActivity.class).putExtra("orderId", id(o)));
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("30.00"), 5000));
        ((RadioButton) a.findViewById(R.id.wx_pay)).setChecked(true);
        a.findViewById(R.id.pay_now).performClick();
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains("GET api/zhuanxian/wxAfterPay"), 5000));
        // The wx payment leaves the order unpaid.
        assertTrue(o.get("treatment").getAsBoolean());
        ((RadioButton) a.findViewById(R.id.balance_pay)).setChecked(true);
        a.findViewById(R.id.pay_now).performClick();
        assertTrue(AppRunner.idleUntil(() -> !o.get("treatment").getAsBoolean(), 5000));
        // 200 - 30 = 170 after the balance payment.
        assertEquals(170, api.list("members").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.01);
        assertEquals(String.valueOf(id(o)), extra(started(OrderEstimateActivity.class), "orderId"));
    }

    @Test
    public void rateRide() {
        JsonObject o = order(5, false, false);
        Activity a = AppRunner.open(new Intent(App.getContext(), OrderEstimateActivity.class).putExtra("orderId", id(o)));
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("赵师傅"), 5000));
        ((EditText) a.findViewById(R.id.edit_review)).setText("舒适");
        a.findViewById(R.id.upload_review).performClick();
        assertTrue(AppRunner.idleUntil(() -> o.get("review").getAsBoolean(), 5000));
        assertEquals("舒适", o.get("orderContent").getAsString());
    }

    @Test
    public void ratedOrderShowsItsReview() {
        JsonObject o = order(5, false, true);
        o.addProperty("orderContent", "一路顺利");
        Activity a = AppRunner.open(new Intent(App.getContext(), OrderReviewActivity.class).putExtra("orderId", id(o)));
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("一路顺利"), 5000));
    }

    private static void push(String type, long orderId) {
        App.getContext().sendBroadcast(new Intent("com.garvoza.client.center.receiver")
                .putExtra("push_message", "{\"type\":\"" + type + "\",\"data\":" + orderId + "}"));
    }

    @Test
    public void pushOpensScreensOrNotifies() throws Exception {
        JsonObject o = order(1, false, false);
        AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        // Accept push starts the running screen; confirm push then starts the pay screen with the
        // order id.
        push("ORDER_ACCEPT_ZHUANXIAN", id(o));
        started(ZXRunActivity.class);
        push("ORDER_CONFIRM_ZHUANXIAN", id(o));
        assertEquals(String.valueOf(id(o)), extra(started(PayActivity.class), "orderId"));
        // Reporting the app's process as cached makes the run push post notification 5 instead of
        // starting a screen.
        android.app.ActivityManager.RunningAppProcessInfo bg = new android.app.ActivityManager.RunningAppProcessInfo(App.getContext().getPackageName(), 1, null);
        bg.importance = android.app.ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((android.app.ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(java.util.Collections.singletonList(bg));
        push("RUN_ORDER_ZHUANXIAN", id(o));
        NotificationManager nm = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRunner.idleUntil(() -> shadowOf(nm).getNotification(5) != null, 3000));
        shadowOf(nm).getNotification(5).contentIntent.send();
        // The notification opens the running screen with the id under mOrderId.
        assertEquals(String.valueOf(id(o)), extra(started(ZXRunActivity.class), "mOrderId"));
    }
}
