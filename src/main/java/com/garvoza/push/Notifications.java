package com.garvoza.push;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

/**
 * Push notifications; clean removes the one an opened-notification intent names by its "notify_id".
 */
public final class Notifications {
    public static final Notifications I = new Notifications();

    private Notifications() {
    }

    public void clean(Intent intent) {
        Context ctx = MPush.I.ctx;
        if (ctx == null || intent == null || !intent.hasExtra("notify_id")) return;
        NotificationManager nm = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(intent.getIntExtra("notify_id", 0));
    }
}
