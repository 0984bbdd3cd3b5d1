/*
 * Requests the member's promotion QR info at start and shows its URL both as text and as an image
 * loaded by Glide.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.contract.ExpandContract;
import com.garvoza.client.personal.entry.ExpandData;
import com.garvoza.client.personal.model.ExpandModel;
import com.garvoza.client.personal.presenter.ExpandPresenter;

/**
 * 推广: the member's promotion QR code.
 */
public class ExpandActivity extends MVPActivity<ExpandPresenter, ExpandModel> implements ExpandContract.EView {

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.p_expand));
        // The result arrives through loadInfoResult, with loading and messages driven by the
        // presenter.
        mPresenter.getQrInfo();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_expand;
    }

    @Override
    public void loadInfoResult(ExpandData data) {
        // A null result leaves the layout as it was.
        if (data == null) return;
        ((TextView) findViewById(R.id.tv_qr)).setText(data.qrUrl);
        // Loads the same qrUrl as the image; dontAnimate turns off Glide's transition.
        Glide.with(this).load(data.qrUrl).dontAnimate().into((ImageView) findViewById(R.id.imv_qr));
    }

    @Override
    public void showLoading() {
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }
}
