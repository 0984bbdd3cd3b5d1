/*
 * Robolectric tests that drive the zhuanche screens through the app and check their effect on
 * ApiStandIn's JSON state, which each test seeds (members, drivers, zcOrders, collects) and reads
 * back after clicking. setUp clears the order and member lists, adds one member with balance 500
 * and writes logged-in preferences for that member, so every screen opens as the same user.
 * Helpers build orders, open screens by order id, answer the site picker, tap toolbar menu entries
 * and send push broadcasts. AppRunner.nextStarted hands back started intents one at a time, and
 * idleUntil waits for a condition within a timeout. tearDown writes the unionPay flag back and
 * resets AppRunner's router after every test.
 */
package com.garvoza.client.zhuanche;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.base.activity.CancelOrderActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.zhuanche.activity.CollectDriverActivity;
import com.garvoza.client.zhuanche.activity.OrderEstimateActivity;
import com.garvoza.client.zhuanche.activity.OrderReviewActivity;
import com.garvoza.client.zhuanche.activity.PayActivity;
import com.garvoza.client.zhuanche.activity.ZCRunningActivity;
import com.garvoza.client.zhuanche.activity.ZhuanCheActivity;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import static com.garvoza.client.Places.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ZhuancheJobsTest {

    /**
     * Goes into the seeded member record, the memberID preference and each order's passengerId,
     * and is compared with the passengerId of the order the confirm screen creates.
     */
    private static final long MEMBER = 7;
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        // Clearing these lists before seeding keeps rows from an earlier test out of the counts
        // checked below, such as zcOrders reaching size 1 after one booking.
        api.state.remove("zcOrders");
        api.state.remove("members");
        JsonObject m = new JsonObject();
        m.addProperty("id", MEMBER);
        m.addProperty("phone", "13800000000");
        // Base for the balance checks: after a charge of b the member must hold 500 - b.
        m.addProperty("balance", 500);
        api.list("members").add(m);
        // The phone is stored encrypted with AesUtil.KEY; login, memberID and service_zhuanche are
        // set in the same commit.
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", MEMBER)
                .putString("phone", AesUtil.aesEncrypt("13800000000", AesUtil.KEY))
                .putLong("companyId", 1).putString("companyName", "示例出行").putBoolean("service_zhuanche", true)
                .putFloat("lat", 39.915f).putFloat("lng", 116.404f).putString("city", "北京市").commit();
    }

    @After
    public void tearDown() {
        // confirmCreatesOrderAndPrepaysByBalance turns unionPay off, so it is set back to true
        // after every test.
        payWays().addProperty("unionPay", true);
        AppRunner.resetRouter();
    }

    private JsonObject payWays() {
        // Tests change the flags in settings.onlinePay to control which online pay options the app
        // offers.
        return api.state.getAsJsonObject("settings").getAsJsonObject("onlinePay");
    }

    /** Answers the site picker the screen opened last with the given site. */
    private static void pick(Activity a, Site s) {
        // Requires the very next started intent, within 3 s, to be the site picker, then delivers
        // the site back to the opening activity as a RESULT_OK result under the picker's extra
        // key.
        Intent req = AppRunner.nextStarted(3000);
        assertEquals(ChoiceSiteActivity.class.getName(), req.getComponent().getClassName());
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("this is site flag", s));
    }

    @Test
    public void mapTabPicksPlacesAndGoesOnToConfirm() {
        // A zhuanche driver beside the start point, so the driver query has a row to return.
        JsonObject d = new JsonObject();
        d.addProperty("driverId", 31);
        d.addProperty("driverName", "王师傅");
        d.addProperty("service", "zhuanche");
        d.addProperty("lat", 39.916);
        d.addProperty("lng", 116.405);
        api.list("drivers").add(d);
        Activity map = AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        map.findViewById(R.id.to_start).performClick();
        pick(map, site("天安门", 39.915, 116.404));
        map.findViewById(R.id.to_end).performClick();
        pick(map, site("西站", 39.895, 116.321));
        // Waiting for the driver query shows the screen has reacted to both picked places before
        // ensure is tapped.
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains("POST member/api/rest/v3/queryZhuanCheDrivers"), 5000));
        map.findViewById(R.id.ensure).performClick();
        Intent next = AppRunner.nextStarted(5000);
        assertEquals(ZhuanCheActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("天安门", ((Site) next.getParcelableExtra("start_site")).name);
        assertEquals("西站", ((Site) next.getParcelableExtra("end_site")).name);
        // The same type_tag value is passed by hand when the confirm screen is opened directly in
        // the next test.
        assertEquals("liji", next.getStringExtra("type_tag"));
    }

    @Test
    public void confirmCreatesOrderAndPrepaysByBalance() {
        // With prePay on, the payment dialog must appear right after the order is created; with
        // unionPay off, that dialog must hide union pay.
        App.getPreferencesEditor().putBoolean("prePay", true).commit();
        payWays().addProperty("unionPay", false);
        // These are the extras the map tab passes on, plus start_off_time of -1.
        Activity a = AppRunner.open(new Intent(App.getContext(), ZhuanCheActivity.class)
                .putExtra("start_site", site("天安门", 39.915, 116.404)).putExtra("end_site", site("西站", 39.895, 116.321))
                .putExtra("type_tag", "liji").putExtra("start_off_time", -1L));
        RecyclerView cars = a.findViewById(R.id.rv_car);
        // Waits for two car type rows; the add button in the second row picks one car of that
        // type, and the created order's carTypeName starts with that type name followed by x1.
        assertTrue(AppRunner.idleUntil(() -> cars.getChildCount() == 2, 5000));
        cars.getChildAt(1).findViewById(R.id.img_add).performClick();
        TextView total = a.findViewById(R.id.total_money);
        // The total reads 0.00 until a price arrives, so waiting for both the getPrice call and a
        // different total means ensure sends a priced order.
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains("GET api/zhuanche/getPrice") && !"0.00".contentEquals(total.getText()), 5000));
        a.findViewById(R.id.ensure).performClick();
        // Order creation and the dialog both arrive later; the condition needs exactly one stored
        // order and a latest dialog holding balance_pay, so any other dialog does not count.
        assertTrue(AppRunner.idleUntil(() -> api.list("zcOrders").size() == 1 && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(com.garvoza.client.base.R.id.balance_pay) != null, 5000));
        JsonObject o = api.list("zcOrders").get(0).getAsJsonObject();
        assertEquals(MEMBER, o.get("passengerId").getAsLong());
        assertTrue(o.get("carTypeName").getAsString().startsWith("商务型x1"));
        // budgetPay comes from the server's price; if it were 45.5, the balance would have to drop
        // to 454.5, within 0.01.
        double budget = o.get("budgetPay").getAsDouble();
        assertTrue(budget > 0);
        Dialog pay = ShadowDialog.getLatestDialog();
        // wx_pay stays shown while union_pay is hidden because of the flag set above.
        assertTrue(pay.findViewById(com.garvoza.client.base.R.id.wx_pay).isShown());
        assertFalse(pay.findViewById(com.garvoza.client.base.R.id.union_pay).isShown());
        ((RadioButton) pay.findViewById(com.garvoza.client.base.R.id.balance_pay)).setChecked(true);
        pay.findViewById(com.garvoza.client.base.R.id.pay_now).performClick();
        // The stored order's preyMoney turns positive once the balance payment is recorded.
        assertTrue(AppRunner.idleUntil(() -> o.get("preyMoney").getAsDouble() > 0, 5000));
        assertEquals(500 - budget, api.list("members").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.01);
        Intent next = AppRunner.nextStarted(3000);
        // The screen started after payment carries the zhuanche service flag.
        assertEquals("service_zhuanche", next.getStringExtra("this_is_service_flag"));
    }

    /**
     * Builds an order for MEMBER with a fixed budget of 40 and driver 31, appends it to zcOrders
     * and returns that same object; the tests later read fields such as reminders, review and
     * treatment from it, so they rely on the API changing this instance.
     */
    private JsonObject order(int status, boolean treatment, boolean review) {
        JsonObject o = new JsonObject();
        o.addProperty("id", api.nextId());
        o.addProperty("passengerId", MEMBER);
        o.addProperty("status", status);
        o.addProperty("treatment", treatment);
        o.addProperty("review", review);
        o.addProperty("budgetPay", 40.0);
        o.addProperty("couponId", 0);
        o.addProperty("employId", 31);
        o.addProperty("employName", "王师傅");
        o.addProperty("employPhone", "13900000000");
        o.addProperty("startAddress", "天安门");
        o.addProperty("endAddress", "西站");
        o.addProperty("carTypeName", "经济型x1");
        api.list("zcOrders").add(o);
        return o;
    }

    private static Intent screen(Class<?> c, JsonObject o) {
        // The order screens receive the order id as a long orderId extra.
        return new Intent(App.getContext(), c).putExtra("orderId", o.get("id").getAsLong());
    }

    private static String text(Activity a) {
        // Gathers all visible text under the decor view, so waits can match a value shown anywhere
        // on the screen.
        return AppRunner.visibleText(a.getWindow().getDecorView());
    }

    @Test
    public void orderListOpensTheScreenEachStatusImplies() {
        // Status 2 must open the running screen and status 5 the estimate screen.
        JsonObject running = order(2, false, false);
        JsonObject done = order(5, false, false);
        Activity a = AppRunner.open(new Intent(App.getContext(), OrderActivity.class));
        RecyclerView list = a.findViewById(R.id.more);
        // Waits for two rows and the running order's status text; as the asserts show, row 0 holds
        // the order created later.
        assertTrue(AppRunner.idleUntil(() -> list.getChildCount() >= 2 && text(a).contains("已接单"), 5000));
        list.getChildAt(0).performClick();
        Intent next = AppRunner.nextStarted(3000);
        assertEquals(OrderEstimateActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(done.get("id").getAsLong(), next.getLongExtra("orderId", 0));
        list.getChildAt(1).performClick();
        next = AppRunner.nextStarted(3000);
        assertEquals(ZCRunningActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(running.get("id").getAsLong(), next.getLongExtra("orderId", 0));
    }

    /**
     * Taps toolbar_more, takes the latest popup's LinearLayout and taps its child at the given
     * index; the menu order differs by service.
     */
    private static void menu(Activity a, int item) {
        a.findViewById(R.id.toolbar_more).performClick();
        LinearLayout menu = (LinearLayout) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        menu.getChildAt(item).performClick();
        AppRunner.idleUntil(() -> true, 0);
    }

    @Test
    public void runningOrderShowsDriverRemindsAndCancels() {
        JsonObject o = order(1, false, false);
        Activity a = AppRunner.open(screen(ZCRunningActivity.class, o));
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("天安门") && text(a).contains("经济型x1"), 5000));
        // A status-1 order shows the assign_order title.
        assertEquals(a.getString(R.string.assign_order), ((TextView) a.findViewById(R.id.toolbar_tv)).getText().toString());
        // Entry 0 sends a reminder: the stored order's reminders counter becomes 1 after one tap.
        menu(a, 0);
        assertTrue(AppRunner.idleUntil(() -> o.has("reminders") && o.get("reminders").getAsInt() == 1, 5000));
        // Entry 1 leads to cancellation, with order_id and an order_type of 2 for this service.
        menu(a, 1);
        Intent next = AppRunner.nextStarted(3000);
        assertEquals(CancelOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(o.get("id").getAsLong(), next.getLongExtra("order_id", 0));
        assertEquals(2, next.getIntExtra("order_type", 0));
        // At status 3 the driver's name must show.
        Activity b = AppRunner.open(screen(ZCRunningActivity.class, order(3, false, false)));
        assertTrue(AppRunner.idleUntil(() -> text(b).contains("王师傅"), 5000));
        JsonObject s = order(4, false, false); // from status 4 the trip can be shared
        Activity c = AppRunner.open(screen(ZCRunningActivity.class, s));
        // The menu is opened again on every check until the latest dialog has the SMS option, so a
        // tap made before the order has loaded does not fail the test.
        assertTrue(AppRunner.idleUntil(() -> {
            menu(c, 4);
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.line_sms) != null;
        }, 5000));
        ShadowDialog.getLatestDialog().findViewById(R.id.line_sms).performClick();
        Intent sms = AppRunner.nextStarted(3000);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The SMS body ends with the share path for this order; for id 12 that is
        // share/line?orderId=12.
        assertTrue(sms.getStringExtra("sms_body").endsWith("share/line?orderId=" + s.get("id").getAsLong()));
    }

    @Test
    public void payBySdksStaysUnpaidThenBalanceOrSignSettles() {
        // treatment true marks the order as still to be paid; paying through each SDK option must
        // leave it true.
        JsonObject o = order(5, true, false);
        Activity a = AppRunner.open(screen(PayActivity.class, o));
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("40.00"), 5000));
        // The two arrays pair by index: each SDK radio button with the after-pay call it must
        // trigger.
        int[] sdks = {R.id.wx_pay, R.id.alipay_pay, R.id.union_pay, R.id.best_pay};
        String[] calls = {"GET api/zhuanche/wxAfterPay", "GET api/zhuanche/aliAfterPay",
                "POST api/zhuanche/unionpay/afterpay", "POST api/zhuanche/bestpay/afterpay"};
        for (int i = 0; i < sdks.length; i++) {
            // n is the call count before this tap; lastIndexOf(call) >= n shows a new call, not
            // one left from an earlier round.
            int n = api.calls().size();
            String call = calls[i];
            ((RadioButton) a.findViewById(sdks[i])).setChecked(true);
            a.findViewById(R.id.pay_now).performClick();
            assertTrue(call, AppRunner.idleUntil(() -> api.calls().lastIndexOf(call) >= n, 5000));
        }
        assertTrue(o.get("treatment").getAsBoolean());
        ((RadioButton) a.findViewById(R.id.balance_pay)).setChecked(true);
        a.findViewById(R.id.pay_now).performClick();
        // Only the balance payment clears treatment.
        assertTrue(AppRunner.idleUntil(() -> !o.get("treatment").getAsBoolean(), 5000));
        // 500 - 40 (the budget order() sets) = 460.
        assertEquals(460, api.list("members").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.01);
        // started skips the other screens launched by the earlier taps.
        assertEquals(o.get("id").getAsLong(), started(OrderEstimateActivity.class).getLongExtra("orderId", 0));
        // With overdraw set on the member, the pay_sign option must become visible on a new pay
        // screen.
        api.list("members").get(0).getAsJsonObject().addProperty("overdraw", true);
        JsonObject s = order(5, true, false);
        Activity b = AppRunner.open(screen(PayActivity.class, s));
        assertTrue(AppRunner.idleUntil(() -> b.findViewById(R.id.pay_sign).isShown(), 5000));
        ((RadioButton) b.findViewById(R.id.pay_sign)).setChecked(true);
        b.findViewById(R.id.pay_now).performClick();
        assertTrue(AppRunner.idleUntil(() -> !s.get("treatment").getAsBoolean(), 5000));
        // The balance stays at 460, so the sign payment does not charge the balance.
        assertEquals(460, api.list("members").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.01);
    }

    /** The next screen of that class started, skipping others (e.g. the WeChat pay callback). */
    private static Intent started(Class<?> c) {
        // Takes started intents, waiting up to 3 s for each, until one targets c; a null from
        // nextStarted ends the loop and the test fails.
        for (Intent i; (i = AppRunner.nextStarted(3000)) != null; ) {
            if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) return i;
        }
        throw new AssertionError(c.getName() + " not started");
    }

    @Test
    public void rateRideAndCollectDriver() {
        // Clearing collects makes get(0) below the entry this test creates.
        api.state.remove("collects");
        JsonObject o = order(5, false, false);
        Activity a = AppRunner.open(screen(OrderEstimateActivity.class, o));
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("王师傅"), 5000));
        a.findViewById(R.id.collect).performClick();
        assertTrue(AppRunner.toasted(App.getMyString(R.string.base_collect_succeed), 5000));
        ((EditText) a.findViewById(R.id.edit_review)).setText("准时");
        a.findViewById(R.id.upload_review).performClick();
        assertTrue(AppRunner.idleUntil(() -> o.get("review").getAsBoolean(), 5000));
        assertEquals("准时", o.get("orderContent").getAsString());
        // The collect record holds driver 31, the employId that order() sets.
        assertEquals(31, api.list("collects").get(0).getAsJsonObject().get("employId").getAsLong());
    }

    @Test
    public void ratedOrderShowsItsReview() {
        JsonObject o = order(5, false, true);
        o.addProperty("orderContent", "车很干净");
        // Seeded directly so the review screen must show both the stored text and the amount 38.5.
        o.addProperty("realPay", 38.5);
        Activity a = AppRunner.open(screen(OrderReviewActivity.class, o));
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("车很干净"), 5000));
        assertTrue(text(a).contains("38.5"));
    }

    @Test
    public void favouriteDriversListAndDelete() {
        // One collect entry for MEMBER pointing at driver 41; deleting it must leave the list
        // empty.
        api.state.remove("collects");
        JsonObject d = new JsonObject();
        d.addProperty("driverId", 41);
        d.addProperty("driverName", "李师傅");
        d.addProperty("lat", 39.9);
        d.addProperty("lng", 116.4);
        api.list("drivers").add(d);
        JsonObject c = new JsonObject();
        c.addProperty("memberId", MEMBER);
        c.addProperty("employId", 41);
        c.addProperty("service", "zhuanche");
        api.list("collects").add(c);
        Activity a = AppRunner.open(new Intent(App.getContext(), CollectDriverActivity.class));
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("李师傅"), 5000));
        a.findViewById(R.id.imv_delete).performClick();
        assertTrue(AppRunner.idleUntil(() -> api.list("collects").size() == 0, 5000));
    }

    /**
     * Sends the push receiver's action with a JSON message; type X and id 12 give
     * {"type":"X","data":12}.
     */
    private static void push(String type, long orderId) {
        App.getContext().sendBroadcast(new Intent("com.garvoza.client.center.receiver")
                .putExtra("push_message", "{\"type\":\"" + type + "\",\"data\":" + orderId + "}"));
    }

    @Test
    public void pushOpensRunningScreenOrNotifies() throws Exception {
        JsonObject o = order(1, false, false);
        long id = o.get("id").getAsLong();
        // With the map screen in front, an accept push starts the running screen directly.
        AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        push("ORDER_ACCEPT_ZHUANCHE", id);
        Intent next = AppRunner.nextStarted(3000);
        assertEquals(ZCRunningActivity.class.getName(), next.getComponent().getClassName());
        // Reporting the app's process as cached makes the next push post notification 2 instead of
        // starting a screen.
        ActivityManager.RunningAppProcessInfo bg = new ActivityManager.RunningAppProcessInfo(App.getContext().getPackageName(), 1, null);
        bg.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(bg));
        push("RUN_ORDER_ZHUAN", id);
        NotificationManager nm = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue(AppRunner.idleUntil(() -> shadowOf(nm).getNotification(2) != null, 3000));
        Notification n = shadowOf(nm).getNotification(2);
        n.contentIntent.send();
        next = AppRunner.nextStarted(3000);
        assertEquals(ZCRunningActivity.class.getName(), next.getComponent().getClassName());
        // The id is compared as text so the check holds whatever type the extra has; the intent
        // must not carry mOrderId.
        assertEquals(String.valueOf(id), next.getExtras().get("orderId").toString());
        assertFalse(next.getExtras().containsKey("mOrderId"));
    }
}
