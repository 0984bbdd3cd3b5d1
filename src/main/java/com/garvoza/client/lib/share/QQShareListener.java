package com.garvoza.client.lib.share;

import com.tencent.tauth.IUiListener;

/** A QQ share listener where cancelling does nothing. */
public abstract class QQShareListener implements IUiListener {
    @Override
    public void onCancel() {
    }
}
