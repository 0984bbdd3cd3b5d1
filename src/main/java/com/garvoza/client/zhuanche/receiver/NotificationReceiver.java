/*
 * Turns taps on order notifications into navigation. PushReceiver builds PendingIntents that
 * broadcast to this receiver with one of the action constants below and an orderId extra, and
 * onReceive routes each action to a screen. Each path first checks AppUtil.isStartApp(). When that
 * is false, the app is started with an arouter URL that carries the order id. Otherwise the target
 * screen is either reused by starting TranslucentActivity or opened with ARouter. Actions other
 * than the six constants fall through the switch and do nothing.
 */
package com.garvoza.client.zhuanche.receiver;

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
     * PushReceiver sets these action strings on the notification intents, so they must match the
     * switch cases in onReceive.
     */
    public static final String ORDER_ACCEPT = "accept";
    public static final String ORDER_RUN = "run";
    public static final String ORDER_ARRIVE = "arrive";
    public static final String ORDER_CONFIRM = "confirm";
    public static final String ORDER_CANCEL = "cancel";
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
        // A missing extra yields 0, so the routed URL then ends in "?orderId=0".
        long orderId = intent.getLongExtra("orderId", 0);
        switch (action) {
            // Accept, start of service and arrival all lead to the same running screen.
            case ORDER_ACCEPT:
            case ORDER_RUN:
            case ORDER_ARRIVE:
                run(context, orderId);
                break;
            case ORDER_CONFIRM:
                pay(context, orderId);
                break;
            case ORDER_CANCEL:
                if (AppUtil.isStartApp()) {
                    cancel(context);
                } else {
                    AppUtil.startApp(context, null);
                }
                break;
            case ORDER_FINISHED:
                // When the pay, estimate or review screen is on top, only TranslucentActivity is
                // started, which brings the app forward. Otherwise the estimate screen is opened
                // for this order.
                if (AppUtil.isStartApp()) {
                    if (AppUtil.equalTopActivity("zhuanche.activity.PayActivity")
                            || AppUtil.equalTopActivity("zhuanche.activity.OrderEstimateActivity")
                            || AppUtil.equalTopActivity("zhuanche.activity.OrderReviewActivity")) {
                        AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
                    } else {
                        String url = "arouter://client.garvoza.com/zhuanche/OrderEstimateActivity" + "?orderId=" + orderId;
                        ARouter.getInstance().build(Uri.parse(url)).navigation();
                    }
                } else {
                    String url = "arouter://client.garvoza.com/zhuanche/OrderEstimateActivity" + "?orderId=" + orderId;
                    AppUtil.startApp(context, url);
                }
                break;
        }
    }

    private void run(Context context, long orderId) {
        // For orderId 42 the URL ends in "ZCRunningActivity?orderId=42". It is used both for
        // ARouter navigation and for starting the app.
        String url = "arouter://client.garvoza.com/zhuanche/ZCRunningActivity" + "?orderId=" + orderId;
        if (AppUtil.isStartApp()) {
            // If the running screen already exists, it is not opened a second time.
            // TranslucentActivity brings the app forward, and an XRunEvent is posted on RxBus for
            // subscribers to react to.
            if (ActivityManager.getInstance().existActivity("zhuanche.activity.ZCRunningActivity")) {
                AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
                XRunEvent event = new XRunEvent();
                RxBus.getDefault().post(event);
            } else {
                ARouter.getInstance().build(Uri.parse(url)).navigation();
            }
        } else {
            AppUtil.startApp(context, url);
        }
    }

    private void pay(Context context, long orderId) {
        String url = "arouter://client.garvoza.com/zhuanche/PayActivity" + "?orderId=" + orderId;
        if (AppUtil.isStartApp()) {
            // The running screen is closed first. Then an existing payment screen is reused, or a
            // new one is opened with the order id.
            ActivityManager.getInstance().finishActivity("zhuanche.activity.ZCRunningActivity");
            if (ActivityManager.getInstance().existActivity("zhuanche.activity.PayActivity")) {
                AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
            } else {
                ARouter.getInstance().build(Uri.parse(url)).navigation();
            }
        } else {
            AppUtil.startApp(context, url);
        }
    }

    private void cancel(Context context) {
        // Closes the cancel and running screens by name through AppUtil, then starts
        // TranslucentActivity to bring the app forward. No order id is needed on this path.
        AppUtil.finishCurrentTop("base.activity.CancelOrderActivity");
        AppUtil.finishCurrentTop("zhuanche.activity.ZCRunningActivity");
        AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
    }
}
