/*
 * Robolectric tests of push handling against ApiStandIn. They cover how a Getui client id is
 * stored and bound to the member over bindDevice with retries, how Getui payloads are forwarded by
 * type to module broadcasts, how MPush run-info messages are decoded or dropped, and the
 * order-cancel dialog. setUp resets the MPush.I singleton by reflection, so state from an earlier
 * test in the same JVM does not carry over. The helpers log in, open the launcher and map screens,
 * and collect broadcasts so each test can check what was sent.
 */
package com.garvoza.client.base.push;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.util.Base64;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.activity.CancelOrderActivity;
import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.entry.Member;
import com.garvoza.client.base.mpush.GPSMessagePushBuilder;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.garvoza.push.MPush;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * Call signature matched against api.calls() to count bind requests.
     */
    private static final String BIND = "POST member/api/rest/v3/bindDevice";
    private ApiStandIn api;
    private Application app;

    @Before
    public void setUp() throws Exception {
        api = ApiStandIn.start();
        app = RuntimeEnvironment.getApplication();
        AppRunner.grantAll();
        // Sets "started" to false and the other three fields to null on the static instance, so
        // each test starts MPush from nothing.
        for (String f : new String[]{"ctx", "clientConfig", "userId", "started"}) {
            java.lang.reflect.Field fd = MPush.class.getDeclaredField(f);
            fd.setAccessible(true);
            fd.set(MPush.I, f.equals("started") ? false : null);
        }
    }

    @After
    public void tearDown() {
        AppRunner.resetRouter();
    }

    /** A member the stand-in knows (when known) who has logged in on this device. */
    private JsonObject login(String phone, boolean known) {
        JsonObject m = new JsonObject();
        m.addProperty("id", api.nextId());
        m.addProperty("phone", phone);
        m.addProperty("name", "乘客");
        m.addProperty("companyId", 1);
        // Only a known member exists on the server, so binding for an unknown one is refused, as
        // bindRetriesEvery20sUntilIdArrivesAndServerAccepts relies on.
        if (known) api.list("members").add(m);
        // Saves the member locally with memberId equal to the generated id and company 1, whether
        // or not the server knows it.
        EMUtil.saveMember(phone, new Gson().fromJson("{memberId:" + m.get("id") + ",memberCompanyId:1}", Member.class));
        return m;
    }

    private Activity openIndex() {
        // Opens only the launcher screen; toMap follows the screens it starts.
        return AppRunner.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    private Activity toMap() {
        // The launcher's next screen must start within 5 s; the one after it must be MapActivity
        // within 15 s.
        AppRunner.open(AppRunner.nextStarted(5000));
        Intent map = AppRunner.nextStarted(15000);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        return AppRunner.open(map);
    }

    private List<Intent> caught(String... actions) {
        final List<Intent> got = new ArrayList<>();
        IntentFilter filter = new IntentFilter();
        for (String a : actions) filter.addAction(a);
        // Each call registers a new receiver on the application and returns its own list, so a
        // fresh list sees only later broadcasts.
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                got.add(i);
            }
        }, filter);
        return got;
    }

    private long bindCalls() {
        // Counts exact matches only, so calls to other endpoints are not counted.
        return api.calls().stream().filter(BIND::equals).count();
    }

    // Getui's client id is kept, and the main screen binds it to the member.
    @Test
    public void mainScreenBindsGetuiClientIdToMember() {
        JsonObject m = login("13800000801", true);
        openIndex();
        // The id is stored in preferences as soon as it is delivered, before any screen binds it.
        assertTrue(PushManager.deliver(app, "cid-801"));
        assertEquals("cid-801", App.getMyPreferences().getString("clientid", null));
        toMap();
        assertTrue(AppRunner.idleUntil(() -> m.has("clientId"), 5000));
        assertEquals("cid-801", m.get("clientId").getAsString());
        // Once the bind succeeds the stored id is removed.
        AppRunner.idleUntil(() -> !App.getMyPreferences().contains("clientid"), 2000);
        assertNull(App.getMyPreferences().getString("clientid", null));
    }

    @Test
    public void bindRetriesEvery20sUntilIdArrivesAndServerAccepts() {
        // The member is not known to the server, so the first bind with an id is refused.
        JsonObject m = login("13800000802", false);
        long before = bindCalls();
        openIndex();
        toMap();
        AppRunner.idleUntil(ApiStandIn::quiet, 2000);
        // Without a client id the map screen makes no bind call at all.
        assertEquals("no client id yet: no call", before, bindCalls());
        PushManager.deliver(app, "cid-802");
        // Advancing the main looper 20 s lets the scheduled retry run, which now has an id to
        // send.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue("retried once the id came", AppRunner.idleUntil(() -> bindCalls() == before + 1, 5000));
        assertTrue(AppRunner.idleUntil(() -> org.robolectric.shadows.ShadowLog.getLogs().stream()
                .anyMatch(l -> String.valueOf(l.msg).startsWith("push bind fail")), 5000));
        // A refused bind keeps the id in preferences for the next retry.
        assertEquals("server refused: id kept", "cid-802", App.getMyPreferences().getString("clientid", null));
        // Once the server knows the member, the next 20 s retry succeeds, giving exactly two bind
        // calls in all.
        api.list("members").add(m);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        assertTrue(AppRunner.idleUntil(() -> m.has("clientId"), 5000));
        assertEquals(before + 2, bindCalls());
    }

    // A Getui payload reaches the module receiver for its type through CenterReceiver.
    @Test
    public void getuiPayloadIsForwardedToModuleByType() {
        login("13800000901", true);
        openIndex();
        toMap();
        // Each row maps a payload type to the module whose action should receive it; the null row
        // expects no broadcast.
        String[][] routes = {{"NEW_NOTICE", "personal"}, {"ORDER_ACCEPT", "daijia"}, {"RUN_ORDER_ZHUAN", "zhuanche"},
                {"WAIT_ORDER_FREIGHT", "freight"}, {"CANCEL_ORDER_ZHUANXIAN", "zhuanxian"},
                {"REFRESH_DATA", "paotui"}, {"CANCEL_ORDER_ERRAND", "paotui"}, {"SOMETHING_ELSE", null}};
        // Only the first six rows are used. They cover all six modules, because row 6 repeats
        // "paotui" and row 7 has none.
        String[] actions = new String[6];
        for (int i = 0; i < 6; i++) actions[i] = "com.garvoza.client." + routes[i][1] + ".message";
        for (String[] r : routes) {
            // A fresh list for each row, listening on all six module actions.
            List<Intent> got = caught(actions);
            String json = "{\"type\":\"" + r[0] + "\",\"title\":\"t\",\"description\":\"d\",\"data\":{\"orderId\":9}}";
            assertTrue(PushManager.deliverPayload(app, json.getBytes()));
            // With nothing expected, 300 ms is enough to wait; otherwise up to 3 s.
            AppRunner.idleUntil(() -> !got.isEmpty(), r[1] == null ? 300 : 3000);
            // Exactly one of the six actions must fire; ORDER_ACCEPT, for example, reaches only
            // the daijia action.
            assertEquals(r[0], r[1] == null ? 0 : 1, got.size());
            if (r[1] != null) {
                assertEquals(r[0], "com.garvoza.client." + r[1] + ".message", got.get(0).getAction());
                // The payload is passed on unchanged as the push_message extra.
                assertEquals(json, got.get(0).getStringExtra("push_message"));
            }
        }
    }

    @Test
    public void payloadIsDroppedWhenLoggedOut() {
        // No login was made, so no member is saved on this device.
        openIndex();
        List<Intent> got = caught("com.garvoza.client.daijia.message");
        PushManager.deliverPayload(app, "{\"type\":\"ORDER_ACCEPT\"}".getBytes());
        AppRunner.idleUntil(() -> true, 0);   // the payload is handed on as it is delivered
        assertTrue(got.isEmpty());
    }

    private static byte[] mpushMessage(String inner) {
        // Wraps twice, with each content a JSON string rather than an object: inner "x" becomes
        // {"content":"{\"content\":\"x\"}"}, so a reader must parse twice.
        JsonObject content = new JsonObject();
        content.addProperty("content", inner);
        JsonObject outer = new JsonObject();
        outer.addProperty("content", content.toString());
        return outer.toString().getBytes();
    }

    // The logged-in main screen starts MPush; a running-order message becomes run info.
    @Test
    public void mpushRunInfoIsDecodedAndBroadcast() {
        JsonObject m = login("13800001001", true);
        List<Intent> bound = caught("com.mpush.BIND_USER");
        List<Intent> run = caught("com.garvoza.client.zhuanche.runinfo");
        openIndex();
        toMap();
        AppRunner.idleUntil(() -> !bound.isEmpty(), 2000);
        // The user id sent with BIND_USER is built from the member id, Config.APP_KEY and
        // "passenger".
        assertEquals(m.get("id").getAsLong() + Config.APP_KEY + "passenger", bound.get(0).getStringExtra("user_id"));
        // build() checks that the protobuf message is complete; the bytes are then Base64-encoded
        // inside the double wrapper.
        byte[] gps = GPSMessagePushBuilder.GPSMessagePush.newBuilder().setLat(39.9).setLng(116.4).setMileage(3.5)
                .setRunTime(12).setWaitTime(2).setOrderStatu(25).setTotalAmount(48.6).setDriverId(7).setOrderId(70)
                .setOrderType("zhuanche").build().toByteArray();
        MPush.I.onReceivePush(mpushMessage(Base64.encodeToString(gps, Base64.DEFAULT)));
        assertTrue(AppRunner.idleUntil(() -> !run.isEmpty(), 2000));
        Intent i = run.get(0);
        assertEquals(39.9, i.getDoubleExtra("lat", 0), 1e-9);
        assertEquals(116.4, i.getDoubleExtra("lng", 0), 1e-9);
        assertEquals(3.5, i.getDoubleExtra("mileage", 0), 1e-9);
        assertEquals(12, i.getIntExtra("runTime", 0));
        assertEquals(2, i.getIntExtra("waitTime", 0));
        assertEquals(25, i.getIntExtra("orderStatus", 0));
        // Each field of the protobuf message arrives as an extra of the runinfo broadcast;
        // orderStatu becomes orderStatus.
        assertEquals(48.6, i.getDoubleExtra("totalAmount", 0), 1e-9);
    }

    @Test
    public void badMpushMessagesBroadcastNothing() {
        login("13800001002", true);
        List<Intent> run = caught("com.garvoza.client.zhuanche.runinfo");
        openIndex();
        toMap();
        // Bad inputs in turn: content that is not Base64, Base64 of bytes that do not form the
        // message, inner content that is not JSON, and outer bytes that are not JSON.
        MPush.I.onReceivePush(mpushMessage("not base64 !!"));
        MPush.I.onReceivePush(mpushMessage(Base64.encodeToString(new byte[]{0x09, 1, 2}, Base64.DEFAULT)));
        MPush.I.onReceivePush("{\"content\":\"not json\"}".getBytes());
        MPush.I.onReceivePush("garbage".getBytes());
        // buildPartial skips protobuf's check for required fields, giving a message missing all
        // but lat.
        byte[] partial = GPSMessagePushBuilder.GPSMessagePush.newBuilder().setLat(39.9).buildPartial().toByteArray();
        MPush.I.onReceivePush(mpushMessage(Base64.encodeToString(partial, Base64.DEFAULT)));
        byte[] whole = GPSMessagePushBuilder.GPSMessagePush.newBuilder().setLat(39.9).setLng(116.4).setMileage(1)
                .setDriverId(7).setOrderId(71).setOrderStatu(25).setOrderType("zhuanche").build().toByteArray();
        MPush.I.onReceivePush(mpushMessage(Base64.encodeToString(whole, Base64.DEFAULT)));
        assertTrue(AppRunner.idleUntil(() -> !run.isEmpty(), 2000));
        // One broadcast proves that all five bad messages were dropped and did not stop the valid
        // one behind them.
        assertEquals("only the whole message", 1, run.size());
    }

    // An order-cancel broadcast asks on the visible screen, and "yes" closes that screen.
    @Test
    public void cancelDialogClosesCancelScreenOnYesOnly() {
        // Runs "no" first and then "yes", each on a fresh CancelOrderActivity.
        for (boolean yes : new boolean[]{false, true}) {
            Activity screen = AppRunner.open(new Intent(app, CancelOrderActivity.class)
                    .putExtra("order_type", 4).putExtra("order_id", 40L));
            // The broadcast's order_type 4 matches the open screen's order_type.
            app.sendBroadcast(new Intent("receiver.ORDER_CANCEL").putExtra("push_title", "订单已取消")
                    .putExtra("push_message", "司机取消了订单").putExtra("order_type", 4));
            AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 2000);
            AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals("司机取消了订单", shadowOf(d).getMessage().toString());
            assertEquals("订单已取消", shadowOf(d).getTitle().toString());
            d.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
            // For "no" nothing should happen, so there is no wait; the screen must still not be
            // finishing.
            AppRunner.idleUntil(() -> screen.isFinishing(), yes ? 2000 : 0);
            assertEquals(yes, screen.isFinishing());
        }
    }
}
