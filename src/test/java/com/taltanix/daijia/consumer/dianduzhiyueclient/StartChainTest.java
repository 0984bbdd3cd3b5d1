/*
 * Checks the cold start chain: the launcher intent opens IndexActivity, which starts
 * SplashActivity with target_url passed along, and the splash then starts MapActivity. The tests
 * then read the location, city, company and service flags written to preferences and count the
 * titled tabs in top_tab. The API's settings.serviceType.freight value decides whether the freight
 * service and its tab appear. tearDown sets it back to true and resets AppRunner.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.TabLayout;

import com.garvoza.client.base.activity.MapActivity;
import com.garvoza.client.base.activity.SplashActivity;
import com.garvoza.client.lib.app.App;
import com.garvoza.host.AppRunner;
import com.garvoza.host.api.ApiStandIn;
import com.google.gson.JsonObject;
import com.taltanix.daijia.consumer.dianduzhiyueclient.activity.IndexActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest {

    private ApiStandIn api;

    @Before
    public void setUp() {
        api = ApiStandIn.start();
        AppRunner.grantAll();
    }

    @After
    public void tearDown() {
        // Undoes the switch that serviceSwitchedOffHasNoTab makes, so freight is on again.
        api.state.getAsJsonObject("settings").getAsJsonObject("serviceType").addProperty("freight", true);
        AppRunner.resetRouter();
    }

    private Activity startFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        launch.putExtra("target_url", "arouter://client.garvoza.com/base/OrderActivity");
        assertEquals(IndexActivity.class.getName(), launch.getComponent().getClassName());
        AppRunner.open(launch);
        Intent splash = AppRunner.nextStarted(5000);
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
        assertEquals("arouter://client.garvoza.com/base/OrderActivity", splash.getStringExtra("target_url"));
        AppRunner.open(splash);
        // Up to 15 s, because the splash locates the user and loads settings before it moves on.
        Intent map = AppRunner.nextStarted(15000);
        assertNotNull("splash opened nothing", map);
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        return AppRunner.open(map);
    }

    /**
     * Counts tabs whose text exactly equals title: 0 means absent, and 1 means shown once with no
     * duplicate.
     */
    private static int tabCount(Activity a, String title) {
        TabLayout tabs = a.findViewById(com.garvoza.client.base.R.id.top_tab);
        int n = 0;
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.contentEquals(tabs.getTabAt(i).getText())) n++;
        }
        return n;
    }

    @Test
    public void launcherLocatesLoadsSettingsAndOpensMainScreen() {
        Activity main = startFromLauncher();
        SharedPreferences p = App.getMyPreferences();
        // Compared within 0.001, because a float is stored.
        assertEquals(39.915f, p.getFloat("lat", 0), 0.001f);
        assertEquals("北京市", p.getString("city", ""));
        assertEquals(1L, p.getLong("companyId", 0));
        // freight on in the API settings ends up as service_huoyun true and one 货运 tab.
        assertTrue(p.getBoolean("service_huoyun", false));
        assertEquals(1, tabCount(main, "货运"));
    }

    @Test
    public void serviceSwitchedOffHasNoTab() {
        JsonObject types = api.state.getAsJsonObject("settings").getAsJsonObject("serviceType");
        // Switched off before start, so the settings loaded during the splash already carry false.
        types.addProperty("freight", false);
        Activity main = startFromLauncher();
        // The default passed is true, so a false result proves the flag was written false.
        assertFalse(App.getMyPreferences().getBoolean("service_huoyun", true));
        assertEquals(0, tabCount(main, "货运"));
        // Other services keep their tabs; 代驾 still shows once.
        assertEquals(1, tabCount(main, "代驾"));
    }
}
