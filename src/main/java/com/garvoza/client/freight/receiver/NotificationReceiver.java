/*
 * Handles taps on order notifications and routes each action to a screen for the order in the
 * "orderId" extra. When AppUtil.isStartApp is true, it navigates with ARouter. If the target
 * screen already exists, it starts TranslucentActivity instead, and for running orders it also
 * posts an XRunEvent. When isStartApp is false, it launches the app through AppUtil.startApp with
 * the route URI.
 */
package com.garvoza.client.freight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.activity.TranslucentActivity;
import com.garvoza.client.base.entry.XRunEvent;
import com.garvoza.client.base.util.AppUtil;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.rxbus.RxBus;

public class NotificationReceiver extends BroadcastReceiver {

    /**
     * These action strings are also set on the notification intents built in PushReceiver, so the
     * two classes must stay in step.
     */
    public static final String ORDER_ACCEPT = "accept";
    public static final String ORDER_ARRIVE = "arrive";
    public static final String ORDER_CONFIRM = "confirm";
    public static final String ORDER_CANCEL = "cancel";
    public static final String ORDER_RUN = "run";
    public static final String ORDER_FINISHED = "finished";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // A missing extra gives 0, and that value is still passed into the routes.
        long orderId = intent.getLongExtra("orderId", 0);
        // accept, arrive and run share the running-order route, and confirm goes to payment.
        // Unrecognised actions are ignored.
        switch (action) {
            case ORDER_ACCEPT:
            case ORDER_ARRIVE:
            case ORDER_RUN:
                run(context, orderId);
                break;
            case ORDER_CONFIRM:
                pay(context, orderId);
                break;
            case ORDER_FINISHED:
                if (AppUtil.isStartApp()) {
                    // If the payment, estimate or review screen is on top, only
                    // TranslucentActivity is started, instead of a new estimate screen being
                    // opened.
                    if (AppUtil.equalTopActivity("freight.activity.PayActivity") ||
                            AppUtil.equalTopActivity("freight.activity.OrderEstimateActivity") ||
                            AppUtil.equalTopActivity("freight.activity.OrderReviewActivity")) {
                        AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
                    } else {
                        String uri = "arouter://client.example/freight/OrderEstimateActivity?orderId="
                                + orderId;
                        ARouter.getInstance().build(Uri.parse(uri)).navigation();
                    }
                } else {
                    String uri = "arouter://client.example/freight/OrderEstimateActivity?orderId="
                            + orderId;
                    AppUtil.startApp(context, uri);
                }
                break;
            case ORDER_CANCEL:
                if (AppUtil.isStartApp()) {
                    cancel(context);
                } else {
                    // With a null URI, startApp receives no target route for a cancellation.
                    AppUtil.startApp(context, null);
                }
                break;
        }
    }

    private void run(Context context, long orderId) {
        // The running screen takes its id from the mOrderId query parameter, while the payment and
        // estimate routes use orderId.
        String uri = "arouter://client.example/freight/HyRunActivity?mOrderId=" + orderId;
        if (AppUtil.isStartApp()) {
            // When the running screen already exists, no second one is opened; an XRunEvent is
            // posted on RxBus instead.
            if (!ActivityManager.getInstance().existActivity("freight.activity.HyRunActivity")) {
                ARouter.getInstance().build(Uri.parse(uri)).navigation();
            } else {
                AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
                XRunEvent event = new XRunEvent();
                RxBus.getDefault().post(event);
            }
        } else {
            AppUtil.startApp(context, uri);
        }
    }

    private void pay(Context context, long orderId) {
        String uri = "arouter://client.example/freight/PayActivity?orderId=" + orderId;
        if (AppUtil.isStartApp()) {
            // The running screen is finished first, so the payment flow does not stack on top of
            // it.
            ActivityManager.getInstance().finishActivity("freight.activity.HyRunActivity");
            if (!ActivityManager.getInstance().existActivity("freight.activity.PayActivity")) {
                ARouter.getInstance().build(Uri.parse(uri)).navigation();
            } else {
                AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
            }
        } else {
            AppUtil.startApp(context, uri);
        }
    }

    private void cancel(Context context) {
        // Both the cancel-order and running screens are passed to finishCurrentTop before
        // TranslucentActivity is started.
        AppUtil.finishCurrentTop("base.activity.CancelOrderActivity");
        AppUtil.finishCurrentTop("freight.activity.HyRunActivity");
        AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
    }
}
