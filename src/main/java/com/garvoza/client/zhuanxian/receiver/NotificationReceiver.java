/*
 * Routes taps on order notifications to the right screen. PushReceiver builds these notifications
 * with one of the action strings below and an "orderId" extra. onReceive reads both and hands off
 * to run, pay or cancel, or handles "finished" inline. Each path picks one of three moves. If
 * AppUtil.isStartApp is false, it starts the app with an ARouter url (null for cancel). If the app
 * is running and the target screen is not open, it navigates with ARouter. Otherwise it only
 * brings the app forward with TranslucentActivity. ActivityManager lookups by class-name suffix
 * decide which move applies.
 */
package com.garvoza.client.zhuanxian.receiver;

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

/**
 * desc: 点击通知处理
 */
public class NotificationReceiver extends BroadcastReceiver {
    /**
     * Action strings shared with PushReceiver, which sets them on the notification's broadcast
     * intent, so the switch below only matches when both sides use these exact values.
     */
    public static final String ORDER_ACCEPT = "accept";
    public static final String ORDER_RUN = "run";
    public static final String ORDER_ARRIVE = "arrive";
    public static final String ORDER_CONFIRM = "confirm";
    public static final String ORDER_FINISHED = "finished";
    public static final String ORDER_CANCEL = "cancel";

    @Override
    public void onReceive(Context context, Intent intent) {
        // A tap intent with no action, or an empty one, is ignored.
        if (intent == null) return;
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) return;

        // Defaults to 0 when the extra is absent; the cancel notification puts no orderId, which
        // is harmless because the cancel branch never reads it.
        long orderId = intent.getLongExtra("orderId", 0);
        switch (action) {
            case ORDER_ACCEPT:        // 司机接单
            case ORDER_RUN:           // 服务开始
            case ORDER_ARRIVE:        // 司机到达目的地
                run(context, orderId);
                break;
            case ORDER_CONFIRM:
                pay(context, orderId);
                break;
            case ORDER_CANCEL:         //取消订单
                // With the app not started, startApp gets a null url, so no particular screen is
                // passed along for a cancelled order.
                if (AppUtil.isStartApp()) {
                    cancel(context);
                } else {
                    AppUtil.startApp(context, null);
                }
                break;
            case ORDER_FINISHED:       //订单完成
                if (AppUtil.isStartApp()) {
                    // If the top screen is already one of the payment, estimate or review screens,
                    // the app is only brought forward instead of opening another estimate screen
                    // for the order.
                    if (AppUtil.equalTopActivity("zhuanxian.activity.PayActivity")
                            || AppUtil.equalTopActivity("zhuanxian.activity.OrderEstimateActivity")
                            || AppUtil.equalTopActivity("zhuanxian.activity.OrderReviewActivity")) {
                        AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
                    } else {
                        // Example: orderId 42 builds the url ending
                        // "OrderEstimateActivity?orderId=42".
                        String url = "arouter://client.garvoza.com/zhuanxian/OrderEstimateActivity?orderId=" + orderId;
                        ARouter.getInstance()
                                .build(Uri.parse(url))
                                .navigation();
                    }
                } else {
                    // The same estimate url is handed to startApp when the app is not running.
                    String url = "arouter://client.garvoza.com/zhuanxian/OrderEstimateActivity?orderId=" + orderId;
                    AppUtil.startApp(context, url);
                }
                break;
        }
    }

    private void run(Context context, long orderId) {
        // This route's query key is mOrderId, unlike the orderId key used in the pay and estimate
        // urls, so it must match what the run screen reads.
        String path = "arouter://client.garvoza.com/zhuanxian/ZXRunActivity?mOrderId=" + orderId;
        if (AppUtil.isStartApp()) {
            // Opens the run screen only if it is absent from the stack. If it is already open, it
            // brings the app forward and posts an XRunEvent on RxBus instead of stacking a second
            // copy.
            if (!ActivityManager.getInstance().existActivity("zhuanxian.activity.ZXRunActivity")) {
                ARouter.getInstance()
                        .build(Uri.parse(path))
                        .navigation();
            } else {
                AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
                XRunEvent event = new XRunEvent();
                RxBus.getDefault().post(event);
            }
        } else {
            AppUtil.startApp(context, path);
        }
    }

    private void pay(Context context, long orderId) {
        String path = "arouter://client.garvoza.com/zhuanxian/PayActivity?orderId=" + orderId;
        if (AppUtil.isStartApp()) {
            // Closes the run screen first so it does not stay beneath the payment screen. If
            // PayActivity already exists, it is only brought forward.
            ActivityManager.getInstance().finishActivity("zhuanxian.activity.ZXRunActivity");
            if (!ActivityManager.getInstance().existActivity("zhuanxian.activity.PayActivity")) {
                ARouter.getInstance()
                        .build(Uri.parse(path))
                        .navigation();
            } else {
                AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
            }
        } else {
            AppUtil.startApp(context, path);
        }
    }

    private void cancel(Context context) {
        // Closes the cancel screen and then the run screen through finishCurrentTop before
        // bringing the app forward.
        AppUtil.finishCurrentTop("base.activity.CancelOrderActivity");
        AppUtil.finishCurrentTop("zhuanxian.activity.ZXRunActivity");
        AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
    }
}
