/*
 * Opens the notice screen when a posted notification is tapped. If ActivityManager tracks any
 * activity, the current top notice activity is finished by name and the notice route is opened
 * in-process through ARouter. Otherwise the app is started from its arouter URI.
 */
package com.garvoza.client.personal.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.util.AppUtil;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.app.ActivityManager;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        if(ActivityManager.getInstance().getSize()>0){
            EMUtil.finishCurrentTop("personal.activity.NoticeActivity");
            ARouter.getInstance().build("/personal/NoticeActivity").navigation();
        }else{
            // With no tracked activity there is nothing to navigate from, so the app is launched
            // with a deep-link URI instead.
            AppUtil.startApp(context, "arouter://client.app.example/personal/NoticeActivity");
        }
    }
}
