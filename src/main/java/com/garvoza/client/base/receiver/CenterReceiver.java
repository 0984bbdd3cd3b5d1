/*
 * Gates incoming push broadcasts and rebroadcasts each one to the module that owns its type.
 * onReceive drops the push unless EMUtil reports a login and ActivityManager reports the map
 * activity, then passes the push_message extra to dispatchMessage. dispatchMessage parses that
 * JSON into PushMessage, maps its type to a module action and sends the untouched JSON under the
 * same extra key. Types that are not listed, empty messages and unparseable JSON are dropped
 * without any broadcast.
 */
package com.garvoza.client.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.LogUtil;

public class CenterReceiver extends BroadcastReceiver {

    private static final String TAG = "CenterReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        if (intent == null) {
            Log.e(TAG, "intent is null");
            return;
        }

        // Pushes that arrive before login, or while the map activity is not in ActivityManager's
        // stack, are discarded rather than held for later.
        if (!EMUtil.isLogin() || !ActivityManager.getInstance()
                .existActivity("base.activity.MapActivity")) {
            return;
        }
        
        String pushMessage = intent.getStringExtra("push_message");
        dispatchMessage(context, pushMessage);
    }
    
    private void dispatchMessage(Context context, String message) {
        
        LogUtil.d(TAG, "center message is --->" + message);
        // The message is logged before this check, so empty pushes still show up in the debug log.
        if (TextUtils.isEmpty(message) || context == null) {
            return;
        }
        
        PushMessage pushMessage = GsonUtil.parseJson(message, PushMessage.class);
        if (pushMessage == null || TextUtils.isEmpty(pushMessage.type)) {
            LogUtil.e(TAG, "pushMessage is null or type is empty");
            return;
        }
        
        // forward the push to the module that handles this notice type
        String action = null;
        // A type belongs to exactly one group, so it reaches a single module. For example,
        // "CANCEL_ORDER_FREIGHT" is sent to the freight action, and the bare "REFRESH_DATA" goes
        // to the paotui action.
        switch (pushMessage.type) {
            case "BLACK_LIST":
            case "NEW_NOTICE":
            case "NEW_ACTIVITY":
                action = "com.garvoza.client.personal.message";
                break;
            case "ORDER_ACCEPT":
            case "RUN_ORDER":
            case "ARRIVE_PLACE":
            case "ORDER_CONFIRM":
            case "CANCEL_ORDER":
                action = "com.garvoza.client.daijia.message";
                break;
            case "ORDER_ACCEPT_ZHUANCHE":
            case "WAIT_ORDER_ZHUANCHE":
            case "CANCEL_ORDER_ZHUANCHE":
            case "ORDER_CONFIRM_ZHUAN":
            case "RUN_ORDER_ZHUAN":
                action = "com.garvoza.client.zhuanche.message";
                break;
            case "ORDER_ACCEPT_FREIGHT":
            case "CANCEL_ORDER_FREIGHT":
            case "ORDER_CONFIRM_FREIGHT":
            case "WAIT_ORDER_FREIGHT":
                action = "com.garvoza.client.freight.message";
                break;
            case "ORDER_ACCEPT_ZHUANXIAN":
            case "CANCEL_ORDER_ZHUANXIAN":
            case "ORDER_CONFIRM_ZHUANXIAN":
            case "WAIT_ORDER_ZHUANXIAN":
            case "RUN_ORDER_ZHUANXIAN":
                action = "com.garvoza.client.zhuanxian.message";
                break;
            case "ORDER_ACCEPT_ERRAND":
            case "ORDER_CONFIRM_ERRAND":
            case "WAIT_ORDER__ERRAND":
            case "RUN_ORDER_ERRAND":
            case "REFRESH_DATA_ERRAND":
            case "REFRESH_DATA":
            case "CANCEL_ORDER_ERRAND":
                action = "com.garvoza.client.paotui.message";
                break;
            // An unrecognised type leaves action null, so the check below sends nothing.
            default:
                break;
        }
        
        if (!TextUtils.isEmpty(action)) {
            Intent intent = new Intent(action);
            // Setting the package keeps the rebroadcast inside this app, so only its own receivers
            // get it.
            intent.setPackage(context.getPackageName());
            // The raw JSON is forwarded instead of the parsed object, so each module parses it
            // again with its own model.
            intent.putExtra("push_message", message);
            context.sendBroadcast(intent);
        }
    }
}
