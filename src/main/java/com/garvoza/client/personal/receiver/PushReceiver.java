/*
 * Handles push broadcasts whose "push_message" extra holds a JSON PushMessage. handMsg parses the
 * message and branches on its type. BLACK_LIST stores the boolean data under "memberInBlackList"
 * in app preferences. NEW_NOTICE and NEW_ACTIVITY post a fixed-text notification, but only when
 * description is non-empty. Tapping that notification sends a broadcast to NotificationReceiver.
 * Unknown types are ignored.
 */
package com.garvoza.client.personal.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.garvoza.client.base.receiver.PushMessage;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.personal.R;

public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        String json = intent.getStringExtra("push_message");
        handMsg(context, json);
    }

    private void handMsg(Context context, String json) {
        PushMessage pushMessage = GsonUtil.parseJson(json, PushMessage.class);
        // Unparseable JSON, a null message or an empty type drops the push silently.
        if (pushMessage == null || TextUtils.isEmpty(pushMessage.type))
            return;

        switch (pushMessage.type) {
            case "BLACK_LIST":
                SharedPreferences.Editor editor = App.getPreferencesEditor();
                try {
                    // Any exception here, such as from null data, is printed and leaves the stored
                    // blacklist flag unchanged.
                    boolean inBlackList = pushMessage.data.getAsBoolean();
                    editor.putBoolean("memberInBlackList", inBlackList);
                    editor.apply();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            case "NEW_NOTICE":
            case "NEW_ACTIVITY":
                // The description is only checked for presence. The notification shows fixed
                // texts, not the message content.
                if (TextUtils.isEmpty(pushMessage.description))
                    return;

                showMessageNotify(context, "新通知！","温馨提示","您有新的消息了！");
                break;
        }

    }

    private void showMessageNotify(Context context, String tickerText, String contentTitle, String contentText) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Intent i =new Intent(context,NotificationReceiver.class);
        i.setAction("com.garvoza.client.personal.notification");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for every notice
        // and updates its extras in place.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_bar)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.lg_launcher))
                .setColor(Color.argb(255, 27, 102, 185))
                .setTicker(tickerText)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setDefaults(Notification.DEFAULT_SOUND)
                .setContentIntent(pi)
                .setAutoCancel(true)
                .build();
        // The fixed id 99 makes each new notice replace the previous notification instead of
        // adding another.
        notificationManager.notify(99, notification);
    }
}
