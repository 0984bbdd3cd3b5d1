/*
 * Handles the WeChat share result. onCreate passes the launching intent and a listener to Sharer.
 * The listener shows a success or failure toast, forwards invite transactions over RxBus, and then
 * finishes the activity.
 */
package com.taltanix.daijia.consumer.dianduzhiyueclient.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.garvoza.client.lib.rxbus.RxBus;
import com.garvoza.client.lib.share.Sharer;
import com.garvoza.client.lib.share.WxShareListener;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.MToast;

public class WXEntryActivity extends Activity {

    private static final String TAG = "WXEntryActivity";

    private static final String INVITE_WECHAT = "invite_from_wechat";
    private static final String INVITE_MOMENTS = "invite_from_moments";

    private WxShareListener listener = new WxShareListener() {
        @Override
        public void onResp(BaseResp resp) {
            // Any non-zero errCode counts as failure, and only errCode 0 leads to transaction
            // handling.
            if (resp.errCode != 0) {
                LogUtil.e(TAG, "errCode = " + resp.errCode + " ,errStr = " + resp.errStr
                        + " ,openId = " + resp.openId);
                MToast.showToast(WXEntryActivity.this, "分享失败");
            } else {
                MToast.showToast(WXEntryActivity.this, "分享成功");
                handleShareResult(resp.transaction);
            }
            // Finishes after either outcome, so the activity does not stay on the back stack.
            WXEntryActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Sharer.initWxResult(this, getIntent(), listener);
    }

    private void handleShareResult(String transaction) {
        // A null or empty transaction returns here; a switch on a null String would throw
        // NullPointerException.
        if (TextUtils.isEmpty(transaction)) {
            return;
        }
        switch (transaction) {
            case INVITE_WECHAT:
            case INVITE_MOMENTS:
                // Both invite values are posted as they are under RxBus code 2; any other
                // transaction is only logged.
                RxBus.getDefault().post(2, transaction);
                break;
            default:
                LogUtil.d(TAG, "transaction is " + transaction);
                break;
        }
    }
}
