package com.taltanix.daijia.consumer.dianduzhiyueclient.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push SDK's own service, run in the app (PushManager.initialize names it); it keeps no state
 * of its own and is not bound.
 */
public class EPushService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
