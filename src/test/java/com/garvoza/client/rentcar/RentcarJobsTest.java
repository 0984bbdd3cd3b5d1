/*
 * Robolectric tests for the car-rental flow: the map tab's times and places, the car list,
 * identity checks, fees and ordering, then paying, rating and cancelling, plus direct checks of
 * RentUtils and RentData arithmetic. Booking state lives in the RentData singleton, which screens
 * read and write, so tests set it up with booking() or by hand before opening a screen, and read
 * it back afterwards. setUp resets the order, member and identity lists in api.state and logs in
 * member 9 with a balance of 1000. order() seeds a rental order for the detail, pay and rate
 * screens to act on. Screens that return a result are opened from their started intent, and answer
 * hands their result back to the caller.
 */
package com.garvoza.client.rentcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.OrderActivity;
import com.garvoza.client.Places;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.rentcar.activity.*;
import com.garvoza.client.rentcar.adapter.DayDetailsAdapter;
import com.garvoza.client.rentcar.entry.*;
import com.garvoza.client.rentcar.utils.RentUtils;
import com.google.gson.Gson;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static com.garvoza.host.AppRunner.idleUntil;
import static com.garvoza.host.AppRunner.open;
import static com.garvoza.host.AppRunner.visibleText;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RentcarJobsTest {

    private static final long MEMBER = 9;
    /**
     * SITE is the extra key under which AddressActivity results carry the chosen Site.
     */
    private static final String PHONE = "13700000000", SITE = "this is site flag";
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        api.state.remove("rentOrders");
        api.state.remove("members");
        api.state.remove("realNames");
        JsonObject m = new JsonObject();
        m.addProperty("id", MEMBER);
        m.addProperty("phone", PHONE);
        // The balance that paying the 400 order by balance cuts to 600.
        m.addProperty("balance", 1000);
        api.list("members").add(m);
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", MEMBER)
                .putFloat("lat", 39.915f).putFloat("lng", 116.404f).putString("city", "北京市")
                .putString("phone", AesUtil.aesEncrypt(PHONE, AesUtil.KEY)).putBoolean("service_zuche", true).commit();
    }

    @After
    public void tearDown() {
        // Lets queued looper work finish before the router is reset.
        idleUntil(() -> true, 0);
        AppRunner.resetRouter();
    }

    private JsonObject order(int status, int payType) {
        // Times are in seconds: the order is booked one day out and rented two days out; id 501
        // and number R501 are what later screens must show.
        long now = System.currentTimeMillis() / 1000;
        JsonObject o = new Gson().fromJson("{id:501,orderNo:R501,isPay:0,score:0,shopId:1,totalFee:400,passengerId:" + MEMBER
                + ",status:" + status + ",payType:" + payType + ",bookTime:" + (now + 86400) + ",rentTime:" + (now + 2 * 86400) + "}", JsonObject.class);
        // ve carries the first car, the same one booking() uses.
        o.add("ve", api.list("rentCars").get(0));
        api.list("rentOrders").add(o);
        return o;
    }

    @Test
    public void carListShowsTheChosenStoresCars() {
        // Store 1 is 西站店, whose list must have 凯美瑞 but not 朗逸.
        booking().setBookStore(store(1));
        Activity a = open(to(CarActivity.class));
        RecyclerView rv = a.findViewById(R.id.more);
        assertTrue(idleUntil(() -> visibleText(rv).contains("凯美瑞"), 5000));
        assertTrue(!visibleText(rv).contains("朗逸"));
    }

    @Test
    public void cancelOrderFromDetails() {
        JsonObject o = order(0, 1);
        Activity a = open(to(RentOrderDetailsActivity.class).putExtra("rent_order", o.toString()));
        click(a, R.id.tv_pay_cancel);
        // Confirming the cancel dialog sets the order's status in api.state to -5.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        assertTrue(idleUntil(() -> o.get("status").getAsInt() == -5, 5000));
    }

    @Test
    public void payByBalanceSettlesOnServer() {
        JsonObject o = order(0, 1);
        Activity a = open(to(PayRentActivity.class).putExtra("rent_order_id", 501L));
        // The total starting with ¥ means the order has loaded before paying.
        assertTrue(idleUntil(() -> text(a, R.id.tv_total).startsWith("¥"), 5000));
        ((RadioButton) a.findViewById(R.id.balance)).setChecked(true);
        click(a, R.id.zu_ensure);
        assertTrue(idleUntil(() -> o.get("isPay").getAsInt() == 1, 5000));
        // 1000 - 400 totalFee = 600.
        assertEquals(600, api.list("members").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.01);
    }

    /** Clicks, then runs the looper: ButterKnife drops a click until then. */
    private static void click(View v) {
        v.performClick();
        idleUntil(() -> true, 0);
    }

    private static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    /** Hands what callee set as its result back to caller, which asked with req. */
    private static void answer(Activity caller, Intent req, Activity callee) {
        // Reads the result the callee set and delivers it to the caller's onActivityResult for
        // that request.
        shadowOf(caller).receiveResult(req, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    private static Intent to(Class<?> c) {
        return new Intent(App.getContext(), c);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Site site(String name, double lat, double lng) {
        Site s = Places.site(name, lat, lng);
        s.cityName = "北京市";
        return s;
    }

    private static RentData rd() {
        return RentData.getInstance();
    }

    private RentStore store(int i) {
        // Index into api's rentShops: 0 is 天安门店 and 1 is 西站店.
        return new Gson().fromJson(api.list("rentShops").get(i), RentStore.class);
    }

    /** Two days of 朗逸 (150 a day) from 天安门店, paid in store. */
    private RentData booking() {
        RentData d = rd();
        d.takeCarWay = d.backCarWay = 0;
        d.setBookStore(store(0));
        d.setBackStore(store(0));
        d.bookTime = System.currentTimeMillis() + 86400000L;
        // Exactly two days after bookTime, so the rent is 2 × 150 = 300.
        d.backTime = d.bookTime + 2 * 86400000L;
        d.car = new Gson().fromJson(api.list("rentCars").get(0), RentCar.class);
        // The config from api state's rentConfig supplies the charges added to every total below.
        d.config = new Gson().fromJson(api.state.get("rentConfig"), RentConfig.class);
        d.payType = 2;
        return d;
    }

    private Activity map() {
        Activity m = open(to(MapActivity.class));
        // Waits until the start city shows 北京市 from preferences.
        assertTrue(idleUntil(() -> "北京市".equals(text(m, R.id.zu_start_city)), 5000));
        return m;
    }

    private static Intent started(Class<?> c) {
        // Waits at most 3 seconds for the next start and checks its class without opening it.
        Intent i = AppRunner.nextStarted(3000);
        assertEquals(c.getName(), i.getComponent().getClassName());
        return i;
    }

    private static <T> T find(View v, Class<T> c) {
        // Depth-first, so the first match in the tree's pre-order wins; returns null when none
        // matches.
        if (c.isInstance(v)) return c.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), c);
            if (t != null) return t;
        }
        return null;
    }

    private static NumberPicker picker() {
        return find(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), NumberPicker.class);
    }

    private static void pickTime(String hhmm) {
        NumberPicker p = picker();
        int i = 0;
        while (!p.getDisplayedValues()[i].endsWith(hhmm)) i++;
        p.setValue(i);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
    }

    private Activity carList() {
        Activity a = open(to(CarActivity.class));
        RecyclerView rv = a.findViewById(R.id.more);
        // Waits for at least one car row.
        assertTrue(idleUntil(() -> rv.getChildCount() > 0, 5000));
        return a;
    }

    @Test
    public void mapTabTakesTimesAndPlacesThenOpensCars() {
        // Clears any book site left by earlier tests, so the ensure check finds no place.
        rd().setBookSite(null);
        Activity m = map();
        // The defaults are 08:00 pick-up and 12:00 return, which the end of the test checks as
        // four hours.
        assertTrue(text(m, R.id.zuche_start_time2).endsWith("08:00"));
        assertTrue(text(m, R.id.zuche_end_time2).endsWith("12:00"));
        click(m, R.id.zu_ensure);
        // With no place chosen, ensure only toasts rent_no_choice_site.
        assertEquals(m.getString(R.string.rent_no_choice_site), toast());
        ((CompoundButton) m.findViewById(R.id.switch_qu)).setChecked(true);
        click(m, R.id.zu_start_address);
        Intent req = started(AddressActivity.class);
        // 外滩's coordinates get the rent_no_range toast, and no book site is set.
        shadowOf(m).receiveResult(req, RESULT_OK, new Intent().putExtra(SITE, site("外滩", 31.24, 121.49)));
        assertTrue(idleUntil(() -> m.getString(R.string.rent_no_range).equals(toast()), 5000));
        click(m, R.id.zu_start_address);
        shadowOf(m).receiveResult(started(AddressActivity.class), RESULT_OK,
                new Intent().putExtra(SITE, site("王府井", 39.914, 116.41)));
        // 王府井 is accepted, and takeCarWay becomes 1.
        assertTrue(idleUntil(() -> rd().getBookSite() != null, 5000));
        assertEquals("王府井", text(m, R.id.zu_start_address));
        assertEquals(1, rd().takeCarWay);
        click(m, R.id.zu_end_address);
        // The end place, with its switch off, comes from StoreActivity; returning store 1 shows
        // 西站店.
        shadowOf(m).receiveResult(started(StoreActivity.class), RESULT_OK, new Intent().putExtra("rentStore", store(1)));
        assertEquals("西站店", text(m, R.id.zu_end_address));
        click(m, R.id.zu_ensure);
        started(CarActivity.class);
        // The return stays four hours after pick-up: 12:00 - 08:00.
        assertEquals(4 * 3600000L, rd().backTime - rd().bookTime);
    }

    @Test
    public void serviceHoursBoundTheTimePickers() {
        Activity m = map();
        click(m, R.id.zu_start_ll);
        // Every pick-up option falls between 08:00 and 20:00.
        for (String t : picker().getDisplayedValues()) {
            String hm = t.substring(t.length() - 5);
            assertTrue(t, hm.compareTo("08:00") >= 0 && hm.compareTo("20:00") <= 0);
        }
        pickTime("10:00");
        // After 10:00 is chosen the return picker opens, and it begins at 14:00, four hours later.
        assertTrue(picker().getDisplayedValues()[0].endsWith("14:00"));
        pickTime("20:00");
        assertTrue(text(m, R.id.zuche_start_time2).endsWith("10:00"));
        assertTrue(text(m, R.id.zuche_end_time2).endsWith("20:00"));
        // 10:00 to 20:00 counts as one day.
        assertEquals("1" + m.getString(R.string.rent_day), text(m, R.id.tv_pass));
    }

    @Test
    public void storePickerListsTheCitysStoresNearestFirst() {
        Activity m = map();
        click(m, R.id.zu_start_address);
        Intent req = started(StoreActivity.class);
        // The store picker is asked for the current city's stores.
        assertEquals("北京市", req.getStringExtra("city"));
        Activity s = open(req);
        RecyclerView rv = s.findViewById(R.id.rv_store);
        // Two stores; the first is 天安门店, at 0.0 km from the preference location.
        assertTrue(idleUntil(() -> rv.getChildCount() == 2, 5000));
        assertTrue(visibleText(rv.getChildAt(0)).contains("天安门店\n北京市天安门店\n0.0km"));
        rv.getChildAt(1).performClick();
        // A store chosen for the start is also set as the return store, so both ids are 2.
        answer(m, req, s);
        assertEquals("西站店", text(m, R.id.zu_start_address));
        assertEquals("西站店", text(m, R.id.zu_end_address));
        assertEquals(2, rd().getBookStore().id);
        assertEquals(2, rd().getBackStore().id);
    }

    @Test
    public void addressPickerGivesASiteAndTheStoresACity() {
        // Clears the back site, so the wait below sees the new one.
        rd().setBackSite(null);
        Activity m = map();
        ((CompoundButton) m.findViewById(R.id.switch_huan)).setChecked(true);
        click(m, R.id.zu_end_address);
        Intent req = started(AddressActivity.class);
        Activity a = open(req);
        RecyclerView rv = a.findViewById(R.id.rv_address);
        ((EditText) a.findViewById(R.id.et_address)).setText("王府井");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));   // the search waits for typing to pause
        assertTrue(idleUntil(() -> visibleText(rv).startsWith("王府井"), 5000));
        rv.getChildAt(0).performClick();
        answer(m, req, a);
        assertTrue(idleUntil(() -> rd().getBackSite() != null, 5000));
        // The chosen site gives the return a store with id 1, and the site's name shows on the
        // map.
        assertEquals(1, rd().getBackStore().id);
        assertEquals(rd().getBackSite().name, text(m, R.id.zu_end_address));
        Activity s = open(to(StoreActivity.class).putExtra("forMap", true).putExtra("city", "北京市"));
        // With forMap set, the city button starts AddressActivity as a city picker.
        click(s, R.id.city);
        req = started(AddressActivity.class);
        Activity c = open(req);
        RecyclerView cities = c.findViewById(R.id.city_listview);
        assertTrue(idleUntil(() -> cities.getChildCount() > 0, 5000));
        ((EditText) c.findViewById(R.id.et_city)).setText("上海");
        // The city list filters to 上海 as it is typed.
        assertTrue(idleUntil(() -> cities.getChildCount() > 0 && visibleText(cities.getChildAt(0)).contains("上海"), 5000));
        cities.getChildAt(0).performClick();
        answer(s, req, c);
        assertEquals("上海市", text(s, R.id.city));
        RecyclerView stores = s.findViewById(R.id.rv_store);
        // Choosing 上海 shows 上海市, and the store list for it is empty.
        assertTrue(idleUntil(() -> stores.getAdapter().getItemCount() == 0, 5000));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp") // a phone's height: two cars show under the time, place and filter rows
    public void sortAndFilterTheCarList() {
        // With no book store, the list shows cars from all stores.
        booking().setBookStore(null);
        Activity a = carList();
        RecyclerView rv = a.findViewById(R.id.more);
        // The default order puts 朗逸 before 凯美瑞; descending price reverses them.
        assertTrue(idleUntil(() -> visibleText(rv).matches("(?s).*朗逸.*凯美瑞.*"), 5000));
        click(a, R.id.view_price);
        ((RadioButton) a.findViewById(R.id.desc)).setChecked(true);
        assertTrue(idleUntil(() -> visibleText(rv).matches("(?s).*凯美瑞.*朗逸.*"), 5000));
        click(a, R.id.screen);
        Intent req = started(ScreenActivity.class);
        Activity s = open(req);
        RecyclerView opts = s.findViewById(R.id.rv_select);
        assertTrue(idleUntil(() -> visibleText(opts).contains("舒适型"), 5000));
        // Picks the second option of the first group, switches to the radio group's fourth tab,
        // waits for its options to include 自动 and picks the second there too.
        opts.getChildAt(1).performClick();
        ((RadioButton) ((RadioGroup) s.findViewById(R.id.radio_group)).getChildAt(3)).setChecked(true);
        assertTrue(idleUntil(() -> visibleText(opts).contains("自动"), 5000));
        opts.getChildAt(1).performClick();
        click(s, R.id.tv_ensure);
        answer(a, req, s);
        // After the filter returns, only 凯美瑞 remains.
        assertTrue(idleUntil(() -> !visibleText(rv).contains("朗逸") && visibleText(rv).contains("凯美瑞"), 5000));
    }

    @Test
    public void rulesListOpensARulesText() {
        booking();
        click(carList().findViewById(R.id.tv_rule));
        Activity r = open(started(RuleActivity.class));
        RecyclerView rv = r.findViewById(R.id.rv_rule);
        // Two rule titles; the second opens its text in Rule2Activity.
        assertTrue(idleUntil(() -> visibleText(rv).equals("取还车\n取车证件\n"), 5000));
        rv.getChildAt(1).performClick();
        Activity t = open(started(Rule2Activity.class));
        assertEquals("取车时请携带本人身份证和驾驶证原件。", text(t, R.id.tv));
    }

    @Test
    public void unverifiedUserUploadsThreePhotosThenTheRecord() throws Exception {
        booking();
        // With no realNames record for this phone, tapping the first car's rl1 starts
        // RealNameActivity.
        click(((RecyclerView) carList().findViewById(R.id.more)).getChildAt(0).findViewById(R.id.rl1));
        Activity r = open(started(RealNameActivity.class));
        ((EditText) r.findViewById(R.id.et_name)).setText("张三");
        ((EditText) r.findViewById(R.id.et_id)).setText("1101019001");
        ((EditText) r.findViewById(R.id.et_driver)).setText("D123");
        click(r, R.id.tv_commit);
        // A ten-digit id number is refused with this toast; the fifteen-digit one below passes.
        assertEquals("身份证号码格式不正确", toast());
        ((EditText) r.findViewById(R.id.et_id)).setText("110101900101123");
        String[] names = {"front", "back", "licence"};
        int[] ids = {R.id.imv_front, R.id.imv_reverse, R.id.imv_car};
        // For each image view in turn: write a small file, tap the view, then answer the started
        // picker with the file's path.
        for (int i = 0; i < 3; i++) {
            File f = File.createTempFile(names[i], ".png");
            java.nio.file.Files.write(f.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
            click(r.findViewById(ids[i]));
            shadowOf(r).receiveResult(shadowOf(r).getNextStartedActivityForResult().intent, RESULT_OK,
                    new Intent().putExtra("CAMEAR_PATH", f.getPath()));
        }
        click(r, R.id.tv_commit);
        assertTrue(idleUntil(r::isFinishing, 8000));
        // The record holds the phone, the three uploaded paths, each containing its file's name
        // prefix, and driverresult 1.
        JsonObject n = api.list("realNames").get(0).getAsJsonObject();
        assertEquals(PHONE, n.get("phone").getAsString());
        assertTrue(n.get("idcardpositive").getAsString().contains("front"));
        assertTrue(n.get("idcardback").getAsString().contains("back"));
        assertTrue(n.get("drivingpositive").getAsString().contains("licence"));
        assertEquals(1, n.get("driverresult").getAsInt());
    }

    @Test
    public void verifiedUserPicksThePayModeInTheCarDialog() {
        JsonObject n = new JsonObject();
        n.addProperty("phone", PHONE);
        // A record with all three results set to 1 counts as verified, so the car tap opens the
        // pay-mode dialog instead.
        for (String k : new String[]{"driverresult", "idcardbackresult", "idcardpositiveresult"}) n.addProperty(k, 1);
        api.list("realNames").add(n);
        booking().payType = 0;
        click(((RecyclerView) carList().findViewById(R.id.more)).getChildAt(0).findViewById(R.id.rl1));
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.ll_online) != null, 5000));
        Dialog d = ShadowDialog.getLatestDialog();
        String shown = visibleText(d.getWindow().getDecorView());
        // Both two-day prices show, one for each mode.
        assertTrue(shown, shown.contains("¥ 135.00") && shown.contains("¥ 150.00"));
        click(d.findViewById(R.id.ll_online));
        click(d.findViewById(R.id.ensure));
        started(ConfirmOrderActivity.class);
        // Choosing ll_online sets payType to 1 before ConfirmOrderActivity opens for car 11, the
        // first listed.
        assertEquals(1, rd().payType);
        assertEquals(11, rd().car.id);
    }

    @Test
    public void confirmAddsTheChosenOptionalFees() {
        booking();
        Activity a = open(to(ConfirmOrderActivity.class));
        // 300 rent plus 2 × 50 + 20 from the config, the same charges the holiday test adds.
        assertEquals("¥420.00", text(a, R.id.tv_total_money));
        RecyclerView rv = a.findViewById(R.id.rv_switch);
        ((CompoundButton) rv.getChildAt(2).findViewById(R.id.fee_switch)).setChecked(true);
        ((CompoundButton) rv.getChildAt(3).findViewById(R.id.fee_switch)).setChecked(true);
        assertEquals("¥520.00", text(a, R.id.tv_total_money));
        click(a, R.id.ensure);
        ArrayList<RentFee> fees = started(FeeDetailsActivity.class).getParcelableArrayListExtra("fees");
        // The extras passed on are tags 3 and 4, the two rows switched on, in list order.
        assertEquals(Arrays.asList(3, 4), Arrays.asList(fees.get(0).tag, fees.get(1).tag));
    }

    @Test
    public void feeDetailsCreateTheOrderThenShowTheRentalOrders() {
        RentData d = booking();
        RentFee gps = new RentFee("GPS", 10, 3);
        gps.isOpen = true;
        Activity a = open(to(FeeDetailsActivity.class)
                .putParcelableArrayListExtra("fees", new ArrayList<>(Arrays.asList(gps))));
        // GPS at 10 a day over two days shows ¥20.00.
        assertTrue(visibleText(a.findViewById(R.id.rv_fee1)).contains("¥20.00"));
        // 300 rent plus 20 GPS plus the config's 120 gives 440.
        assertTrue(visibleText(a.getWindow().getDecorView()).contains("¥300.00\n¥0.00\n¥0.00\n¥0.00\n¥440.00\n"));
        assertEquals("¥132.00", text(a, R.id.pre_money));
        click(a, R.id.tv_rent_money); // 租金 folds the day calendar
        assertFalse(a.findViewById(R.id.rent_vp).isShown());
        long back = d.backTime;
        // A return time equal to the pick-up time is refused with the toast and creates no order;
        // backTime is then restored.
        d.backTime = d.bookTime;
        click(a, R.id.zu_ensure);
        assertTrue(idleUntil(() -> "还车时间需晚于取车时间".equals(toast()), 5000));
        assertEquals(0, api.list("rentOrders").size());
        d.backTime = back;
        click(a, R.id.zu_ensure);
        assertTrue(idleUntil(() -> api.list("rentOrders").size() == 1, 5000));
        JsonObject o = api.list("rentOrders").get(0).getAsJsonObject();
        // The created order carries the 440 total, the 20 GPS fee, this member, store 1 and
        // payType 0.
        assertEquals(440, o.get("totalFee").getAsDouble(), 0.001);
        assertEquals(20, o.get("gpsFee").getAsDouble(), 0.001);
        assertEquals(MEMBER, o.get("passengerId").getAsLong());
        assertEquals(1, o.get("shopId").getAsLong());
        assertEquals(0, o.get("payType").getAsInt());
        // Afterwards OrderActivity opens on the rental service.
        assertEquals("service_zuche", started(OrderActivity.class).getStringExtra("this_is_service_flag"));
    }

    @Test
    public void rentalTabListsMyOrdersAndOpensDetailsAndPay() {
        order(0, 1);
        Activity a = open(to(OrderActivity.class));
        RecyclerView rv = a.findViewById(R.id.more);
        // The row shows the order number and its unpaid state.
        assertTrue(idleUntil(() -> visibleText(rv).contains("订单号:R501\n未支付"), 5000));
        rv.getChildAt(0).performClick();
        // Tapping the row passes the whole order JSON, while zu_pay passes only the id.
        assertTrue(started(RentOrderDetailsActivity.class).getStringExtra("rent_order").contains("\"id\":501"));
        click(rv.getChildAt(0).findViewById(R.id.zu_pay));
        assertEquals(501, started(PayRentActivity.class).getLongExtra("rent_order_id", 0));
    }

    @Test
    public void rateACompletedOrderOnce() {
        JsonObject o = order(45, 1);
        Activity a = open(to(RentOrderDetailsActivity.class).putExtra("rent_order", o.toString()));
        click(a, R.id.tv_to_rate);
        Intent req = started(RentOrderEstimateActivity.class);
        Activity r = open(req);
        ((EditText) r.findViewById(R.id.et_content)).setText("车况很好");
        click(r, R.id.ensure);
        assertTrue(idleUntil(r::isFinishing, 5000));
        // With the stars left untouched, the score sent is 5.
        assertEquals(5, o.get("score").getAsDouble(), 0.001);
        assertEquals("车况很好", o.get("scoreMemo").getAsString());
        // Rating also finishes the details screen.
        assertTrue(a.isFinishing());
        // Reopening the same request on the already rated order gets the "订单已评价" toast, and the
        // screen stays open.
        Activity again = open(req);
        click(again, R.id.ensure);
        assertTrue(idleUntil(() -> "订单已评价".equals(toast()), 5000));
        assertFalse(again.isFinishing());
    }

    @Test
    public void daysCountEveryStartedDay() {
        long h = 3600000L;
        // Every started 24 hours counts: 4 h and 24 h are one day, and 25 h is two.
        assertEquals(1, RentUtils.getRentPassDay(0, 4 * h));
        assertEquals(1, RentUtils.getRentPassDay(0, 24 * h));
        assertEquals(2, RentUtils.getRentPassDay(0, 25 * h));
        Calendar c = Calendar.getInstance();
        // 9:15 rounds up to 9:30, which must lie in the future.
        c.setTimeInMillis(RentUtils.getStartTime("9:15"));
        assertEquals(9 * 60 + 30, c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
        assertTrue(c.getTimeInMillis() > System.currentTimeMillis());
    }

    @Test
    public void holidayPricesApplyToTheDaysTheyCover() {
        RentData d = booking();
        RentCar.Holiday h = new RentCar.Holiday();
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(d.bookTime + 86400000L);
        int day = c.get(Calendar.DAY_OF_MONTH);
        // Midnight of the day after booking; beginTime is in seconds, and endTime is one second
        // before the next midnight.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), day, 0, 0, 0);
        h.beginTime = c.getTimeInMillis() / 1000;
        h.endTime = h.beginTime + 86399;
        h.money = 400;
        d.car.holiday = Arrays.asList(h);
        // The booking day is outside the holiday, so it costs the normal 150, and the rent is 150
        // + 400 = 550.
        assertEquals(150, d.getOneFee(d.bookTime / 1000), 0);
        assertEquals(550, d.getRentFee(), 0);
        // The adapter is built from the 1st of the month; position DAY_OF_WEEK - 2 + day is the
        // holiday's cell, with one blank cell for each weekday before the 1st, counting from
        // Sunday.
        c.set(Calendar.DAY_OF_MONTH, 1);
        DayDetailsAdapter cal = new DayDetailsAdapter(c, 3600, d.bookTime, d.backTime, d.car);
        RecyclerView.ViewHolder vh = cal.onCreateViewHolder(new FrameLayout(App.getContext()), 0);
        cal.onBindViewHolder(vh, c.get(Calendar.DAY_OF_WEEK) - 2 + day);
        // The holiday price shows as 400.0.
        assertEquals("400.0", ((TextView) vh.itemView.findViewById(R.id.tips)).getText().toString());
        // With no extras, the total is the 550 rent plus 2 × 50 + 20 from the config.
        d.setFees(null);
        d.setAllFee();
        assertEquals(550 + 2 * 50 + 20, d.totalFee, 0.001);
    }

    @Test
    public void optionalFeesCountPerDayOrOnceAndTheDeductibleIsCapped() {
        RentData d = booking();
        // Ten days of rent at 150 is 1500.
        d.backTime = d.bookTime + 10 * 86400000L;
        RentFee seat = new RentFee("座椅", 30, 1), driver = new RentFee("司机", 200, 2), gps = new RentFee("GPS", 10, 3),
                deductible = new RentFee("不计免赔", 40, 4), gas = new RentFee("加油", 8, 5);
        ArrayList<RentFee> open = new ArrayList<>(Arrays.asList(seat, gps, deductible, gas));
        for (RentFee f : open) f.isOpen = true;
        // Seat 30 and gas 8 count once, GPS is 10 × 10 days = 100, the deductible is 40 × 10 = 400
        // capped at 280, and driver is off, so the sum is 418.
        assertEquals(30 + 100 + 280 + 8, RentUtils.getOptionsFee(Arrays.asList(seat, driver, gps, deductible, gas)), 0.001);
        d.setFees(open);
        d.setAllFee();
        // 1500 rent, plus 10 × 50 and 20 from the config, plus the 418 of extras.
        assertEquals(1500 + 500 + 20 + 418, d.totalFee, 0.001);
    }
}
