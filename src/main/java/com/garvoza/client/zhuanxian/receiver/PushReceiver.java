/*
 * Turns push messages for line orders into screen changes or system notifications. onReceive reads
 * the "push_message" JSON extra, and handMsg parses it into a PushMessage and switches on its
 * type. When SysUtil reports the app in the background, a notification is posted. Its
 * PendingIntent broadcasts to NotificationReceiver with the matching action and orderId, so the
 * tap is handled there. In the foreground the same intent is acted on at once: an XRunEvent post,
 * an ARouter navigation, or an in-package "receiver.ORDER_CANCEL" broadcast.
 */
package com.garvoza.client.zhuanxian.receiver;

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
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.zhuanxian.R;

/**
 * desc: 推送消息处理
 */
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String msg = intent.getStringExtra("push_message");

        handMsg(context, msg);
    }

    private void handMsg(Context context, String msg) {
        // A message that parses to null, or that has an empty type, is dropped.
        PushMessage message = GsonUtil.parseJson(msg, PushMessage.class);
        if (message == null || TextUtils.isEmpty(message.type)) return;
        // Types not listed are ignored. This receiver never sends the arrive or finished actions
        // to NotificationReceiver.
        switch (message.type) {
            case "ORDER_ACCEPT_ZHUANXIAN":      //司机接单
                notifyRun(context, message, context.getString(R.string.driver_accept), NotificationReceiver.ORDER_ACCEPT);
                break;
            case "RUN_ORDER_ZHUANXIAN":        // 服务开始
            // Both the run and wait types show the "service begin" text and use the ORDER_RUN
            // action.
            case "WAIT_ORDER_ZHUANXIAN":
                notifyRun(context, message, context.getString(R.string.service_begin), NotificationReceiver.ORDER_RUN);
                break;
            case "ORDER_CONFIRM_ZHUANXIAN":
                notifyPay(context, message);   // 去支付
                break;
            case "CANCEL_ORDER_ZHUANXIAN":
                notifyCancel(context, message, context.getString(R.string.cancel_order));
                break;
        }
    }

    /**
     * 服务开始或者司机接单
     */
    private void notifyRun(Context context, PushMessage message, String msg,
                           String action) {
        // Any exception while reading data as a long, including a NullPointerException from a null
        // data field, prints the trace and aborts, so no notification or navigation happens.
        if (message == null) return;
        long orderId;
        try {
            orderId = message.data.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // In the background only a notification is shown. In the foreground, an open run screen
        // receives an XRunEvent over RxBus; otherwise the run screen is opened with the order id.
        if (SysUtil.isRunningInBackground(context)) {
            showOrderNotify(context, msg, orderId, action);
        } else {
            if (ActivityManager.getInstance().existActivity("zhuanxian.activity.ZXRunActivity")) {
                XRunEvent event = new XRunEvent();
                RxBus.getDefault().post(event);
            } else {
                String url = "arouter://client.garvoza.com/zhuanxian/ZXRunActivity?mOrderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(url)).navigation();
            }
        }
    }

    // 去支付
    private void notifyPay(Context context, PushMessage message) {
        if (message == null) return;
        long orderId;
        try {
            orderId = message.data.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The background case posts a "go pay" notification with the ORDER_CONFIRM action, which
        // NotificationReceiver.pay handles on tap.
        if (SysUtil.isRunningInBackground(context)) showOrderNotify(context, context.getString(R.string.go_pay), orderId, NotificationReceiver.ORDER_CONFIRM);
        else {
            // The foreground path mirrors NotificationReceiver.pay: it closes the run screen, then
            // opens PayActivity unless one already exists. An existing PayActivity gets no further
            // call here.
            ActivityManager.getInstance().finishActivity("zhuanxian.activity.ZXRunActivity");
            if (!ActivityManager.getInstance().existActivity("zhuanxian.activity.PayActivity")) {
                String url = "arouter://client.garvoza.com/zhuanxian/PayActivity?orderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(url)).navigation();
            }
        }
    }

    // 取消订单
    private void notifyCancel(Context context, PushMessage message, String msg) {
        // message is never null here because handMsg has already checked it. The foreground branch
        // forwards the title and description as extras on the broadcast.
        if (SysUtil.isRunningInBackground(context)) showCancelNotify(context, msg);
        else {
            Intent intent = new Intent("receiver.ORDER_CANCEL");
            // Restricting the broadcast to this app's package keeps other apps from receiving it.
            intent.setPackage(context.getPackageName());
            intent.putExtra("push_title", message.title);
            intent.putExtra("push_message", message.description);
            intent.putExtra("order_type", 5);
            context.sendBroadcast(intent);
        }
    }

    private void showOrderNotify(Context context, String msg, long orderId, String action) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 发送的数据
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(action);
        intent.putExtra("orderId", orderId);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT means intents with the same action reuse one
        // PendingIntent with replaced extras. Example: a second accept push for order 8 makes the
        // pending intent carry orderId 8.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notify = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("新通知！")
                .setContentTitle("温馨提示")
                .setContentText(msg)
                .setDefaults(Notification.DEFAULT_SOUND)  //提示音
                .setContentIntent(pendingIntent)//绑定Intent
                .setAutoCancel(true)  //点击后消失
                .build();
        // Every order notification uses id 5, so each new one replaces the one showing.
        manager.notify(5, notify);   //发起通知
    }

    private void showCancelNotify(Context context, String msg) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 发送的数据
        Intent intent = new Intent(context, NotificationReceiver.class);
        intent.setAction(NotificationReceiver.ORDER_CANCEL);
        intent.putExtra("this_is_service_flag", "service_paotui");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Notification notify = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("新通知！")
                .setContentTitle("温馨提示")
                .setContentText(msg)
                .setDefaults(Notification.DEFAULT_SOUND)  //提示音
                .setContentIntent(pendingIntent)//绑定Intent
                .setAutoCancel(true)  //点击后消失
                .build();
        // Id 98 keeps the cancel notification apart from the order notifications that use id 5, so
        // neither replaces the other.
        manager.notify(98, notify);   //发起通知
    }
}
