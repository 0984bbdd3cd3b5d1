/*
 * Receives the WeChat share response that initWxResult unpacks from the intent.
 */
package com.garvoza.client.lib.share;

import com.tencent.mm.sdk.modelbase.BaseResp;

public interface WxShareListener {
    void onResp(BaseResp resp);
}
