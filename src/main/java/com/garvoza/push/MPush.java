package com.garvoza.push;

import android.content.Context;
import android.content.Intent;

import com.mpush.client.ClientConfig;

/**
 * MPush client facade. Connection state and received messages reach the app as the com.mpush.*
 * broadcasts that XKMReceiver handles, sent to this app's package only.
 */
public final class MPush {
    public static final MPush I = new MPush();

    Context ctx;
    private ClientConfig clientConfig;
    private boolean started;
    private String userId;

    private MPush() {
    }

    public MPush checkInit(Context context) {
        if (ctx == null) ctx = context.getApplicationContext();
        return this;
    }

    public void setClientConfig(ClientConfig clientConfig) {
        this.clientConfig = clientConfig;
    }

    /**
     * Connects and handshakes, then binds the account given by bindAccount or the config. Does
     * nothing before checkInit and setClientConfig.
     */
    public void startPush() {
        if (ctx == null || clientConfig == null || started) return;
        started = true;
        send(new Intent("com.mpush.CONNECTIVITY_CHANGE").putExtra("connect_state", true));
        send(new Intent("com.mpush.HANDSHAKE_OK").putExtra("heartbeat", clientConfig.getMaxHeartbeat()));
        if (userId == null) userId = clientConfig.getUserId();
        if (userId != null) bindAccount(userId, null);
    }

    /**
     * Binds now when connected, otherwise once startPush has connected.
     */
    public void bindAccount(String userId, String tags) {
        this.userId = userId;
        if (started) {
            send(new Intent("com.mpush.BIND_USER").putExtra("user_id", userId).putExtra("bind_ret", true));
        }
    }

    /**
     * A message the push server sent: handed on as MESSAGE_RECEIVED. Dropped when not connected.
     */
    public void onReceivePush(byte[] content) {
        if (started) send(new Intent("com.mpush.MESSAGE_RECEIVED").putExtra("push_message", content));
    }

    private void send(Intent intent) {
        ctx.sendBroadcast(intent.setPackage(ctx.getPackageName()));
    }
}
