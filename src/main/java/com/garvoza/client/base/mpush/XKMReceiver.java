/*
 * Handles broadcasts from the push client by their action string. Most actions only log
 * connection, handshake, bind or kick events; a notification click also clears that notification,
 * and a received message goes to parseMsg. parseMsg unwraps the payload in layers: UTF-8 JSON,
 * then an inner JSON string, then Base64, then a GPS protocol buffer. It rebroadcasts the trip
 * values inside the app. A failure at any layer ends the handling of that message without a
 * broadcast.
 */
package com.garvoza.client.base.mpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.mpush.api.Constants;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.push.Notifications;

import org.json.JSONObject;

public class XKMReceiver extends BroadcastReceiver {

    private static final String TAG = "XKMReceiver";

    public XKMReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing intent or action is logged and ignored, since the switch needs an action
        // string.
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            Log.e(TAG, "intent and action can`t be empty");
            return;
        }
        String action = intent.getAction();
        switch (action) {
            case "com.mpush.CONNECTIVITY_CHANGE": {
                // Defaults to false when the extra is absent, so a missing state is logged as a
                // disconnect.
                boolean available = intent.getBooleanExtra("connect_state", false);
                LogUtil.d(TAG, available ? "MPUSH连接建立成功" : "MPUSH连接断开");
                break;
            }
            case "com.mpush.HANDSHAKE_OK": {
                int heartbeat = intent.getIntExtra("heartbeat", 0);
                LogUtil.d(TAG, "MPUSH握手成功, 心跳:" + heartbeat);
                break;
            }
            case "com.mpush.MESSAGE_RECEIVED": {
                byte[] content = intent.getByteArrayExtra("push_message");
                parseMsg(context, content);
                break;
            }
            case "com.mpush.NOTIFICATION_OPENED": {
                Notifications.I.clean(intent);//清理掉通知
                LogUtil.d(TAG, "通知被点击了， extras=" + intent.getStringExtra("my_extra"));
                break;
            }
            case "com.mpush.BIND_USER": {
                String userId = intent.getStringExtra("user_id");
                boolean suc = intent.getBooleanExtra("bind_ret", false);
                LogUtil.d(TAG, "绑定用户:" + userId + (suc ? "成功" : "失败"));
                break;
            }
            case "com.mpush.UNBIND_USER": {
                boolean suc = intent.getBooleanExtra("bind_ret", false);
                LogUtil.d(TAG, "解绑用户:" + (suc ? "成功" : "失败"));
                break;
            }
            case "com.mpush.KICK_USER": {
                LogUtil.d(TAG, "用户被踢下线了");
                break;
            }
            default:
                Log.d(TAG, "other action --> " + action);
                break;
        }
    }

    /**
     * Returns quietly on null or empty content or a null context; parse errors such as bad JSON or
     * Base64 are caught below and only printed.
     */
    private void parseMsg(Context context, byte[] content) {
        if (content == null || content.length <= 0 || context == null) {
            return;
        }
        try {
            String json = new String(content, Constants.UTF_8);

            // The outer JSON maps to XKMBean, whose content field is itself a JSON string that is
            // parsed next.
            XKMBean xkmBean = GsonUtil.parseJson(json, XKMBean.class);
            if (xkmBean == null) {
                return;
            }

            JSONObject jsonObject = new JSONObject(xkmBean.content);

            // optString gives an empty string rather than throwing when the key is missing.
            String contentString = jsonObject.optString("content");

            // parseToGps yields null on bad data, which ends the handling here.
            GPSMessagePushBuilder.GPSMessagePush gpsMsg = MPushHelper.parseToGps(Base64.decode(contentString, Base64.DEFAULT));
            if (gpsMsg == null) {
                return;
            }

            long driverId = gpsMsg.getDriverId();
            double lat = gpsMsg.getLat();
            double lng = gpsMsg.getLng();
            double mileage = gpsMsg.getMileage();
            long orderId = gpsMsg.getOrderId();
            String orderType = gpsMsg.getOrderType();
            int runTime = gpsMsg.getRunTime();
            int waitTime = gpsMsg.getWaitTime();
            double totalAmount = gpsMsg.getTotalAmount();
            int orderStatu = gpsMsg.getOrderStatu();

            // Only position, mileage, run and wait times, status and amount are sent; driverId,
            // orderId and orderType appear only in the debug log below.
            Intent intent = new Intent("com.garvoza.client.zhuanche.runinfo");
            // Restricting the broadcast to this package means only receivers inside the app get
            // it.
            intent.setPackage(context.getPackageName());
            intent.putExtra("lat", lat);
            intent.putExtra("lng", lng);
            intent.putExtra("mileage", mileage);
            intent.putExtra("runTime", runTime);
            intent.putExtra("waitTime", waitTime);
            intent.putExtra("orderStatus", orderStatu);
            intent.putExtra("totalAmount", totalAmount);
            context.sendBroadcast(intent);

            // Builds a newline-separated dump of all fields for the debug log, after the broadcast
            // has already gone out.
            StringBuilder builder = new StringBuilder();
            builder.append("driverId:" + driverId);
            builder.append("\n");
            builder.append("lat:" + lat);
            builder.append("\n");
            builder.append("lng:" + lng);
            builder.append("\n");
            builder.append("mileage:" + mileage);
            builder.append("\n");
            builder.append("orderId:" + orderId);
            builder.append("\n");
            builder.append("orderType:" + orderType);
            builder.append("\n");
            builder.append("runTime:" + runTime);
            builder.append("\n");
            builder.append("waitTime:" + waitTime);
            builder.append("\n");
            builder.append("totalAmount:" + totalAmount);
            builder.append("\n");
            LogUtil.d(TAG, builder.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
