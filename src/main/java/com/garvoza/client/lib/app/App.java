/*
 * Stores the application instance in a static field at startup, initializes ARouter, and registers
 * lifecycle callbacks. These add each activity to ActivityManager when it is created and remove it
 * when it is destroyed. The static helpers all go through the stored instance, so they depend on
 * onCreate having run.
 */
package com.garvoza.client.lib.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Base application: one preference file "em", string lookup for any module's R (they share ids),
 * and activity tracking for {@link ActivityManager}.
 */
public class App extends Application {

    private static App sApp;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so the static helpers work as soon as onCreate proceeds.
        sApp = this;
        ARouter.init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Only the created and destroyed events are used; the list tracks whether an
                // activity exists, not whether it is visible.
                ActivityManager.getInstance().add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ActivityManager.getInstance().remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    public static Context getContext() {
        return sApp;
    }

    public static SharedPreferences getMyPreferences() {
        // Looked up on every call rather than cached. MODE_PRIVATE restricts the file to this app.
        return sApp.getSharedPreferences("em", Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }

    public static String getMyString(int resId) {
        return sApp.getString(resId);
    }
}
