package com.garvoza.client.base.main;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Runs the program from the launcher to the main screen, with the services the API stand-in switches on. */
final class Start {
    static final ApiStandIn api = ApiStandIn.start();
    private static JsonElement saved;

    private Start() {
    }

    static void setUp() {
        AppRunner.grantAll();
        ARouter.openLog();
    }

    /** Switches every service off on the stand-in, so the main screen has only its own title tab. */
    static void onlyTitleTab() {
        JsonObject s = api.state.getAsJsonObject("settings");
        if (saved == null) saved = s.deepCopy();
        for (String k : s.getAsJsonObject("serviceType").keySet()) s.getAsJsonObject("serviceType").addProperty(k, false);
    }

    static void restore() {
        if (saved != null) api.state.add("settings", saved.deepCopy());
        AppRunner.resetRouter();
    }

    /** A member the stand-in knows, logged in as the login screens leave it. */
    static long login(String phone) {
        JsonObject m = new JsonObject();
        long id = api.nextId();
        m.addProperty("id", id);
        m.addProperty("phone", phone);
        m.addProperty("companyId", 1);
        api.list("members").add(m);
        EMUtil.saveMember(phone, null);
        App.getPreferencesEditor().putLong("memberID", id).putString("cema_token", "tk" + id).apply();
        return id;
    }

    static Activity main(String targetUrl) {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        if (targetUrl != null) launch.putExtra("target_url", targetUrl);
        AppRunner.open(launch);
        AppRunner.open(AppRunner.nextStarted(5000));
        Intent map = AppRunner.nextStarted(15000);
        assertNotNull("splash opened nothing", map);
        return AppRunner.open(map);
    }

    /** The app asked the router for path: its screen started, or (module not built yet) the router logged the path. */
    static void assertRouted(String path) {
        Postcard p = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(p);
        } catch (NoRouteFoundException e) {
            AppRunner.idleUntil(() -> false, 300);
            assertTrue("not asked: " + path, ShadowLog.getLogs().stream().anyMatch(l -> l.msg != null && l.msg.contains(path)));
            return;
        }
        Intent next = AppRunner.nextStarted(3000);
        assertNotNull("nothing started for " + path, next);
        assertEquals(p.getDestination().getName(), next.getComponent().getClassName());
    }
}
