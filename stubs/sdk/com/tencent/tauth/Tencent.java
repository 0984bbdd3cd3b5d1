// Stand-in for the QQ SDK's Tencent (and the QQ app behind it). A share starts QQ's share screen for
// a result (request code 10103 for QQ, 10104 for Qzone) with the share's parameters as extras; the
// activity's result (whoever answers it, e.g. a test) is turned into a listener call by
// onActivityResultData: RESULT_OK -> onComplete(extra "response"), RESULT_OK with extra
// "error_code" -> onError, anything else -> onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {

    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.share").putExtras(params), REQUEST_QQ_SHARE);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        activity.startActivityForResult(new Intent("com.tencent.mobileqq.qzone.share").putExtras(params), REQUEST_QZONE_SHARE);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) return false;
        if (listener == null) return true;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
        } else if (data != null && data.hasExtra("error_code")) {
            listener.onError(new UiError(data.getIntExtra("error_code", -1), data.getStringExtra("error_msg"),
                    data.getStringExtra("error_detail")));
        } else {
            listener.onComplete(data == null ? null : data.getStringExtra("response"));
        }
        return true;
    }
}
