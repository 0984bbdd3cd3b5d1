/*
 * Receives push SDK callbacks. The client id is stored in, or cleared from, the app's shared
 * preferences. Message payloads are turned into text and rebroadcast to receivers inside this app.
 * Service pid, online state and command results are accepted but ignored.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient.push;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.utils.LogUtil;

public class EIntentService extends GTIntentService {

	@Override
	public void onReceiveClientId(Context context, String clientId) {
		SharedPreferences.Editor editor = App.getPreferencesEditor();
		// A null id removes any stored "clientid", so a stale id is not left behind for later
		// readers.
		if (clientId != null) {
			LogUtil.d("GTIntentService", " cid = " + clientId);
			editor.putString("clientid", clientId);
		} else {
			LogUtil.e("GTIntentService", " cid is null");
			editor.remove("clientid");
		}
		editor.apply();
	}

	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		byte[] payload = msg.getPayload();
		if (payload != null) {
			// The bytes are decoded with the platform default charset, and the result is sent on
			// as the "push_message" extra.
			String json = new String(payload);
			Intent broadcast = new Intent("com.garvoza.client.center.receiver");
			// setPackage limits delivery to receivers in this app's own package.
			broadcast.setPackage(context.getPackageName());
			broadcast.putExtra("push_message", json);
			context.sendBroadcast(broadcast);
		} else {
			LogUtil.e("GTIntentService", " payload is null");
		}
	}

	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean isOnline) {
	}

	@Override
	public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
	}
}
