/*
 * Handles push broadcasts whose "push_message" extra holds JSON. handMsg parses the JSON into a
 * PushMessage and dispatches on its type. Accept, start, arrival and confirm pushes read an order
 * id from data, while cancel pushes do not. When SysUtil reports the app in the background, a
 * notification is posted, and tapping it broadcasts to NotificationReceiver with the matching
 * action. In the foreground the same navigation happens at once through ARouter, an RxBus
 * XRunEvent, or a package-local cancel broadcast.
 */
package com.garvoza.client.zhuanche.receiver;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.entry.XRunEvent;
import com.garvoza.client.base.receiver.PushMessage;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.zhuanche.R;

/**
 * Describe: 推送广播接收者
 */

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra gives null, which is passed on to the parser unchanged.
        String message = intent.getStringExtra("push_message");
        handMsg(context, message);
    }

    private void handMsg(Context context, String json) {
        PushMessage message = GsonUtil.parseJson(json, PushMessage.class);
        // A null result from GsonUtil ends handling, with nothing shown.
        if (message == null) {
            return;
        }
        String type = message.type;
        if (TextUtils.isEmpty(type)) {
            return;
        }
        // Each push type maps to a notification text and to the NotificationReceiver action that a
        // later tap will replay. Types not listed here have no effect.
        switch (type) {
            case "ORDER_ACCEPT_ZHUANCHE":
                notifyRun(context, message, context.getString(R.string.driver_accept), NotificationReceiver.ORDER_ACCEPT);
                break;
            case "RUN_ORDER_ZHUAN":
                notifyRun(context, message, context.getString(R.string.service_begin), NotificationReceiver.ORDER_RUN);
                break;
            case "WAIT_ORDER_ZHUANCHE":
                notifyRun(context, message, context.getString(R.string.service_arrive), NotificationReceiver.ORDER_ARRIVE);
                break;
            case "ORDER_CONFIRM_ZHUAN":
                notifyPay(context, message);
                break;
            case "CANCEL_ORDER_ZHUANCHE":
                notifyCancel(context, message, context.getString(R.string.cancel_order));
                break;
        }
    }

    private void notifyRun(Context context, PushMessage message, String content, String action) {
        if (message == null) {
            return;
        }
        long orderId;
        try {
            // If data is null or cannot be read as a long, the exception is caught and the push is
            // dropped, so no notification is built without a valid id.
            orderId = message.data.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // In the background, a notification is posted and the tap does the routing later. In the
        // foreground the code acts now: it posts an XRunEvent when the running screen already
        // exists, and otherwise opens that screen.
        if (SysUtil.isRunningInBackground(context)) {
            showOrderNotify(context, content, orderId, action);
        } else {
            if (ActivityManager.getInstance().existActivity("zhuanche.activity.ZCRunningActivity")) {
                XRunEvent event = new XRunEvent();
                RxBus.getDefault().post(event);
            } else {
                String url = "arouter://client.garvoza.com/zhuanche/ZCRunningActivity" + "?orderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(url)).navigation();
            }
        }
    }

    private void notifyPay(Context context, PushMessage message) {
        if (message == null) {
            return;
        }
        long orderId;
        try {
            orderId = message.data.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (SysUtil.isRunningInBackground(context)) {
            String content = context.getString(R.string.go_pay);
            showOrderNotify(context, content, orderId, NotificationReceiver.ORDER_CONFIRM);
        } else {
            // The running screen is closed, and the payment screen is opened only if none exists
            // yet, so repeated confirm pushes do not stack payment screens.
            ActivityManager.getInstance().finishActivity("zhuanche.activity.ZCRunningActivity");
            if (!ActivityManager.getInstance().existActivity("zhuanche.activity.PayActivity")) {
                String url = "arouter://client.garvoza.com/zhuanche/PayActivity" + "?orderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(url)).navigation();
            }
        }
    }

    private void notifyCancel(Context context, PushMessage message, String content) {
        // Unlike the other handlers, this one reads no order id, only title and description.
        if (SysUtil.isRunningInBackground(context)) {
            showCancelNotify(context, content);
        } else {
            // setPackage limits delivery of this broadcast to receivers in this app. The title and
            // description are forwarded from the push as they are.
            Intent intent = new Intent("receiver.ORDER_CANCEL");
            intent.setPackage(context.getPackageName());
            intent.putExtra("push_title", message.title);
            intent.putExtra("push_message", message.description);
            intent.putExtra("order_type", 2);
            context.sendBroadcast(intent);
        }
    }

    private void showOrderNotify(Context context, String content, long orderId, String action) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tap target is NotificationReceiver, which switches on the action and orderId carried
        // here.
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(action);
        intent.putExtra("orderId", orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Because the request code is fixed, intents with the same action resolve to the same
        // PendingIntent, and FLAG_UPDATE_CURRENT rewrites its extras, so the newest orderId wins.
        // Different actions give separate PendingIntents, because the action is part of intent
        // matching.
        int requestCode = 0;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("新通知！")
                .setContentTitle("温馨提示")
                .setContentText(content)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        // All order notifications share id 2, so a new one replaces the previous one. Cancel
        // notifications use 98 and can show alongside it.
        int notifyId = 2;
        nm.notify(notifyId, builder.build());
    }

    private void showCancelNotify(Context context, String content) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(NotificationReceiver.ORDER_CANCEL);
        // No orderId is added here, and NotificationReceiver's cancel branch does not read one.
        intent.putExtra("this_is_service_flag", "service_zhuanche");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        int requestCode = 0;
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("新通知！")
                .setContentTitle("温馨提示")
                .setContentText(content)
                .setDefaults(NotificationCompat.DEFAULT_SOUND)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true);

        int notifyId = 98;
        nm.notify(notifyId, builder.build());
    }
}
