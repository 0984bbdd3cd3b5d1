/*
 * Sets up the push client for a logged-in passenger and decodes GPS push payloads. initPush first
 * binds the account. It then builds the client configuration, taking the device id from
 * getDeviceId, hands it to the push singleton and only then starts the connection. The receiver
 * calls parseToGps to turn decoded bytes into a GPS message.
 */
package com.garvoza.client.base.mpush;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

import com.google.protobuf.InvalidProtocolBufferException;
import com.mpush.client.ClientConfig;
import com.garvoza.client.base.Config;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.SysUtil;
import com.garvoza.push.MPush;

public class MPushHelper {

    /**
     * Returns null instead of throwing when the bytes are not a valid message, so callers must
     * check for null.
     */
    public static GPSMessagePushBuilder.GPSMessagePush parseToGps(byte[] bytes) {
        try {
            return GPSMessagePushBuilder.GPSMessagePush.parseFrom(bytes);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * 初始化push推送服务
     */
    public static void initPush(Context context) {
        // 未登录的情况下，不做任何push服务
        if (!EMUtil.isLogin()) {
            return;
        }

        SharedPreferences mySp = App.getMyPreferences();
        long memberID = mySp.getLong("memberID", 0);
        // For example, member 42 gives "42" followed by APP_KEY and "passenger"; a missing member
        // id puts 0 in front.
        final String userId = memberID + Config.APP_KEY + "passenger";

        // 每次调用都绑定一次
        MPush.I.bindAccount(userId, "mpush:" + (int) (Math.random() * 10));
        ClientConfig cc = ClientConfig.build()
                .setPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCghPCWCobG8nTD24juwSVataW7iViRxcTkey/B792VZEhuHjQvA3cAJgx2Lv8GnX8NIoShZtoCg3Cx6ecs+VEPD2fBcg2L4JK7xldGpOJ3ONEAyVsLOttXZtNXvyDZRijiErQALMTorcgi79M5uVX9/jMv2Ggb2XAeZhlLD28fHwIDAQAB")
                .setServerHost(Config.PUSH_HOST)
                .setServerPort(Config.PUSH_PORT)
                .setDeviceId(getDeviceId(context))
                .setClientVersion(SysUtil.getVersionName(context))
                .setEnableHttpProxy(true)//开启http代理
                .setUserId(userId);

        // The configuration is set before startPush, so the connection uses this user id and
        // device id.
        MPush.I.checkInit(context).setClientConfig(cc);

        //启动并连接服务器
        MPush.I.startPush();
    }

    /**
     * 获取手机唯一标识
     */
    private static String getDeviceId(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        String DeviceId = tm.getDeviceId();

        // An empty device id falls back to a random id that is generated once and kept in the
        // preferences, so it stays the same on this device and differs between devices.
        if (TextUtils.isEmpty(DeviceId)) {
            SharedPreferences sp = App.getMyPreferences();
            DeviceId = sp.getString("mpushDeviceId", null);
            if (TextUtils.isEmpty(DeviceId)) {
                // Removing the four hyphens leaves a 32-character hex string.
                DeviceId = UUID.randomUUID().toString().replace("-", "");
                sp.edit().putString("mpushDeviceId", DeviceId).apply();
            }
        }

        return DeviceId;
    }

}
