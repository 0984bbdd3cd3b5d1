/*
 * Handles taps on the order notifications built by PushReceiver. Each broadcast's action names an
 * order stage and its orderId extra picks the order; the receiver then routes to the matching
 * errand screen. When AppUtil reports the app as started, it navigates in place with ARouter or
 * finishes stale screens. Otherwise it passes the ARouter URI to AppUtil.startApp. Screens are
 * named by strings such as paotui.activity.PTRunningActivity, checked through ActivityManager and
 * AppUtil. TranslucentActivity is started instead of a new screen when the target already exists,
 * and after a cancel.
 */
package com.garvoza.client.paotui.receiver;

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
     * These action strings are shared with PushReceiver, which sets one of them on the
     * notification's broadcast intent, so changing a value breaks the match in onReceive.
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

        // Defaults to 0 when the extra is absent, as with the cancel notification, whose branch
        // never reads orderId.
        long orderId = intent.getLongExtra("orderId", 0L);
        switch (action) {
            // The three in-progress stages all lead to the running screen, so they share one
            // branch.
            case ORDER_ACCEPT://订单已接单
            case ORDER_RUN://开始服务
            case ORDER_ARRIVE://到达目的地
                run(context, orderId);
                break;
            case ORDER_CONFIRM://订单待付款
                pay(context, orderId);
                break;
            case ORDER_CANCEL: {
                // Cancel carries no order id: a started app closes the cancel and running screens,
                // while an app that is not started is launched with a null destination.
                if (AppUtil.isStartApp()) {
                    cancel(context);
                } else {
                    AppUtil.startApp(context, null);
                }
            }
            break;
            case ORDER_FINISHED://已完成，跳评价界面
                if (AppUtil.isStartApp()) {
                    // If a pay, estimate or review screen is already on top, only
                    // TranslucentActivity is started and no new estimate screen is pushed.
                    if (AppUtil.equalTopActivity("paotui.activity.PTPayActivity")
                            || AppUtil.equalTopActivity("paotui.activity.OrderEstimateActivity")
                            || AppUtil.equalTopActivity("paotui.activity.OrderReviewActivity")) {
                        AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
                        return;
                    }
                    String targetActivity = "arouter://client.garvoza.com/paotui/OrderEstimateActivity?orderId=" + orderId;
                    ARouter.getInstance().build(Uri.parse(targetActivity)).navigation();
                } else {
                    String targetActivity = "arouter://client.garvoza.com/paotui/OrderEstimateActivity?orderId=" + orderId;
                    AppUtil.startApp(context, targetActivity);
                }
                break;
        }
    }


    /**
     * 前往正在服务界面
     *
     * @param context
     * @param orderId
     */
    private void run(Context context, long orderId) {
        // Built up front because both the in-app navigation and the app launch use it; the query
        // key here is mOrderId, unlike the orderId key of the other routes.
        String targetActivity = "arouter://client.garvoza.com/paotui/PTRunningActivity?mOrderId=" + orderId;
        if (AppUtil.isStartApp()) {
            // An existing running screen is not recreated; instead an XRunEvent is posted on RxBus
            // for its subscribers.
            if (ActivityManager.getInstance().existActivity("paotui.activity.PTRunningActivity")) {
                AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
                XRunEvent event = new XRunEvent();
                RxBus.getDefault().post(event);
            } else {
                ARouter.getInstance().build(Uri.parse(targetActivity)).navigation();
            }
        } else {
            AppUtil.startApp(context, targetActivity);
        }
    }

    /**
     * 前往支付界面
     *
     * @param context
     * @param orderId
     */
    private void pay(Context context, long orderId) {
        String targetActivity = "arouter://client.garvoza.com/paotui/PTPayActivity?orderId=" + orderId;
        if (AppUtil.isStartApp()) {
            // The running screen is finished first, so it is gone from the stack once payment
            // begins, whether or not a pay screen already exists.
            ActivityManager.getInstance().finishActivity("paotui.activity.PTRunningActivity");
            if (ActivityManager.getInstance().existActivity("paotui.activity.PTPayActivity")) {
                AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
            } else {
                ARouter.getInstance().build(Uri.parse(targetActivity)).navigation();
            }
        } else {
            AppUtil.startApp(context, targetActivity);
        }
    }

    private void cancel(Context context) {
        // Both screens are closed before TranslucentActivity starts, each looked up by its
        // class-name string.
        AppUtil.finishCurrentTop("base.activity.CancelOrderActivity");
        AppUtil.finishCurrentTop("paotui.activity.PTRunningActivity");
        AppUtil.startActivity(context, new Intent(context, TranslucentActivity.class));
    }

}
