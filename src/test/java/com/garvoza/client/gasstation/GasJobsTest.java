/*
 * Runs the gas-station journeys of the client app under Robolectric: the nearby station list and
 * its filters, the station detail, paying with discounts, coupons and outside pay apps, rating,
 * and the gas order list. Each test drives real activities through AppRunner and seeds or reads
 * the shared JSON state of the ApiStandIn server. setUp clears stations, gas orders and reviews,
 * recreates the member with a balance of 300, adds a near and a far station and fixes the user's
 * position both in preferences and in LocationClient. tearDown clears that position and resets the
 * router.
 */
package com.garvoza.client.gasstation;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.gasstation.activity.GasDetailActivity;
import com.garvoza.client.gasstation.activity.GasEvaluateActivity;
import com.garvoza.client.gasstation.activity.GasMoreEvaluateActivity;
import com.garvoza.client.gasstation.activity.GasPayActivity;
import com.garvoza.client.gasstation.activity.GasPayWarnActivity;
import com.garvoza.client.gasstation.activity.GasReviewActivity;
import com.garvoza.client.gasstation.fragment.GasFragment;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GasJobsTest {

    /**
     * Id of the logged-in member, used for the member record, the coupons' memberId and the seeded
     * orders.
     */
    private static final long ME = 90902;
    private ApiStandIn api;
    /**
     * Seeded stations: near lies about 0.1 km north of the user (39.916 against 39.915), far about
     * 5 km (39.960), which puts them on either side of the 1 km pay warning.
     */
    private JsonObject near, far;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        // Gas state is cleared so list sizes and review scores reflect only the current test.
        for (String k : new String[]{"gasStations", "gasOrders", "gasReviews"}) api.state.remove(k);
        for (String list : new String[]{"members", "coupons"}) {
            for (int i = api.list(list).size() - 1; i >= 0; i--) {
                JsonObject x = api.list(list).get(i).getAsJsonObject();
                // Since && binds before ||, a record is dropped when either its id or its memberId
                // is ME; this removes the member and any of its coupons left by an earlier test.
                // The walk runs from the end so removals do not skip entries.
                if (x.has("id") && x.get("id").getAsLong() == ME || x.has("memberId") && x.get("memberId").getAsLong() == ME) api.list(list).remove(i);
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", ME);
        // Starting balance of 300; the pay screen is taken as loaded once 300 shows, and paying 95
        // leaves 205.
        m.addProperty("balance", 300);
        api.list("members").add(m);
        // near has discount 9.5 and privilege true; far has discount 10 and privilege false, so
        // the discount-only filter keeps near alone.
        near = station("中石化", 39.916, 9.5, true);
        far = station("壳牌", 39.960, 10, false);
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", ME).putString("user_name", "张三")
                .putFloat("lat", 39.915f).putFloat("lng", 116.404f).putBoolean("service_gas_station", true).apply();
        // The location client is given the same point as the stored lat and lng, so the distance
        // checks do not depend on which source a screen reads.
        LocationClient.setLocation(new LatLng(39.915, 116.404));
    }

    @After
    public void tearDown() {
        // The fixed location is cleared so it does not carry into other test classes.
        LocationClient.setLocation(null);
        AppRunner.resetRouter();
    }

    /**
     * Builds a station whose name carries its brand and a fresh id, so each is unique on screen.
     * It has one grade, 92 at 7.12 with straightDown 0.30, and is added to gasStations so the
     * server returns it.
     */
    private JsonObject station(String brand, double lat, double discount, boolean privilege) {
        JsonObject st = new JsonObject();
        long id = api.nextId();
        st.addProperty("gsId", id);
        st.addProperty("name", brand + "站" + id);
        st.addProperty("brand", brand);
        st.addProperty("serviceNo", "S" + id);
        st.addProperty("address", "路" + id + "号");
        st.addProperty("lat", lat);
        st.addProperty("lng", 116.404);
        st.addProperty("discount", discount);
        st.addProperty("privilege", privilege);
        st.addProperty("reviewScore", 0);
        JsonArray prices = new JsonArray();
        JsonObject p = new JsonObject();
        p.addProperty("id", api.nextId());
        p.addProperty("gasNum", "92");
        p.addProperty("price", 7.12);
        p.addProperty("straightDown", "0.30");
        prices.add(p);
        st.add("priceList", prices);
        api.list("gasStations").add(st);
        return st;
    }

    private static Intent to(Class<?> c) {
        return new Intent(RuntimeEnvironment.getApplication(), c);
    }

    private static String text(Activity a) {
        return AppRunner.visibleText(a.getWindow().getDecorView());
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        AppRunner.idleUntil(() -> true, 0);
    }

    /**
     * Asserts that within 5 seconds the adapter holds at least n items and at least n rows are
     * laid out, so getChildAt up to n - 1 can be clicked.
     */
    private static void rows(RecyclerView rv, int n) {
        assertTrue(AppRunner.idleUntil(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= n && rv.getChildCount() >= n, 5000));
    }

    /** The gas tab of the main screen lists the stations near the stored position, nearest first. */
    @Test
    public void gasTabListsNearStations() {
        FragmentActivity main = (FragmentActivity) AppRunner.open(to(MapActivity.class));
        GasFragment gas = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof GasFragment) gas = (GasFragment) f;
        assertNotNull(gas);
        rows(gas.getView().findViewById(R.id.more), 2);
        String shown = AppRunner.visibleText(gas.getView());
        // Visible text is read in screen order, so near's name appearing before far's shows the
        // nearer station is listed first.
        assertTrue(shown.indexOf(near.get("name").getAsString()) < shown.indexOf(far.get("name").getAsString()));
    }

    /** The brand and discount-only filters narrow the list; a tap opens the station's detail. */
    @Test
    public void stationListFiltersAndOpensDetail() {
        ARouter.getInstance().build("/gasstation/GasActivity").navigation();
        Activity a = AppRunner.open(AppRunner.nextStarted(2000));
        RecyclerView rv = a.findViewById(R.id.more);
        rows(rv, 2);
        click(a, R.id.oil_brand);
        RecyclerView filters = a.findViewById(R.id.rv_filtrate);
        // The brand filter panel needs at least three rows; row 2 leaves only far's brand, and row
        // 0 brings both back.
        rows(filters, 3);
        filters.getChildAt(2).performClick();
        assertTrue(AppRunner.idleUntil(() -> !text(a).contains(near.get("name").getAsString()) && text(a).contains(far.get("name").getAsString()), 5000));
        click(a, R.id.oil_brand);
        filters.getChildAt(0).performClick();
        ((CheckBox) a.findViewById(R.id.oil_only)).setChecked(true);
        assertTrue(AppRunner.idleUntil(() -> text(a).contains(near.get("name").getAsString()) && !text(a).contains(far.get("name").getAsString()), 5000));
        rv.getChildAt(0).performClick();
        Intent next = AppRunner.nextStarted(2000);
        assertEquals(GasDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(near.get("gsId").getAsLong(), next.getLongExtra("gasStationId", 0));
        // The detail receives the chosen station's gsId and its only grade, 92.
        assertEquals("92", next.getStringExtra("gasNumber"));
    }

    private Activity detail(JsonObject st) {
        // Opens the detail for a station with grade 92 and a fixed distance string of 1km.
        return AppRunner.open(to(GasDetailActivity.class).putExtra("gasStationId", st.get("gsId").getAsLong())
                .putExtra("gasNumber", "92").putExtra("distanceStr", "1km"));
    }

    /** The detail shows the station, its prices and newest review, and leads to all reviews. */
    @Test
    public void detailShowsStationAndLeadsToReviews() {
        JsonObject r = new JsonObject();
        // A review linked to near by gsId, so it should show on near's detail as the newest
        // review.
        r.addProperty("gsId", near.get("gsId").getAsLong());
        r.addProperty("clientName", "老李");
        r.addProperty("content", "油品好");
        r.addProperty("score", 4);
        api.list("gasReviews").add(r);
        Activity a = detail(near);
        assertTrue(AppRunner.idleUntil(() -> text(a).contains(near.get("name").getAsString()) && text(a).contains("油品好"), 5000));
        assertTrue(text(a).contains("7.12"));
        click(a, R.id.more_evaluate);
        Intent more = AppRunner.nextStarted(1000);
        assertEquals(GasMoreEvaluateActivity.class.getName(), more.getComponent().getClassName());
        assertEquals(near.get("gsId").getAsLong(), more.getLongExtra("mGasId", 0));
    }

    /** 查看全部油价 lists every grade of the station; a tap makes that grade the chosen one. */
    @Test
    public void allPricesListLetsAnotherGradeBeChosen() {
        JsonObject p = new JsonObject();
        p.addProperty("gasNum", "95");
        p.addProperty("price", 7.62);
        // The 95 grade is added to near's priceList in the shared state before the detail opens,
        // so the server returns two grades.
        near.getAsJsonArray("priceList").add(p);
        Activity a = detail(near);
        AppRunner.idleUntil(() -> text(a).contains(near.get("name").getAsString()), 5000);
        click(a, R.id.oil_all);
        RecyclerView rv = a.findViewById(R.id.rv);
        assertTrue(AppRunner.idleUntil(() -> text(a).contains("7.62") && rv.getChildCount() == 2, 5000));
        // Row 1 is the added 95 grade; tapping it should make 95 the grade shown in oil_no.
        rv.getChildAt(1).performClick();
        assertEquals("95", ((TextView) a.findViewById(R.id.oil_no)).getText().toString());
    }

    /** Paying at a station more than 1 km away first warns; going on opens the pay screen. */
    @Test
    public void farStationWarnsBeforePay() {
        Activity a = detail(far);
        AppRunner.idleUntil(() -> text(a).contains(far.get("name").getAsString()), 5000);
        // far is about 5 km away, so paying opens the warning screen first.
        click(a, R.id.pay_oil);
        Intent warn = AppRunner.nextStarted(3000);
        assertEquals(GasPayWarnActivity.class.getName(), warn.getComponent().getClassName());
        Activity w = AppRunner.open(warn);
        click(w, R.id.ensure_pay);
        Intent pay = AppRunner.nextStarted(1000);
        assertEquals(GasPayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(far.get("gsId").getAsLong(), pay.getLongExtra("mGasId", 0));
        // near, about 0.1 km away, goes straight to the pay screen with no warning.
        Activity b = detail(near);
        AppRunner.idleUntil(() -> text(b).contains(near.get("name").getAsString()), 5000);
        click(b, R.id.pay_oil);
        assertEquals(GasPayActivity.class.getName(), AppRunner.nextStarted(3000).getComponent().getClassName());
    }

    private Activity payScreen() {
        // Opens the pay screen for near with grade 92 and waits until the member's balance of 300
        // shows, which tells the caller the screen has loaded.
        Activity a = AppRunner.open(to(GasPayActivity.class).putExtra("mGasId", near.get("gsId").getAsLong())
                .putExtra("mGasName", near.get("name").getAsString()).putExtra("selectGasNumber", "92")
                .putExtra("mServiceNo", "S1"));
        AppRunner.idleUntil(() -> text(a).contains("300"), 5000);
        return a;
    }

    /** The pay screen offers balance and each pay method that the settings switch on. */
    @Test
    public void payOffersTheMethodsTheSettingsAllow() {
        // Only WeChat and UnionPay are switched on here; the other pay flags stay unset, so their
        // labels must be absent.
        App.getPreferencesEditor().putBoolean("wxPay", true).putBoolean("unionPay", true).apply();
        Activity a = payScreen();
        assertTrue(text(a).contains("余额支付") && text(a).contains("微信支付") && text(a).contains("银联支付"));
        assertTrue(!text(a).contains("支付宝支付") && !text(a).contains("翼支付"));
    }

    /** The station discount sets the payable amount; amounts under 20 are refused. */
    @Test
    public void payAppliesDiscountAndRefusesSmallAmounts() {
        Activity a = payScreen();
        ((EditText) a.findViewById(R.id.et_money)).setText("100");
        // near's discount of 9.5 makes 100 payable as 100 × 0.95 = 95.00.
        assertEquals("95.00", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
        ((EditText) a.findViewById(R.id.et_money)).setText("15");
        click(a, R.id.ensure_pay);
        assertTrue(AppRunner.toasted(a.getString(R.string.gas_min_money), 3000));
        assertEquals(0, api.list("gasOrders").size());
    }

    /** A cash coupon adds to the station discount; a rate coupon replaces it when it saves more. */
    @Test
    public void couponsCombineWithDiscount() {
        // Each row is couponType, couponDiscount, couponMoney: a cash coupon of type 1 worth 10,
        // and a rate coupon of type 0 at 9.0.
        String[][] cs = {{"1", "0", "10"}, {"0", "9.0", "0"}};
        for (String[] c : cs) {
            JsonObject o = new JsonObject();
            o.addProperty("couponId", api.nextId());
            o.addProperty("memberId", ME);
            o.addProperty("couponType", Integer.parseInt(c[0]));
            o.addProperty("couponDiscount", Double.parseDouble(c[1]));
            o.addProperty("couponMoney", Double.parseDouble(c[2]));
            api.list("coupons").add(o);
        }
        Activity a = payScreen();
        ((EditText) a.findViewById(R.id.et_money)).setText("100");
        // With the cash coupon in effect, 100 × 0.95 - 10 = 85.00.
        assertEquals("85.00", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
        click(a, R.id.tv_coupon);
        RecyclerView rv = a.findViewById(R.id.rv_coupon);
        rows(rv, 2);
        // Choosing the rate coupon in row 1 replaces the station rate: 100 × 0.90 = 90.00, with
        // the cash coupon no longer applied.
        rv.getChildAt(1).performClick();
        assertEquals("90.00", ((TextView) a.findViewById(R.id.tv_money)).getText().toString());
    }

    /** Paying 100 by balance lowers the balance by the payable amount, stores the order and opens the rating. */
    @Test
    public void payByBalanceStoresOrder() {
        Activity a = payScreen();
        ((EditText) a.findViewById(R.id.et_money)).setText("100");
        ((EditText) a.findViewById(R.id.compressorGun)).setText("3");
        click(a, R.id.ensure_pay);
        // Confirming first shows an AlertDialog; only its positive button sends the payment.
        assertTrue(AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.idleUntil(() -> api.list("gasOrders").size() == 1, 5000));
        JsonObject o = api.list("gasOrders").get(0).getAsJsonObject();
        // The order stores the discounted 95, and the balance falls from 300 to 205.
        assertEquals(95, o.get("realMoney").getAsDouble(), 0.001);
        assertEquals("92", o.get("gasNumber").getAsString());
        assertEquals("3", o.get("compressorGun").getAsString());
        assertEquals(205, api.list("members").get(api.list("members").size() - 1).getAsJsonObject().get("balance").getAsDouble(), 0.001);
        Intent next = AppRunner.nextStarted(2000);
        assertEquals(GasEvaluateActivity.class.getName(), next.getComponent().getClassName());
        // The rating screen must get the stored order's orderNum.
        assertEquals(o.get("orderNum").getAsString(), next.getStringExtra("mOrderNum"));
    }

    /** BestPay's paid answer counts as paid and opens the gas orders. */
    @Test
    public void bestPayAnswerCountsAsPaid() {
        App.getPreferencesEditor().putBoolean("bestpay", true).apply();
        Activity a = payScreen();
        ((EditText) a.findViewById(R.id.et_money)).setText("100");
        ((RadioButton) a.findViewById(R.id.best_pay)).setChecked(true);
        // Tells the com.bestpay.app.PayActivity the test opens below to answer as paid.
        com.bestpay.app.PayActivity.nextPaid = true;
        click(a, R.id.ensure_pay);
        assertTrue(AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog, 3000));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent best = AppRunner.nextStarted(5000);
        assertEquals(com.bestpay.app.PayActivity.class.getName(), best.getComponent().getClassName());
        Activity bestPay = AppRunner.open(best);
        // Feeds that activity's result code and intent back to the pay screen as its activity
        // result, which should be counted as paid.
        shadowOf(a).receiveResult(best, shadowOf(bestPay).getResultCode(), shadowOf(bestPay).getResultIntent());
        assertTrue(AppRunner.toasted(a.getString(R.string.base_pay_succeed), 3000));
        assertEquals(OrderActivity.class.getName(), AppRunner.nextStarted(2000).getComponent().getClassName());
    }

    private JsonObject gasOrder(boolean reviewed) {
        JsonObject o = new JsonObject();
        // The order number is GS plus a fresh id, so each seeded order is unique.
        o.addProperty("orderNum", "GS" + api.nextId());
        o.addProperty("memberId", ME);
        o.addProperty("gsId", near.get("gsId").getAsLong());
        o.addProperty("gsName", near.get("name").getAsString());
        o.addProperty("gsServiceNo", "S1");
        o.addProperty("realMoney", 95);
        o.addProperty("created", System.currentTimeMillis());
        o.addProperty("review", reviewed);
        // Score 3 and content 排队久 are what the review screen should show for a reviewed order.
        o.addProperty("reviewScore", 3);
        o.addProperty("reviewContent", "排队久");
        api.list("gasOrders").add(o);
        return o;
    }

    /** Rating an order stores the review, which the station's review list then shows. */
    @Test
    public void rateStationThenSeeAllReviews() {
        JsonObject o = gasOrder(false);
        Activity a = AppRunner.open(to(GasEvaluateActivity.class).putExtra("mGasId", near.get("gsId").getAsLong())
                .putExtra("mGasName", near.get("name").getAsString()).putExtra("mOrderNum", o.get("orderNum").getAsString())
                .putExtra("realMoney", 95.0));
        ((RatingBar) a.findViewById(R.id.evaluation)).getChildAt(3).performClick();
        ((EditText) a.findViewById(R.id.et_content)).setText("服务好");
        click(a, R.id.ensure);
        assertTrue(AppRunner.idleUntil(() -> o.get("review").getAsBoolean(), 5000));
        // near starts with reviewScore 0 and receives this single review, so its score should
        // become 4.
        assertEquals(4, near.get("reviewScore").getAsDouble(), 0.01);
        Activity more = AppRunner.open(to(GasMoreEvaluateActivity.class).putExtra("mGasId", near.get("gsId").getAsLong()));
        assertTrue(AppRunner.idleUntil(() -> text(more).contains("服务好"), 5000));
    }

    /** My gas orders are listed; an unreviewed one opens the rating, a reviewed one shows its review. */
    @Test
    public void orderListOpensRatingOrReview() {
        // done is added after open, and the list shows done in row 0 and open in row 1.
        JsonObject open = gasOrder(false), done = gasOrder(true);
        Activity a = AppRunner.open(to(OrderActivity.class).putExtra("this_is_service_flag", "service_gas_station"));
        RecyclerView rv = a.findViewById(R.id.more);
        rows(rv, 2);
        // Row 0 is the reviewed order, so it opens the review screen rather than the rating.
        rv.getChildAt(0).performClick();
        Intent review = AppRunner.nextStarted(1000);
        assertEquals(GasReviewActivity.class.getName(), review.getComponent().getClassName());
        rv.getChildAt(1).performClick();
        Intent rate = AppRunner.nextStarted(1000);
        assertEquals(GasEvaluateActivity.class.getName(), rate.getComponent().getClassName());
        assertEquals(open.get("orderNum").getAsString(), rate.getStringExtra("mOrderNum"));
        // The review screen opened from row 0 shows done's stored review text and its station
        // name.
        Activity r = AppRunner.open(review);
        assertTrue(text(r).contains("排队久"));
        assertTrue(text(r).contains(done.get("gsName").getAsString()));
    }
}
