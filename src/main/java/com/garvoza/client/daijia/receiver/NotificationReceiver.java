/*
 * Handles taps on the order notifications that PushReceiver posts. Each tap arrives as a broadcast
 * whose action names the order stage and whose "orderId" extra carries the order. The action picks
 * a screen: accept, run and arrive go to the running-order screen, confirm goes to payment, cancel
 * closes the running screens, and finished goes to the estimate screen. Each branch first asks
 * AppUtil.isStartApp(); when it is false, the app is started with the target route instead. When
 * the target screen already exists, TranslucentActivity is started rather than opening a second
 * copy.
 */
package com.garvoza.client.daijia.receiver;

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

public class NotificationReceiver extends BroadcastReceiver{
    /**
     * These action strings are shared with PushReceiver, which sets one of them on each
     * notification intent, so a value changed here changes both ends together.
     */
    public static final String ORDER_ACCEPT = "accept";//接单
    public static final String ORDER_RUN = "run";//开始服务
    public static final String ORDER_ARRIVE = "arrive";//到达
    public static final String ORDER_CONFIRM = "confirm";//点击结束服务，待支付
    public static final String ORDER_CANCEL = "cancel";//取消
    public static final String  ORDER_FINISHED = "finished";//完成

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        // A missing extra gives 0. The cancel notification sets no order id, and the cancel branch
        // does not read one.
        long orderId = intent.getLongExtra("orderId", 0L);
        // Any action not listed here falls through and does nothing.
        switch (action) {
            case ORDER_ACCEPT:
            case ORDER_RUN:
            case ORDER_ARRIVE:
                run(context, orderId);
                break;
            case ORDER_CONFIRM:
                pay(context, orderId);
                break;
            case ORDER_CANCEL:
                if(AppUtil.isStartApp()){
                    cancel(context);
                }else {
                    AppUtil.startApp(context,null);
                }
                break;
            case ORDER_FINISHED:
                if(AppUtil.isStartApp()){
                    // The estimate screen opens only when none of the payment, estimate or review
                    // screens is on top. For orderId 42 the route becomes
                    // ".../daijia/OrderEstimateActivity?orderId=42".
                    if(!AppUtil.equalTopActivity("daijia.activity.PayActivity") && !AppUtil.equalTopActivity("daijia.activity.OrderEstimateActivity") && !AppUtil.equalTopActivity("daijia.activity.OrderReviewActivity")){
                        String url =  "arouter://client.garvoza.com/daijia/OrderEstimateActivity"
                                + "?orderId=" + orderId;
                        ARouter.getInstance().build(Uri.parse(url))
                                .navigation();
                        return;
                    }
                    Intent intent1 = new Intent(context, TranslucentActivity.class);
                    AppUtil.startActivity(context,intent1);
                }else {
                    AppUtil.startApp(context, "arouter://client.garvoza.com/daijia/OrderEstimateActivity" + "?orderId=" + orderId);
                }
                break;
        }
    }

    /**
     * 进行中
     * @param context
     * @param orderId
     */
    private void run(Context context, long orderId){
        // The running screen takes the id under the query key "mOrderId", unlike the other routes
        // here, which use "orderId".
        String action =  "arouter://client.garvoza.com/daijia/DJRunningActivity"
                + "?mOrderId=" + orderId;
        if(AppUtil.isStartApp()){
            if(!ActivityManager.getInstance().existActivity("daijia.activity.DJRunningActivity")){
                ARouter.getInstance().build(Uri.parse(action))
                        .navigation();
            }else{
                // When the running screen already exists, the app is brought forward through the
                // translucent page and XRunEvent is posted on RxBus for listeners of the existing
                // screen.
                Intent intent1 = new Intent(context, TranslucentActivity.class);
                AppUtil.startActivity(context,intent1);
                XRunEvent xRunEvent = new XRunEvent();
                RxBus.getDefault().post(xRunEvent);
            }
        }else {
            AppUtil.startApp(context,action);
        }
    }

    /**
     * 进行支付
     * @param context
     * @param orderId
     */
    private void pay(Context context, long orderId) {
        String action = "arouter://client.garvoza.com/daijia/PayActivity"
                + "?orderId=" + orderId;
        if(AppUtil.isStartApp()){
            // The running screen is closed first, so the payment screen does not sit above it in
            // the back stack.
            ActivityManager.getInstance().finishActivity("daijia.activity.DJRunningActivity");
            if(!ActivityManager.getInstance().existActivity("daijia.activity.PayActivity")){
                ARouter.getInstance().build(Uri.parse(action))
                        .navigation();
            }else {
                Intent intent = new Intent(context, TranslucentActivity.class);
                AppUtil.startActivity(context, intent);
            }
        }else {
            AppUtil.startApp(context,action);
        }
    }

    /**
     * 取消
     * @param context
     */
    private void cancel(Context context) {
        AppUtil.finishCurrentTop("base.activity.CancelOrderActivity");//finish掉等待取消界面
        AppUtil.finishCurrentTop("daijia.activity.DJRunningActivity");//finish掉进行中界面
        Intent intent = new Intent(context, TranslucentActivity.class);
        AppUtil.startActivity(context,intent);//开启透明页
    }

}
