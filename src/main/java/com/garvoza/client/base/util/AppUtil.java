/*
 * Static helpers that launch the app's entry screen through an implicit action, start any intent
 * from any Context, and check or close the top of ActivityManager's stack. The launch helpers add
 * FLAG_ACTIVITY_NEW_TASK when the Context is not an Activity, because Android requires a new task
 * to start an activity from such a context. finishCurrentTop closes the top screen only when its
 * name contains the given text.
 */
package com.garvoza.client.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.garvoza.client.lib.app.ActivityManager;

public class AppUtil {

    public static void startApp(Context context, String targetUrl) {

        if (context == null) {
            return;
        }

        Intent intent = new Intent("com.garvoza.me.client.activity.index");
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (!TextUtils.isEmpty(targetUrl)) {
            // target_url is attached only when it is non-empty, so the receiving screen sees no
            // extra otherwise.
            intent.putExtra("target_url", targetUrl);
        }

        context.startActivity(intent);
    }

    public static boolean isStartApp() {
        // True when ActivityManager tracks at least one activity. A count of 0 means no screen of
        // the app is open.
        return ActivityManager.getInstance().getSize() > 0;
    }

    public static void startActivity(Context context, Intent intent) {

        if (context == null || intent == null) {
            return;
        }

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    public static boolean equalTopActivity(String activityName) {
        String topLocalClassName = ActivityManager.getInstance()
                .getTopLocalClassName();
        // This is a substring test, so "activity.MapActivity" matches a top name of
        // "base.activity.MapActivity". An empty top name never matches.
        return !TextUtils.isEmpty(topLocalClassName)
                && topLocalClassName.contains(activityName);
    }

    public static void finishCurrentTop(String topActivity) {
        if (equalTopActivity(topActivity)) {
            ActivityManager.getInstance().finishTopActivity();
        }
    }

}
