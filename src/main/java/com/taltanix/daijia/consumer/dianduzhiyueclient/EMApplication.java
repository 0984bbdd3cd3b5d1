/*
 * Sets up the application when the process starts. It copies host and key values from Host into
 * Config, clears the shared preferences when the stored version code differs from the installed
 * one, and then initializes ESDKInitializer and SqliteHelper with the application context. On each
 * configuration change it reapplies the locale chosen in the same preferences.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.Log;

import com.garvoza.client.base.Config;
import com.garvoza.client.base.db.SqliteHelper;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.ESDKInitializer;
import com.garvoza.client.lib.utils.SysUtil;

import java.util.Locale;

public class EMApplication extends App {

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("TAG", "application onCreate");
        initHost();
        SharedPreferences preferences = App.getMyPreferences();
        int preVersion = preferences.getInt("version", 0);
        SharedPreferences.Editor editor = preferences.edit();
        // A missing key reads as 0 and just records the current code. A mismatch clears the whole
        // file, including "user_choice_language": with 5 stored and 6 installed, everything is
        // wiped, the next launch reads 0, and 6 is stored then.
        if (preVersion == 0 || preVersion == SysUtil.getVersionCode(this)) {
            editor.putInt("version", SysUtil.getVersionCode(this));
        } else {
            editor.clear();
        }
        editor.apply();

        ESDKInitializer.initialize(getApplicationContext());
        SqliteHelper.init(getApplicationContext());

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        loadLanguage();
    }

    /**
     * Values 2 and 3 pick Simplified or Traditional Chinese; 1 (the default when unset) and any
     * other value fall back to the system locale.
     */
    private void loadLanguage() {
        Resources resources = getContext().getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();//获得设置对象
        int userChoiceLanguage = App.getMyPreferences().getInt("user_choice_language", 1);
        switch (userChoiceLanguage) {
            case 2:
                config.locale = Locale.SIMPLIFIED_CHINESE; //简体中文
                break;
            case 3:
                config.locale = Locale.TAIWAN; //繁体中文
                break;
            default:
                config.locale = Locale.getDefault(); //系统语言
                break;
        }
        resources.updateConfiguration(config, dm);
    }

    /**
     * 域名修改 初始化
     */
    private void initHost() {
        Config.djHost = Host.djHost;
        Config.AC_KEY = Host.AC_KEY;
        Config.wxHost = Host.wxHost;
        Config.zcHost = Host.zcHost;
        Config.zxHost = Host.zxHost;
        Config.gsHostPort = Host.gsHostPort;
        Config.APP_KEY = Host.APP_KEY;
        Config.MAIN_SERVICE = Host.MAIN_SERVICE;
    }
}
