/*
 * Helpers shared by tests that drive the app from its launcher screen, all working against one
 * static ApiStandIn. setUp must run before onlyTitleTab, because its first call keeps a deep copy
 * of the "settings" state that restore later puts back. login records a member both in the server
 * state and in the app's preferences. main walks through two started screens to reach the third,
 * and the remaining helpers route, lay out and search views.
 */
package com.garvoza.client.base.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.*;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Runs the program from the launcher to the main screen, on the API stand-in. */
final class Start {
    /**
     * Made once when the class loads, so every test using Start shares this server and its state.
     */
    static final ApiStandIn api = ApiStandIn.start();
    /**
     * Stays null until the first setUp; restore needs it set.
     */
    private static JsonElement saved;

    static void setUp() {
        AppRunner.grantAll();
        ARouter.openLog();
        // Deep copy, so later edits to the live settings, such as onlyTitleTab's, leave the
        // snapshot unchanged.
        if (saved == null) saved = api.state.get("settings").deepCopy();
    }

    /** The main screen with only its own title tab. */
    static void onlyTitleTab() {
        JsonObject t = api.state.getAsJsonObject("settings").getAsJsonObject("serviceType");
        // Changes the live settings in place, so it lasts until restore.
        for (String k : t.keySet()) t.addProperty(k, false);
    }

    static void restore() {
        // Adds a fresh copy rather than the snapshot itself, so the snapshot stays untouched for
        // the next restore.
        api.state.add("settings", saved.deepCopy());
        AppRunner.resetRouter();
    }

    /** Logged in as the login screens leave it. */
    static long login(String phone) {
        long id = api.nextId();
        // Gson's lenient parse accepts the unquoted keys and single quotes; the phone goes in
        // unescaped, so a quote in it breaks the parse.
        api.list("members").add(new JsonParser().parse("{id:" + id + ",phone:'" + phone + "',companyId:1}"));
        EMUtil.saveMember(phone, null);
        // The token is "tk" followed by the id, so id 7 gives "tk7".
        App.getPreferencesEditor().putLong("memberID", id).putString("cema_token", "tk" + id).apply();
        return id;
    }

    static Activity main(String targetUrl) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (targetUrl != null) launch.putExtra("target_url", targetUrl);
        // A null targetUrl adds no extra. The launcher screen opens first, then the screen it
        // starts (within 5 s), and the one after that (within 15 s) is returned.
        AppRunner.open(launch);
        AppRunner.open(AppRunner.nextStarted(5000));
        return AppRunner.open(AppRunner.nextStarted(15000));
    }

    /** Its screen started, or (module not built yet) the router logged the path. */
    static void assertRouted(String path) {
        Postcard p = ARouter.getInstance().build(path);
        try {
            // completion fills in the postcard's destination, or throws when no route is
            // registered for the path.
            LogisticsCenter.completion(p);
        } catch (NoRouteFoundException e) {
            // With no route, the test passes only if a log message containing the path appears
            // within 3 s.
            assertTrue(path, AppRunner.idleUntil(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(path)), 3000));
            return;
        }
        assertEquals(p.getDestination().getName(), AppRunner.nextStarted(3000).getComponent().getClassName());
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    static View row(RecyclerView rv, int pos) {
        int w = View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY);
        // One exact 720 spec serves as both width and height; measuring and laying out makes the
        // view holders. A position that is not laid out yields a null holder and a
        // NullPointerException.
        rv.measure(w, w);
        rv.layout(0, 0, 720, 1280);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static <T extends View> T find(View v, Class<T> cls) {
        // Depth-first, checking v itself first, so it returns the first match in pre-order, or
        // null.
        if (cls.isInstance(v)) return cls.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) return t;
        }
        return null;
    }
}
