/*
 * Turns incoming push messages into either a system notification or an immediate in-app reaction,
 * depending on whether SysUtil reports the app in the background. The JSON in the "push_message"
 * extra is parsed into a PushMessage, and its type picks one of three handlers. Background
 * notifications carry a PendingIntent broadcast to NotificationReceiver with one of its action
 * constants, so a tap is routed there. In the foreground the receiver reacts directly: it
 * navigates with ARouter, posts an XRunEvent on RxBus, or sends an in-app broadcast.
 */
package com.garvoza.client.freight.receiver;

import android.app.Notification;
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
import com.garvoza.client.freight.R;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.utils.SysUtil;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // A missing extra gives null, which is passed on to GsonUtil.parseJson.
        String message = intent.getStringExtra("push_message");
        handMsg(context, message);
    }

    private void handMsg(Context context, String message) {
        PushMessage pushMessage = GsonUtil.parseJson(message, PushMessage.class);
        // A message with no type or an unlisted type is dropped, and so is one that parses to
        // null.
        if (pushMessage != null && !TextUtils.isEmpty(pushMessage.type)) {
            switch (pushMessage.type) {
                case "ORDER_ACCEPT_FREIGHT":
                    // Accept and arrive both go through notifyRun and differ only in the text and
                    // in the action that NotificationReceiver later receives.
                    notifyRun(context, pushMessage, context.getString(R.string.driver_accept),
                            NotificationReceiver.ORDER_ACCEPT);
                    break;
                case "WAIT_ORDER_FREIGHT":
                    notifyRun(context, pushMessage, context.getString(R.string.service_arrive),
                            NotificationReceiver.ORDER_ARRIVE);
                    break;
                case "ORDER_CONFIRM_FREIGHT":
                    notifyPay(context, pushMessage);
                    break;
                case "CANCEL_ORDER_FREIGHT":
                    notifyCancel(context, pushMessage, context.getString(R.string.cancel_order));
                    break;
            }
        }
    }

    private void notifyRun(Context context, PushMessage pushMessage, String content,
                           String action) {
        if (pushMessage == null) {
            return;
        }
        long orderId;
        try {
            // data must hold a number. If getAsLong throws, the exception is caught and logged,
            // and the message is dropped without any notification.
            orderId = pushMessage.data.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // In the background only a notification is posted. Its tap reaches NotificationReceiver
        // with this action.
        if (SysUtil.isRunningInBackground(context)) {
            showOrderNotify(context, content, orderId, action);
        } else {
            // Same rule as NotificationReceiver.run: the running screen is opened if it is absent;
            // otherwise an XRunEvent is posted on RxBus.
            if (!ActivityManager.getInstance().existActivity("freight.activity.HyRunActivity")) {
                String uri = "arouter://client.example/freight/HyRunActivity?mOrderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(uri)).navigation();
            } else {
                XRunEvent event = new XRunEvent();
                RxBus.getDefault().post(event);
            }
        }
    }

    private void notifyPay(Context context, PushMessage pushMessage) {
        if (pushMessage == null) {
            return;
        }
        long orderId;
        try {
            orderId = pushMessage.data.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if (SysUtil.isRunningInBackground(context)) {
            showOrderNotify(context, context.getString(R.string.go_pay), orderId,
                    NotificationReceiver.ORDER_CONFIRM);
        } else {
            // Matches NotificationReceiver.pay: the running screen is finished, then the payment
            // screen is opened only if it is not already present. An existing payment screen gets
            // no further signal.
            ActivityManager.getInstance().finishActivity("freight.activity.HyRunActivity");

            if (!ActivityManager.getInstance().existActivity("freight.activity.PayActivity")) {
                String uri = "arouter://client.example/freight/PayActivity?orderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(uri)).navigation();
            }
        }
    }

    private void notifyCancel(Context context, PushMessage pushMessage, String content) {
        // Only handMsg calls this method, and it has already checked that pushMessage is non-null.
        if (SysUtil.isRunningInBackground(context)) {
            showCancelNotify(context, content);
        } else {
            // In the foreground the cancellation is broadcast as "receiver.ORDER_CANCEL" with the
            // push title, description and the freight order type 4.
            Intent intent = new Intent("receiver.ORDER_CANCEL");
            // setPackage restricts delivery to receivers in this app.
            intent.setPackage(context.getPackageName());
            intent.putExtra("push_title", pushMessage.title);
            intent.putExtra("push_message", pushMessage.description);
            intent.putExtra("order_type", 4);
            context.sendBroadcast(intent);
        }
    }

    private void showOrderNotify(Context context, String content, long orderId, String action) {
        // 获取系统的 NotificationManager 服务
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Explicit broadcast to NotificationReceiver; the action and the orderId extra are what
        // its onReceive reads.
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(action);
        intent.putExtra("orderId", orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every order notification uses request code 0. With FLAG_UPDATE_CURRENT, a new
        // PendingIntent that matches an existing one with the same action replaces its extras, so
        // the latest orderId wins for that action.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // Tapping fires contentIntent, and auto-cancel then removes the notification. The fixed id
        // 4 makes each new order notification replace the previous one instead of stacking.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("新通知！")
                .setContentTitle("温馨提示")
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // 发送通知
        notificationManager.notify(4, notification);
    }

    private void showCancelNotify(Context context, String content) {
        // 获取系统的 NotificationManager 服务
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent intent = new Intent(context, NotificationReceiver.class);
        // No orderId is added here, so NotificationReceiver reads 0 for a cancel, and its cancel
        // branch does not use the id.
        intent.setAction(NotificationReceiver.ORDER_CANCEL);
        intent.putExtra("this_is_service_flag", "service_huoyun");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 is shared with the order notifications, but the different action keeps
        // this PendingIntent separate from theirs.
        PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // The fixed id 98 differs from the order notification's id 4, so a cancel notice and an
        // order notice can be shown at the same time.
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("新通知！")
                .setContentTitle("温馨提示")
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(contentIntent)
                .setAutoCancel(true)
                .build();
        // 发送通知
        notificationManager.notify(98, notification);
    }
}
