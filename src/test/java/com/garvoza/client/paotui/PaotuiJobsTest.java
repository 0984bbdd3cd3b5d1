/*
 * Robolectric tests that drive the errand ordering screens end to end: the type list on the map
 * tab, the order form and its price total, submitting with and without prepayment, the order list,
 * the running, payment, rating and review screens, and push handling. setUp seeds the api's member
 * list and the logged-in preferences. Each test then adds orders or coupons to the api lists,
 * opens a screen through AppRunner, acts on its views and waits with AppRunner.idleUntil for the
 * api state, the recorded api calls or the view text to change. The order helper returns the same
 * JsonObject it adds to the api list, so tests check server-side changes by reading that object.
 */
package com.garvoza.client.paotui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garvoza.client.base.activity.ChoiceSiteActivity;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.daijia.DaijiaJobsTest;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.paotui.activity.OrderEstimateActivity;
import com.garvoza.client.paotui.activity.OrderReviewActivity;
import com.garvoza.client.paotui.activity.PTFeeDetailActivity;
import com.garvoza.client.paotui.activity.PTPayActivity;
import com.garvoza.client.paotui.activity.PTRunningActivity;
import com.garvoza.client.paotui.activity.PaotuiVerifyActivity;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.garvoza.client.Places.site;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaotuiJobsTest {

    /**
     * Member id shared by the seeded member row, the memberID preference and every order built by
     * order(), so lookups by passenger match.
     */
    private static final long MEMBER = 9;
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        // Clears the lists this test class writes to, so each test starts with no orders, coupons
        // or drivers. ptTypes is not cleared, so tests that add a type must remove it themselves.
        for (String k : new String[]{"ptOrders", "members", "coupons", "drivers"}) api.state.remove(k);
        JsonObject m = new JsonObject();
        m.addProperty("id", MEMBER);
        m.addProperty("phone", "13800000000");
        // A balance of 500 is the base for the balance checks: payAfterServiceByBalance expects
        // 500 - 34 = 466, and the prepay test expects 500 minus preyMoney.
        m.addProperty("balance", 500);
        m.addProperty("overdraw", true);
        api.list("members").add(m);
        // Marks the app as logged in as MEMBER with the errand service enabled. The phone is
        // stored in the form AesUtil.aesEncrypt gives, and the form test expects that same number
        // back in the contact phone field.
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", MEMBER).putString("user_name", "张三")
                .putString("phone", AesUtil.aesEncrypt("13800000000", AesUtil.KEY))
                .putLong("companyId", 1).putBoolean("service_paotui", true)
                .putFloat("lat", 39.915f).putFloat("lng", 116.404f).putString("city", "北京市").commit();
    }

    @After
    public void tearDown() {
        AppRunner.resetRouter();
    }

    private JsonObject type() {
        // The first seeded errand type. form(), order() and the type-list assertions all assume it
        // is the only one.
        return api.list("ptTypes").get(0).getAsJsonObject();
    }

    /**
     * Builds an order for MEMBER with the given status and flags, copies the detail and
     * extra-service arrays from the first type, and stores it in ptOrders. It also adds driver 31,
     * matching employId, close to the start point so screens that look up the courier find one.
     * The returned object is the stored one.
     */
    private JsonObject order(int status, boolean treatment, boolean review) {
        JsonObject o = new JsonObject();
        o.addProperty("orderId", api.nextId());
        o.addProperty("passengerId", MEMBER);
        o.addProperty("status", status);
        o.addProperty("treatment", treatment);
        o.addProperty("review", review);
        o.addProperty("ifPayed", false);
        o.addProperty("orderType", "帮我买");
        o.add("errandOrderTypeDetaileds", type().get("typeDetailed"));
        o.add("orderTypeOtherServices", type().get("typeServise"));
        o.addProperty("startAddress", "天安门");
        o.addProperty("endAddress", "西站");
        o.addProperty("startLat", 39.915);
        o.addProperty("startLng", 116.404);
        o.addProperty("buyNeeds", "两杯咖啡");
        o.addProperty("weight", "2");
        o.addProperty("imgs", "");
        // The order's base price. With thanksCash set to 4 in payAfterServiceByBalance, the pay
        // screen shows 30 + 4 = 34.00.
        o.addProperty("shouldPay", 30.0);
        o.addProperty("goodsCash", 0.0);
        o.addProperty("thanksCash", 0.0);
        o.addProperty("protectPrice", 0.0);
        o.addProperty("weightPrice", 0.0);
        o.addProperty("couponMoney", 0.0);
        o.addProperty("couponId", 0);
        o.addProperty("serverTime", System.currentTimeMillis());
        o.addProperty("employId", 31);
        o.addProperty("employName", "李师傅");
        o.addProperty("employPhone", "13922223333");
        api.list("ptOrders").add(o);
        JsonObject d = new JsonObject();
        d.addProperty("driverId", 31);
        d.addProperty("service", "paotui");
        d.addProperty("lat", 39.916);
        d.addProperty("lng", 116.405);
        api.list("drivers").add(d);
        return o;
    }

    private Activity form() {
        return form(type());
    }

    /**
     * Opens the order form with a one-element type array and index 0, so the chosen type is the
     * one passed in. It returns only after the price request has been made and a total is shown,
     * so callers can read or change prices right away.
     */
    private Activity form(JsonObject type) {
        JsonArray types = new JsonArray();
        types.add(type);
        Activity a = AppRunner.open(new Intent(App.getContext(), PaotuiVerifyActivity.class).putExtra("pao_tui_index", 0)
                .putExtra("pao_tui_type", types.toString()).putExtra("start_site", site("天安门", 39.915, 116.404)));
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains("GET member/api/rest/v3/getNewPrice")
                && text(a, R.id.total_money).length() > 0, 5000));
        return a;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next started intent and fails if there is none. An intent without a component is
     * returned as its string form, so callers can still match on its text.
     */
    private static String started(long ms) {
        Intent i = AppRunner.nextStarted(ms);
        assertNotNull("nothing started", i);
        return i.getComponent() == null ? String.valueOf(i) : i.getComponent().getClassName();
    }

    /**
     * Reads the seeded member's balance from the api after a payment.
     */
    private double balance() {
        return api.list("members").get(0).getAsJsonObject().get("balance").getAsDouble();
    }

    private static Activity open(Class<? extends Activity> c, String key, long id) {
        return AppRunner.open(new Intent(App.getContext(), c).putExtra(key, id));
    }

    /** The errand tab of the main screen, chosen as a user does; gives its type list. */
    private static RecyclerView typesOfMapTab() {
        Activity map = AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        TabLayout tabs = map.findViewById(com.garvoza.client.base.R.id.top_tab);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Selects the tab by its visible text, matching what a user would tap, rather than by
            // index.
            if ("跑腿".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).select();
        }
        return map.findViewById(R.id.pt_type_recycler);
    }

    @Test
    public void mapTabShowsTypesAndOpensForm() {
        RecyclerView rv = typesOfMapTab();
        // Exactly one row is expected because only the single seeded type exists. A leftover type
        // from another test would break this count.
        assertTrue(AppRunner.idleUntil(() -> rv.getChildCount() == 1, 8000));
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains("GET api/errand/queryErrandDriver"), 5000));
        assertTrue(AppRunner.visibleText(rv).contains("帮我买"));
        // Discards any start caused by opening the map, so the next read returns the intent
        // started by the row click.
        AppRunner.nextStarted(300);
        rv.getChildAt(0).performClick();
        Intent next = AppRunner.nextStarted(3000);
        assertEquals(PaotuiVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("pao_tui_type").contains("帮我买"));
        // The form needs a start site, so the click must pass one along with the type JSON.
        assertNotNull(next.getParcelableExtra("start_site"));
    }

    @Test
    public void typeRefreshPushReloadsTheTypes() {
        RecyclerView rv = typesOfMapTab();
        assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(rv).contains("帮我买"), 8000));
        // The added type copies the first one but has id 2 and a new name, so only the name shows
        // whether the list was reloaded.
        JsonObject send = type().deepCopy();
        send.addProperty("id", 2);
        send.addProperty("typeName", "帮我送");
        api.list("ptTypes").add(send);
        try {
            // A REFRESH_DATA_ERRAND push on the center receiver action must make the map tab fetch
            // the types again. The new row only appears if that fetch happens.
            App.getContext().sendBroadcast(new Intent("com.garvoza.client.center.receiver")
                    .putExtra("push_message", "{\"type\":\"REFRESH_DATA_ERRAND\",\"data\":0}"));
            assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(rv).contains("帮我送"), 5000));
        } finally {
            // Removes the extra type even if the assertion fails, so type() and the one-row count
            // in other tests still see a single type.
            api.list("ptTypes").remove(send);
        }
    }

    @Test
    public void formRowsPhotoCouponPriceAndFeeDetail() throws Exception {
        // A 5-unit coupon for MEMBER. Before any price is typed, the form is expected to show a
        // total of 5.00.
        JsonObject c = new JsonObject();
        c.addProperty("couponId", 6);
        c.addProperty("couponType", 1);
        c.addProperty("couponMoney", 5);
        c.addProperty("passengerId", MEMBER);
        api.list("coupons").add(c);
        Activity a = form();
        assertEquals("购买需求", text(a, R.id.buy_title));
        assertEquals("13800000000", text(a, R.id.end_contract_phone));
        assertTrue(AppRunner.idleUntil(() -> "5.00".equals(text(a, R.id.total_money)), 3000));
        ((EditText) a.findViewById(R.id.edit_price)).setText("20");
        ((EditText) a.findViewById(R.id.edit_reward)).setText("3");
        // Traced: 5.00 before, plus goods price 20 and reward 3, gives 28.00. Each EditText change
        // recomputes the total synchronously.
        assertEquals("28.00", text(a, R.id.total_money));
        a.findViewById(R.id.pt_end_place).performClick();
        Intent req = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChoiceSiteActivity.class.getName(), req.getComponent().getClassName());
        // The chosen end site comes back under the extra "this is site flag". Setting it should
        // add a distance charge, so the total must rise above 28.
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("this is site flag", site("西站", 39.895, 116.321)));
        assertTrue(AppRunner.idleUntil(() -> Double.parseDouble(text(a, R.id.total_money)) > 28, 5000));
        a.findViewById(R.id.photo_view).performClick();
        req = shadowOf(a).getNextStartedActivityForResult().intent;
        File png = File.createTempFile("goods", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        // The camera result only carries the file's path. The photo list must then hold exactly
        // one item.
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, new Intent().putExtra("CAMEAR_PATH", png.getPath()));
        assertEquals(1, ((RecyclerView) a.findViewById(R.id.pt_photo_rv)).getAdapter().getItemCount());
        while (AppRunner.nextStarted(0) != null) ;
        a.findViewById(R.id.img_wen).performClick();
        Intent fee = AppRunner.nextStarted(2000);
        assertEquals(PTFeeDetailActivity.class.getName(), fee.getComponent().getClassName());
        // The fee detail receives goods price plus reward, 20 + 3 = 23, without the coupon or the
        // distance charge.
        assertEquals(23, fee.getDoubleExtra("goods_thanks_money", 0), 0.001);
        Activity detail = AppRunner.open(fee);
        assertTrue(AppRunner.visibleText(detail.getWindow().getDecorView()).contains("23"));
    }

    @Test
    public void submitWithoutPrepayChecksRowsAndStoresOrder() {
        JsonObject t = type().deepCopy();
        JsonObject tip = new JsonObject();
        tip.addProperty("id", 4);
        // A tip marked checked, with query name 超市. Its id 4 is what the stored order's tips field
        // must carry.
        tip.addProperty("ifCheck", "1");
        tip.addProperty("tipName", "附近超市");
        tip.addProperty("tipQueryName", "超市");
        t.getAsJsonArray("typeTips").add(tip);
        Activity a = form(t);
        a.findViewById(R.id.ensure).performClick();
        // Submitting with empty buy needs is rejected with a toast and stores no order.
        assertTrue(AppRunner.toasted("购买需求不能为空", 3000));
        ((EditText) a.findViewById(R.id.buy_edit)).setText("两杯咖啡");
        ((EditText) a.findViewById(R.id.edit_reward)).setText("2");
        a.findViewById(R.id.contract_icon_2).performClick();
        // The shared DaijiaJobsTest helper answers the contact picker. The order later stores
        // 13900001111 as the phone, which must come from that pick.
        DaijiaJobsTest.pickContact(a, shadowOf(a).getNextStartedActivityForResult().intent);
        assertTrue(AppRunner.idleUntil(() -> "王五".equals(text(a, R.id.end_contract_name)), 2000));
        a.findViewById(R.id.pt_set_time_rel).performClick();
        // Answers the time picker and returns the timestamp the order must store as startTime.
        long at = DaijiaJobsTest.pickTime(1, 9);
        // The total is captured before the start place changes, so the wait below can prove the
        // price was recalculated.
        String total = text(a, R.id.total_money);
        ((RecyclerView) a.findViewById(R.id.pt_rv)).getChildAt(0).performClick();
        RecyclerView near = a.findViewById(R.id.rv_filtrate);
        assertTrue(AppRunner.idleUntil(() -> near.getChildCount() > 1, 5000));
        // Choosing the last row of the nearby list replaces the start place with an address
        // containing the tip's query word.
        near.getChildAt(near.getChildCount() - 1).performClick();
        String place = text(a, R.id.pt_start_place);
        assertTrue(place, place.contains("超市"));
        assertTrue(AppRunner.idleUntil(() -> !total.equals(text(a, R.id.total_money)), 5000));
        a.findViewById(R.id.ensure).performClick();
        // Without errandPrePay the order is stored directly, with payType balance and no payment
        // dialog.
        assertTrue(AppRunner.idleUntil(() -> api.list("ptOrders").size() == 1, 5000));
        JsonObject o = api.list("ptOrders").get(0).getAsJsonObject();
        assertEquals("13900001111", o.get("phone").getAsString());
        assertEquals(at, o.get("startTime").getAsLong());
        assertEquals(place, o.get("startAddress").getAsString());
        assertEquals("4", o.get("tips").getAsString());
        // The shown total is shouldPay plus the 2 typed as reward. For example, a total of 32.00
        // means shouldPay 30.
        assertEquals(Double.parseDouble(text(a, R.id.total_money)), o.get("shouldPay").getAsDouble() + 2, 0.001);
        assertEquals("两杯咖啡", o.get("buyNeeds").getAsString());
        assertEquals("balance", o.get("payType").getAsString());
        assertEquals(2, o.get("thanksCash").getAsDouble(), 0.001);
        assertEquals(MEMBER, o.get("passengerId").getAsLong());
        Intent list = AppRunner.nextStarted(3000);
        assertEquals(OrderActivity.class.getName(), list.getComponent().getClassName());
        // After submitting, the order list opens filtered by the service flag.
        assertEquals("service_paotui", list.getStringExtra("this_is_service_flag"));
    }

    @Test
    public void prepayOnlineByEachMethod() {
        // Enables prepayment and all four online methods, so the pay dialog offers each radio
        // button used below.
        App.getPreferencesEditor().putBoolean("errandPrePay", true).putBoolean("aliPay", true).putBoolean("wxPay", true)
                .putBoolean("unionPay", true).putBoolean("bestpay", true).commit();
        Activity a = form();
        ((EditText) a.findViewById(R.id.buy_edit)).setText("药品");
        int[] radios = {com.garvoza.client.base.R.id.wx_pay, com.garvoza.client.base.R.id.union_pay,
                com.garvoza.client.base.R.id.best_pay, com.garvoza.client.base.R.id.alipay_pay};
        // The screen each method is expected to start, matched on the end of the class name.
        // Alipay has null because no started screen is checked for it.
        String[] screens = {"wxapi.WXPayEntryActivity", "uppay.PayActivity", "bestpay.app.PayActivity", null};
        for (int i = 0; i < radios.length; i++) {
            // Resets the dialog record, so the wait below only succeeds once this round's pay
            // dialog has appeared.
            ShadowDialog.reset();
            a.findViewById(R.id.ensure).performClick();
            assertTrue(AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000));
            pay(ShadowDialog.getLatestDialog(), radios[i]);
            // Each submit stores one more order before paying, so round i expects i + 1 orders.
            int n = i + 1;
            assertTrue(AppRunner.idleUntil(() -> api.list("ptOrders").size() == n, 5000));
            if (screens[i] != null) assertTrue(started(3000).endsWith(screens[i]));
        }
        assertTrue(AppRunner.idleUntil(() -> ShadowToast.shownToastCount() > 0, 3000));
        ShadowDialog.reset();
        a.findViewById(R.id.ensure).performClick();
        assertTrue(AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() != null, 3000));
        pay(ShadowDialog.getLatestDialog(), com.garvoza.client.base.R.id.balance_pay);
        // The four online rounds left four orders, so the balance payment makes the fifth, at
        // index 4.
        assertTrue(AppRunner.idleUntil(() -> api.list("ptOrders").size() == 5, 5000));
        JsonObject o = api.list("ptOrders").get(4).getAsJsonObject();
        assertTrue(o.get("ifPayed").getAsBoolean());
        // Paying from the balance marks the order paid and takes preyMoney off the 500 starting
        // balance.
        assertEquals(500 - o.get("preyMoney").getAsDouble(), balance(), 0.01);
        assertEquals(OrderActivity.class.getName(), started(3000));
    }

    /**
     * Selects one payment method in the pay dialog and confirms it.
     */
    private static void pay(Dialog d, int radio) {
        ((RadioButton) d.findViewById(radio)).setChecked(true);
        d.findViewById(com.garvoza.client.base.R.id.pay_now).performClick();
    }

    @Test
    public void orderListOpensScreenByStatus() {
        // The finished order is created first, yet the list is expected to show the running one in
        // row 0 and the finished one in row 1.
        JsonObject done = order(4, false, false);
        JsonObject run = order(1, false, false);
        Activity list = AppRunner.open(new Intent(App.getContext(), OrderActivity.class)
                .putExtra("this_is_service_flag", "service_paotui"));
        RecyclerView rv = list.findViewById(R.id.more);
        assertTrue(AppRunner.idleUntil(() -> rv.getChildCount() >= 2, 5000));
        rv.getChildAt(0).performClick();
        Intent i = AppRunner.nextStarted(3000);
        // Status 1 opens the running screen keyed by mOrderId. Status 4 opens the rating screen
        // keyed by orderId.
        assertEquals(PTRunningActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(run.get("orderId").getAsLong(), i.getLongExtra("mOrderId", 0));
        rv.getChildAt(1).performClick();
        i = AppRunner.nextStarted(3000);
        assertEquals(OrderEstimateActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(done.get("orderId").getAsLong(), i.getLongExtra("orderId", 0));
    }

    @Test
    public void runningShowsDetailsRemindsCancelsAndCalls() {
        JsonObject o = order(1, false, false);
        long id = o.get("orderId").getAsLong();
        Activity a = open(PTRunningActivity.class, "mOrderId", id);
        assertTrue(AppRunner.idleUntil(() -> "两杯咖啡".equals(text(a, R.id.tv_need)), 5000));
        assertEquals("帮我买", text(a, R.id.pt_type));
        a.findViewById(R.id.toolbar_more).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        assertTrue(AppRunner.idleUntil(() -> o.has("reminders"), 5000));
        a.findViewById(R.id.toolbar_more).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(1).performClick();
        Intent cancel = AppRunner.nextStarted(3000);
        assertTrue(cancel.getComponent().getClassName().endsWith("CancelOrderActivity"));
        assertEquals(id, cancel.getLongExtra("order_id", 0));
        assertEquals(3, cancel.getIntExtra("order_type", 0));
        a.findViewById(R.id.driver_phone).performClick();
        // Tapping the courier's phone dials the employPhone set by order().
        assertEquals("tel:13922223333", AppRunner.nextStarted(2000).getData().toString());
        // The running screen also asks the api for the courier's position. The long wait allows
        // for a repeating request.
        assertTrue(AppRunner.idleUntil(() -> api.calls().contains("GET member/api/rest/v3/queryDriver"), 12000));
    }

    @Test
    public void payAfterServiceByBalance() {
        JsonObject o = order(3, true, false);
        o.addProperty("thanksCash", 4.0);
        Activity a = open(PTPayActivity.class, "orderId", o.get("orderId").getAsLong());
        // The amount due is 30 shouldPay plus 4 thanksCash, 34.00.
        assertTrue(AppRunner.idleUntil(() -> text(a, R.id.tv_pay_money).contains("34.00"), 5000));
        a.findViewById(R.id.ensure).performClick();
        // Paying moves the order to status 4 and takes 34 off the balance: 500 - 34 = 466.
        assertTrue(AppRunner.idleUntil(() -> o.get("status").getAsInt() == 4, 5000));
        assertEquals(466, balance(), 0.01);
        // The rating screen opens only after a delay, so the main looper clock is advanced 2
        // seconds before checking for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(OrderEstimateActivity.class.getName(), started(3000));
        assertTrue(a.isFinishing());
    }

    @Test
    public void rateTheCourier() {
        // A finished order with review false, so the rating screen accepts a new rating.
        JsonObject o = order(4, false, false);
        Activity a = open(OrderEstimateActivity.class, "orderId", o.get("orderId").getAsLong());
        assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(a.getWindow().getDecorView()).contains("李师傅"), 5000));
        ((RatingBar) a.findViewById(R.id.rating)).setStarMark(5);
        ((EditText) a.findViewById(R.id.edit_review)).setText("送得很快");
        a.findViewById(R.id.upload_review).performClick();
        // Uploading sets the stored order's review flag and content, then the screen finishes.
        assertTrue(AppRunner.idleUntil(() -> o.get("review").getAsBoolean(), 5000));
        assertEquals("送得很快", o.get("reviewContent").getAsString());
        assertTrue(AppRunner.idleUntil(a::isFinishing, 3000));
    }

    @Test
    public void viewRatedOrder() {
        // An order already reviewed, with score and content set, which the review screen shows
        // alongside the courier and both addresses.
        JsonObject o = order(4, false, true);
        o.addProperty("orderScore", 5);
        o.addProperty("orderContent", "很好");
        Activity a = open(OrderReviewActivity.class, "orderId", o.get("orderId").getAsLong());
        assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(a.getWindow().getDecorView()).contains("李师傅"), 5000));
        String t = AppRunner.visibleText(a.getWindow().getDecorView());
        assertTrue(t, t.contains("天安门") && t.contains("西站"));
    }

    /**
     * Makes the app's only listed process report the given importance, which the push handling
     * reads to choose between a notification and opening a screen directly.
     */
    private static void process(int importance) {
        ActivityManager.RunningAppProcessInfo me = new ActivityManager.RunningAppProcessInfo(App.getContext().getPackageName(), 1, null);
        me.importance = importance;
        shadowOf((ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(me));
    }

    /**
     * Sends a push in the same JSON shape the receiver parses: a type, the order id as data, and a
     * title and description.
     */
    private static void push(String type, long orderId) {
        App.getContext().sendBroadcast(new Intent("com.garvoza.client.paotui.message")
                .putExtra("push_message", "{\"type\":\"" + type + "\",\"data\":" + orderId + ",\"title\":\"t\",\"description\":\"d\"}"));
    }

    /**
     * Finds the first broadcast sent with the action, or null if none was sent yet. That lets
     * idleUntil poll it.
     */
    private static Intent broadcast(String action) {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> action.equals(i.getAction())).findFirst().orElse(null);
    }

    @Test
    public void pushNotifiesOpensAndRefreshes() throws Exception {
        // Opens the map and discards its start, so later reads return only intents caused by the
        // pushes.
        AppRunner.open(new Intent(App.getContext(), MapActivity.class));
        AppRunner.nextStarted(500);
        // With the process cached, an accept push must post notification 3 instead of starting a
        // screen.
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED);
        push("ORDER_ACCEPT_ERRAND", 66);
        NotificationManager nm = (NotificationManager) App.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("no notification in the background", AppRunner.idleUntil(() -> shadowOf(nm).getNotification(3) != null, 3000));
        Notification n = shadowOf(nm).getNotification(3);
        // Sending the notification's PendingIntent stands for the user tapping it. It must open
        // the running screen for order 66.
        n.contentIntent.send();
        Intent tap = AppRunner.nextStarted(3000);
        assertEquals(PTRunningActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(66, tap.getLongExtra("mOrderId", 0));
        // In the foreground, a confirm push opens the pay screen for order 67 at once.
        process(ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
        push("ORDER_CONFIRM_ERRAND", 67);
        Intent pay = AppRunner.nextStarted(3000);
        assertEquals(PTPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(67, pay.getLongExtra("orderId", 0));
        // A cancel push is forwarded as an ORDER_CANCEL broadcast with order_type 3, and
        // REFRESH_DATA as refresh_pt_type. Both are checked together after the two pushes.
        push("CANCEL_ORDER_ERRAND", 67);
        push("REFRESH_DATA", 0);
        assertTrue(AppRunner.idleUntil(() -> broadcast("receiver.ORDER_CANCEL") != null && broadcast("refresh_pt_type") != null, 3000));
        assertEquals(3, broadcast("receiver.ORDER_CANCEL").getIntExtra("order_type", 0));
    }
}
