/*
 * Static helpers around the current app and device: reading this package's version info,
 * registering receivers, checking foreground state and connectivity, and opening the call screen
 * or this app's settings page. Each method works from the Context or Activity it is given and
 * keeps no state of its own.
 */
package com.garvoza.client.lib.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.List;

public final class SysUtil {

    private SysUtil() {
    }

    /**
     * Looks up this app's own PackageInfo and returns null when the package manager reports the
     * name unknown; the version getters turn that into 0 or an empty string.
     */
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Registers receiver for broadcasts from this app only (not exported, where the system asks). */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        // RECEIVER_NOT_EXPORTED is passed only from API 33 (TIRAMISU) up; older platforms take the
        // two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null ? "" : info.versionName;
    }

    /** True unless this app's process is the foreground one. */
    public static boolean isRunningInBackground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null list, like a list with no entry named after this package, falls through to return
        // true.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo p : processes) {
                if (p.processName.equals(context.getPackageName())) {
                    // Any importance other than IMPORTANCE_FOREGROUND, for example a visible but
                    // unfocused process, counts as background.
                    return p.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /** Dials phone; an empty number does nothing. */
    public static void callPhone(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) return;
        // ACTION_CALL places the call directly rather than opening the dialer, so it needs the
        // CALL_PHONE permission to have been granted.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        // A start from a non-Activity context, such as an application context, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void toAppSetting(Activity activity) {
        // Opens this app's details page in system settings, identified by a package: URI built
        // from the activity's package name.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives false; otherwise the result is whether that network is
        // connected.
        return info != null && info.isConnected();
    }
}
