/*
 * Turns a push payload into order-stage navigation. onReceive reads the "push_message" extra, and
 * handMsg parses it as JSON into PushMessage and switches on its type. When
 * SysUtil.isRunningInBackground is true, the notify methods post a system notification whose tap
 * broadcasts to NotificationReceiver with a matching action and the order id. Otherwise they act
 * at once: they open the right screen, post XRunEvent, or rebroadcast a cancel. The action strings
 * and the "orderId" extra written here must match what NotificationReceiver reads.
 */
package com.garvoza.client.daijia.receiver;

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
import com.garvoza.client.daijia.R;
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
        handMsg(context, intent.getStringExtra("push_message"));
    }

    private void handMsg(Context context,String msg){
        // When parsing yields null or the type is empty, the push is dropped with no notification
        // or navigation.
        PushMessage pushMessage = GsonUtil.parseJson(msg, PushMessage.class);
        if (pushMessage == null) {
            return;
        }
        if (TextUtils.isEmpty(pushMessage.type)) {
            return;
        }
        // Server type strings differ from NotificationReceiver actions, and this switch maps each
        // one to a message text and an action. For example, "RUN_ORDER" becomes the service_begin
        // text with action "run". Unlisted types do nothing.
        switch (pushMessage.type){
            case "ORDER_ACCEPT":
                notifyRun(context, pushMessage, context.getString(R.string.driver_accept), NotificationReceiver.ORDER_ACCEPT);
                break;
            case "RUN_ORDER":
                notifyRun(context, pushMessage, context.getString(R.string.service_begin), NotificationReceiver.ORDER_RUN);
                break;
            case "ARRIVE_PLACE":
                notifyRun(context, pushMessage, context.getString(R.string.service_arrive), NotificationReceiver.ORDER_ARRIVE);
                break;
            case "ORDER_CONFIRM":
                notifyPay(context,pushMessage);
                break;
            case "CANCEL_ORDER":
                notifyCancel(context,pushMessage,context.getString(R.string.cancel_order));
                break;
            default:
                break;
        }
    }

    /**
     * 进行中
     * @param context
     * @param pushMessage
     * @param msg
     * @param action
     */
    private void notifyRun(Context context, PushMessage pushMessage, String msg, String action){
        if (pushMessage == null) {
            return;
        }
        long orderId;
        try {
            // Any exception while reading data as a long drops the message after printing the
            // stack trace, including the exception thrown when data is null. So nothing is shown
            // or opened without an order id.
            orderId = pushMessage.data.getAsLong();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // In the background the method only notifies, and the user's tap drives navigation. In the
        // foreground it opens the running screen if absent, and otherwise posts XRunEvent for the
        // existing one.
        if(SysUtil.isRunningInBackground(context)){
            showOrderNotify(context, msg, orderId, action);
        }else {
            if(!ActivityManager.getInstance().existActivity("daijia.activity.DJRunningActivity")){
                String action2 =  "arouter://client.garvoza.com/daijia/DJRunningActivity"
                        + "?mOrderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(action2))
                        .navigation();
            }else {
                XRunEvent xRunEvent = new XRunEvent();
                RxBus.getDefault().post(xRunEvent);
            }
        }
    }

    /**
     * 待支付
     * @param context
     * @param pushMessage
     */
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
            showOrderNotify(context,
                    context.getString(R.string.go_pay),
                    orderId, NotificationReceiver.ORDER_CONFIRM);
        } else {
            // The foreground path closes the running screen and opens payment only if payment is
            // not already open. Unlike NotificationReceiver.pay, nothing is started when payment
            // already exists.
            ActivityManager.getInstance().finishActivity("daijia.activity.DJRunningActivity");
            if(!ActivityManager.getInstance().existActivity("daijia.activity.PayActivity")){
                String action =  "arouter://client.garvoza.com/daijia/PayActivity"
                        + "?orderId=" + orderId;
                ARouter.getInstance().build(Uri.parse(action))
                        .navigation();
            }
        }
    }

    /**
     * A foreground cancel is rebroadcast as "receiver.ORDER_CANCEL" with the push title, the
     * description and order type 1, for whichever screen listens.
     */
    private void notifyCancel(Context context, PushMessage pushMessage, String msg){
        // pushMessage is non-null here because handMsg returns earlier on null. The foreground
        // broadcast is limited to this app's package by setPackage.
        if(SysUtil.isRunningInBackground(context)){
            showCancelNotify(context,msg);
        }else {
            Intent intent = new Intent("receiver.ORDER_CANCEL");
            intent.setPackage(context.getPackageName());
            intent.putExtra("push_title", pushMessage.title);
            intent.putExtra("push_message", pushMessage.description);
            intent.putExtra("order_type", 1);
            context.sendBroadcast(intent);
        }
    }

    /**
     * Posts the order-stage notification. Its tap fires a broadcast to NotificationReceiver
     * carrying the stage action and orderId.
     */
    private void showOrderNotify(Context context, String content, long orderId, String action) {
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent newIntent = new Intent(context, NotificationReceiver.class);
        newIntent.setAction(action);
        newIntent.putExtra("orderId", orderId);
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every order notification uses request code 0. PendingIntent matching compares actions
        // but ignores extras, so each stage gets its own PendingIntent, and a later push of the
        // same stage overwrites the stored orderId through FLAG_UPDATE_CURRENT. For example, two
        // "run" pushes for orders 7 then 8 leave one PendingIntent carrying 8.
        PendingIntent newPendIntent = PendingIntent.getBroadcast(context, 0, newIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("\u65b0\u901a\u77e5\uff01")
                .setContentTitle("\u6e29\u99a8\u63d0\u793a")
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(newPendIntent).setAutoCancel(true).build();
        // The fixed id 1 makes each order notification replace the previous one, so only the
        // latest stage stays visible.
        mNotifyMgr.notify(1, notification);
    }

    /**
     * Builds the same notification as showOrderNotify, but its tap broadcasts action "cancel" and
     * carries no order id.
     */
    private void showCancelNotify(Context context, String content){
        NotificationManager mNotifyMgr =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent newIntent = new Intent(context, NotificationReceiver.class);
        newIntent.setAction(NotificationReceiver.ORDER_CANCEL);
        newIntent.putExtra("this_is_service_flag", "service_daijia");
        newIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent newPendIntent = PendingIntent.getBroadcast(context, 0, newIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker("\u65b0\u901a\u77e5\uff01")
                .setContentTitle("\u6e29\u99a8\u63d0\u793a")
                .setContentText(content)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(newPendIntent).setAutoCancel(true).build();
        // Id 98 differs from the order notifications' id, so a cancel notice and an order notice
        // do not replace each other.
        mNotifyMgr.notify(98, notification);
    }
}
