/*
 * Owns a receiver for the ORDER_CANCEL action and turns each such broadcast into a yes/no
 * MsgDialog built from the push_title and push_message extras. Only "yes" acts: it calls
 * handleReceive with the intent's action and order_type, and for ORDER_CANCEL that closes known
 * order screens from the top of ActivityManager's stack. The receiver exists only between
 * registerReceiver and unregisterBroadcast. The same Context is used to register it and to build
 * the dialog.
 */
package com.garvoza.client.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.client.base.R;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.widget.dialog.MsgDialog;

public class Receiver {

    private Context mContext;
    private EMessageBroadcastReceiver mBroadcastReceiver;

    /**
     * Only one dialog is kept. A new broadcast dismisses the current one before it shows its own.
     */
    private MsgDialog msgDialog;

    public static final String ORDER_CANCEL = "receiver.ORDER_CANCEL";

    public Receiver(Context context) {
        mContext = context;
    }

    public void registerReceiver() {
        if (mContext != null) {
            mBroadcastReceiver = new EMessageBroadcastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ORDER_CANCEL);
            SysUtil.registerAppReceiver(mContext, mBroadcastReceiver, filter);
        }
    }

    public void unregisterBroadcast() {
        // The null checks let repeated calls do nothing, and clearing the field lets
        // registerReceiver run again later.
        if (mContext != null && mBroadcastReceiver != null) {
            mContext.unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
    }

    private void finishCurrentTop(String topActivity) {
        if (equalTopActivity(topActivity)) {
            ActivityManager.getInstance().finishTopActivity();
        }
    }

    /**
     * This is a substring match on the top activity's local class name, so a name such as
     * "base.activity.OrderActivity" matches any top name that contains it. An empty or missing
     * name never matches.
     */
    private boolean equalTopActivity(String activityName) {
        String topLocalClassName = ActivityManager.getInstance()
                .getTopLocalClassName();
        return !TextUtils.isEmpty(topLocalClassName)
                && topLocalClassName
                        .contains(activityName);
    }

    private void handleReceive(String action, int orderType) {

        if (TextUtils.isEmpty(action)) {
            return;
        }

        switch (action) {

            case ORDER_CANCEL:
                orderCancel(orderType);
                break;

            default:
                break;
        }
    }

    private void orderCancel(int orderType) {

        // Each finishCurrentTop call reads the top name again, so the base cancel and order
        // screens are checked in this order before the running screen for the order type.
        finishCurrentTop("base.activity.CancelOrderActivity");
        finishCurrentTop("base.activity.OrderActivity");

        // Types 1 to 5 each map to one module's running screen. A missing order_type arrives as -1
        // and falls to default, so only the two base screens are checked.
        switch (orderType) {
            case 1:
                finishCurrentTop("daijia.activity.DJRunningActivity");
                break;
            case 2:
                finishCurrentTop("zhuanche.activity.ZCRunningActivity");
                break;
            case 4:
                finishCurrentTop("freight.activity.HyRunActivity");
                break;
            case 3:
                finishCurrentTop("paotui.activity.PTRunningActivity");
                break;
            case 5:
                finishCurrentTop("zhuanxian.activity.ZXRunActivity");
                break;
            default:
                break;
        }

    }

    private class EMessageBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            final String action = intent.getAction();
            String title = intent.getStringExtra("push_title");
            String message = intent.getStringExtra("push_message");
            // This defaults to -1 when the sender put no order type in the intent.
            final int orderType = intent.getIntExtra("order_type", -1);

            if (msgDialog != null) {
                msgDialog.dismiss();
            }
            msgDialog = new MsgDialog.Builder(mContext).setTitle(title)
                    .setMessage(message).setPositiveButton(R.string.yes,
                            new MsgDialog.OnClickListener() {

                                @Override
                                public void onClick() {
                                    // action and orderType are captured as finals, so the click
                                    // uses the values from the broadcast that built this dialog.
                                    handleReceive(action, orderType);
                                }
                            }).setNegativeButton(R.string.no,
                            new MsgDialog.OnClickListener() {

                                // "No" runs no code, so the cancellation is never applied to the
                                // activity stack.
                                @Override
                                public void onClick() {

                                }
                            }).create();
            msgDialog.show();
        }
    }
}
