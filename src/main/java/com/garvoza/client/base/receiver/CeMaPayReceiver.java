/*
 * Forwards the result and orderNumber extras of each broadcast it receives to a single settable
 * listener.
 */
package com.garvoza.client.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives "cema_pay_result" (extras result and orderNumber) and hands it to its listener.
 */
public class CeMaPayReceiver extends BroadcastReceiver {

    private CemaPayListener listener;

    public void setListener(CemaPayListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive before setListener are dropped, and either extra is null if the
        // sender left it out.
        if (listener != null) {
            listener.onGetCeMaPayResult(intent.getStringExtra("result"), intent.getStringExtra("orderNumber"));
        }
    }
}
