package com.garvoza.client.rentcar;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.rentcar.activity.CarActivity;
import com.garvoza.client.rentcar.activity.PayRentActivity;
import com.garvoza.client.rentcar.activity.RentOrderDetailsActivity;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentStore;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class RentcarJobsTest {

    private static final long MEMBER = 9;
    private ApiStandIn api;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
        api.state.remove("rentOrders");
        api.state.remove("members");
        JsonObject m = new JsonObject();
        m.addProperty("id", MEMBER);
        m.addProperty("phone", "13700000000");
        m.addProperty("balance", 1000);
        api.list("members").add(m);
        App.getPreferencesEditor().putBoolean("login", true).putLong("memberID", MEMBER)
                .putFloat("lat", 39.915f).putFloat("lng", 116.404f).putString("city", "北京市").commit();
    }

    @After
    public void tearDown() {
        AppRunner.resetRouter();
    }

    private JsonObject order(int status, int payType) {
        JsonObject o = new JsonObject();
        o.addProperty("id", 501);
        o.addProperty("orderNo", "R501");
        o.addProperty("passengerId", MEMBER);
        o.addProperty("status", status);
        o.addProperty("isPay", 0);
        o.addProperty("payType", payType);
        o.addProperty("score", 0);
        o.addProperty("shopId", 1);
        o.addProperty("totalFee", 400);
        o.addProperty("bookTime", System.currentTimeMillis() / 1000 + 86400);
        o.addProperty("rentTime", System.currentTimeMillis() / 1000 + 2 * 86400);
        o.add("ve", api.list("rentCars").get(0));
        api.list("rentOrders").add(o);
        return o;
    }

    @Test
    public void r4CarListShowsTheChosenStoresCars() {
        RentStore store = new RentStore();
        store.id = 2;
        store.shopName = "西站店";
        RentData.getInstance().setBookStore(store);
        RentData.getInstance().bookTime = System.currentTimeMillis() + 86400000L;
        RentData.getInstance().backTime = RentData.getInstance().bookTime + 86400000L;
        Activity a = AppRunner.open(new Intent(App.getContext(), CarActivity.class));
        RecyclerView rv = a.findViewById(R.id.more);
        assertTrue(AppRunner.idleUntil(() -> AppRunner.visibleText(rv).contains("凯美瑞"), 5000));
        assertTrue(!AppRunner.visibleText(rv).contains("朗逸"));
    }

    @Test
    public void r12CancelOrderFromDetails() {
        JsonObject o = order(0, 1);
        Activity a = AppRunner.open(new Intent(App.getContext(), RentOrderDetailsActivity.class).putExtra("rent_order", o.toString()));
        a.findViewById(R.id.tv_pay_cancel).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRunner.idleUntil(() -> o.get("status").getAsInt() == -5, 5000));
    }

    @Test
    public void r13PayByBalanceSettlesOnServer() {
        JsonObject o = order(0, 1);
        Activity a = AppRunner.open(new Intent(App.getContext(), PayRentActivity.class).putExtra("rent_order_id", 501L));
        AppRunner.idleUntil(() -> false, 1000);
        ((RadioButton) a.findViewById(R.id.balance)).setChecked(true);
        a.findViewById(R.id.zu_ensure).performClick();
        assertTrue(AppRunner.idleUntil(() -> o.get("isPay").getAsInt() == 1, 5000));
        assertEquals(600, api.list("members").get(0).getAsJsonObject().get("balance").getAsDouble(), 0.01);
    }
}
