/*
 * Cancels a posted notification by id, and does nothing if the context or the NotificationManager
 * is null.
 */
package com.garvoza.client.base.util;

import android.app.NotificationManager;
import android.content.Context;

/**
 * 通知工具类
 */

public class NotificaionUtils {
    public static void cancel(Context context, int id) {
        if (context == null) return;
        final NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) return;
        manager.cancel(id);
    }
}
