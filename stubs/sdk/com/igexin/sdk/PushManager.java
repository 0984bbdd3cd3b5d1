// Stand-in for the Getui push SDK's PushManager (a push server's client): remembers the intent service, and
// deliver/deliverPayload hand it what a run or test gives, as the SDK does when the server sends something.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

import com.igexin.sdk.message.GTTransmitMessage;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private Class<? extends GTIntentService> mIntentService;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userPushService) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        mIntentService = service;
    }

    /** Gives the registered intent service its client id; false when none is registered. */
    public static boolean deliver(Context context, String clientId) {
        GTIntentService s = INSTANCE.create(context);
        if (s == null) return false;
        s.onReceiveClientId(context, clientId);
        return true;
    }

    /** Gives the registered intent service a pass-through message; false when none is registered. */
    public static boolean deliverPayload(Context context, byte[] payload) {
        GTIntentService s = INSTANCE.create(context);
        if (s == null) return false;
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setPayload(payload);
        s.onReceiveMessageData(context, msg);
        return true;
    }

    private GTIntentService create(Context context) {
        if (mIntentService == null) return null;
        try {
            GTIntentService s = mIntentService.newInstance();
            s.attach(context.getApplicationContext());
            return s;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
