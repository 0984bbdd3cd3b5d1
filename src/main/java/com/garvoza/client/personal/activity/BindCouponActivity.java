/*
 * Sends a coupon code and key to the presenter for binding; the presenter then drives loading,
 * messages and closing through the view methods.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.contract.BindCouponContract;
import com.garvoza.client.personal.model.BindCouponModel;
import com.garvoza.client.personal.presenter.BindCouponPresenter;

/**
 * 绑定优惠券: a coupon code and its key.
 */
public class BindCouponActivity extends MVPActivity<BindCouponPresenter, BindCouponModel> implements BindCouponContract.BView {

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.p_bind_coupon));
        // Final so that the click listener can read both fields.
        final EditText etCode = findViewById(R.id.et_coupon_code), etKey = findViewById(R.id.et_coupon_key);
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = etCode.getText().toString().trim();
                // Only the code is required; the key is trimmed and passed even when it is empty.
                if (TextUtils.isEmpty(code)) {
                    MToast.showToast(BindCouponActivity.this, R.string.p_input_empty);
                    return;
                }
                mPresenter.bindCoupon(code, etKey.getText().toString().trim());
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_coupon;
    }

    /**
     * When this screen was opened from CouponsActivity, closing it triggers that screen's
     * onRestart, which reloads the list with the new coupon.
     */
    @Override
    public void finishActivity() {
        finish();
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
