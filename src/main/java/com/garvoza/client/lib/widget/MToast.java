/*
 * Shows short toasts from any thread: on the main thread the toast appears at once, and from any
 * other thread the same call is posted to a handler on the main looper. A null message shows
 * nothing.
 */
package com.garvoza.client.lib.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/** Short toasts, shown on the main thread whichever thread asks. */
public final class MToast {

    private MToast() {
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(final Context context, final String msg) {
        if (msg == null) return;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Context and msg are final so the posted Runnable can capture them; it runs later,
            // after this method has returned.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
