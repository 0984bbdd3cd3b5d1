/*
 * Turns raw push payloads into errand order actions: onReceive takes the JSON in the push_message
 * extra, parses it into a PushMessage and dispatches on its type. When SysUtil reports the app in
 * the background, order stage messages post a system notification. In the foreground they act at
 * once, by navigating with ARouter, posting an XRunEvent on RxBus or broadcasting a cancel intent.
 * Notification taps reach NotificationReceiver with an action constant and an orderId extra, so
 * both receivers must agree on those names. Refresh messages close the verify screen and broadcast
 * MapPT.REFRESH_PT_TYPE.
 */
package com.garvoza.client.paotui.receiver;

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
import com.garvoza.client.base.util.AppUtil;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.activity.PaotuiVerifyActivity;
import com.garvoza.client.paotui.fragment.MapPT;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        // A missing extra yields null, which is still passed on to parsing.
        String message = intent.getStringExtra("push_message");
        handMsg(context, message);
    }

    private void handMsg(Context context, String message) {
        // A null result or an empty type ends handling here; types matching no case fall through
        // the switch and are ignored.
        PushMessage msg = GsonUtil.parseJson(message, PushMessage.class);
        if (msg == null || TextUtils.isEmpty(msg.type)) {
            return;
        }

        switch (msg.type) {
            // Each stage message supplies its localized text and the matching NotificationReceiver
            // action, which becomes the action of the notification tap.
            case "ORDER_ACCEPT_ERRAND"://订单已接单
                notifyRun(context, msg, context.getString(R.string.driver_accept), NotificationReceiver.ORDER_ACCEPT);
                break;
            case "RUN_ORDER_ERRAND":// 开始服务
                notifyRun(context, msg, context.getString(R.string.service_begin), NotificationReceiver.ORDER_RUN);
                break;
            case "WAIT_ORDER__ERRAND":// 到达终点
                notifyRun(context, msg, context.getString(R.string.service_arrive), NotificationReceiver.ORDER_ARRIVE);
                break;
            case "ORDER_CONFIRM_ERRAND":// 订单待确认
                notifyPay(context, msg);
                break;
            case "CANCEL_ORDER_ERRAND": //订单应该是已取消状态
                notifyCancel(context, msg, context.getString(R.string.cancel_order));
                break;
            // Both refresh types share one handler.
            case "REFRESH_DATA_ERRAND":
            case "REFRESH_DATA":
                refreshData(context);
                break;
        }
    }

    private void refreshData(Context context) {
        // Refresh applies only when the app is started; otherwise nothing is closed or broadcast.
        if (!AppUtil.isStartApp()) {
            return;
        }
        ActivityManager.getInstance().finishActivity(PaotuiVerifyActivity.class);
        context.sendBroadcast(new Intent(MapPT.REFRESH_PT_TYPE));
    }

    /**
     * 服务订单相关消息
     *
     * @param context
     * @param msg
     * @param content
     * @param action
     */
    private void notifyRun(Context context, PushMessage msg, String content, String action) {
        if (msg == null) {
            return;
        }

        long orderId;
        try {
            // The order id comes from the message data; a null or unconvertible value throws, and
            // any exception drops the message after printing the stack trace.
            orderId = msg.data.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // In the background the routing is deferred to the notification tap. In the foreground the
        // same routing as NotificationReceiver.run happens at once, but without starting
        // TranslucentActivity.
        if (SysUtil.isRunningInBackground(context)) { //在后台通知栏提示
            showOrderNotify(context, content, orderId, action);
        } else { //app前台直接操作
            if (!ActivityManager.getInstance().existActivity("paotui.activity.PTRunningActivity")) {
                String targetActivity = "arouter://client.garvoza.com/paotui/PTRunningActivity?mOrderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(targetActivity)).navigation();
            } else {
                XRunEvent event = new XRunEvent();
                RxBus.getDefault().post(event);
            }
        }
    }

    /**
     * 订单待支付消息
     *
     * @param context
     * @param msg
     */
    private void notifyPay(Context context, PushMessage msg) {
        if (msg == null) {
            return;
        }

        long orderId;
        try {
            orderId = msg.data.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (SysUtil.isRunningInBackground(context)) {
            showOrderNotify(context, context.getString(R.string.go_pay), orderId, NotificationReceiver.ORDER_CONFIRM);
        } else {
            // Mirrors NotificationReceiver.pay: the running screen is closed first, and a pay
            // screen that is already open is left as it is.
            ActivityManager.getInstance().finishActivity("paotui.activity.PTRunningActivity");
            if (!ActivityManager.getInstance().existActivity("paotui.activity.PTPayActivity")) {
                String targetActivity = "arouter://client.garvoza.com/paotui/PTPayActivity?orderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(targetActivity)).navigation();
            }
        }
    }

    /**
     * 订单取消消息
     *
     * @param context
     * @param msg
     */
    private void notifyCancel(Context context, PushMessage msg, String content) {
        // Unlike the other handlers, this one builds a notification with no order id, and its
        // foreground path forwards the message title and description instead of navigating.
        if (SysUtil.isRunningInBackground(context)) {
            showCancelNotify(context, content);
        } else {
            Intent intent = new Intent("receiver.ORDER_CANCEL");
            // setPackage limits the broadcast to receivers in this app; order_type is always sent
            // as the fixed value 3.
            intent.setPackage(context.getPackageName());
            intent.putExtra("push_title", msg.title);
            intent.putExtra("push_message", msg.description);
            intent.putExtra("order_type", 3);
            context.sendBroadcast(intent);
        }
    }

    private void showOrderNotify(Context context, String content, long orderId, String action) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The tap is sent as a broadcast to NotificationReceiver rather than opening an activity
        // directly; the action chooses the route and orderId chooses the order.
        Intent receiverIntent = new Intent(context, NotificationReceiver.class);
        receiverIntent.setAction(action);
        receiverIntent.putExtra("orderId", orderId);
        receiverIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // With request code 0 and FLAG_UPDATE_CURRENT, taps sharing an action reuse one
        // PendingIntent whose orderId is replaced by the latest message. Different actions get
        // separate PendingIntents, because the action is part of intent matching.
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("新通知！")
                .setContentTitle("温馨提示")
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pIntent)
                .setAutoCancel(true);

        notification = builder.build();
        // The fixed id 3 means each new order notification replaces the previous one rather than
        // stacking.
        manager.notify(3, notification);
    }

    private void showCancelNotify(Context context, String content) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        Intent receiverIntent = new Intent(context, NotificationReceiver.class);
        receiverIntent.setAction(NotificationReceiver.ORDER_CANCEL);
        // NotificationReceiver's cancel branch reads neither this extra nor orderId.
        receiverIntent.putExtra("this_is_service_flag", "service_paotui");
        receiverIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pIntent = PendingIntent.getBroadcast(context, 0, receiverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("新通知！")
                .setContentTitle("温馨提示")
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pIntent)
                .setAutoCancel(true);

        notification = builder.build();
        // Id 98 keeps the cancel notice apart from the order notice under id 3, so both can show
        // at once.
        manager.notify(98, notification);
    }

}
