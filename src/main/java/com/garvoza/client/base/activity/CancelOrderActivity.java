/*
 * Collects a cancellation reason and sends it, with the order type and id from the intent, to
 * CancelPresenter.cancelOrder. The reason joins the checked radio button's text and the trimmed
 * free text with one space. When both are empty, a toast is shown and no request is made. The
 * presenter reports back through showLoading, dismissLoading and showMsg.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.R2;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.contract.CancelOrderContract;
import com.garvoza.client.base.model.CancelOrderModel;
import com.garvoza.client.base.presenter.CancelPresenter;
import com.garvoza.client.lib.widget.MToast;

/**
 * Asks for a reason and cancels order ORDER_ID of service ORDER_TYPE (1 daijia, 2 zhuanche,
 * 3 paotui, 4 freight, 5 zhuanxian). CancelPresenter closes the running screen on success.
 */
@Route(path = "/base/CancelOrderActivity")
public class CancelOrderActivity extends MVPActivity<CancelPresenter, CancelOrderModel> implements CancelOrderContract.COCView {
    public static final String ORDER_ID = "order_id";
    public static final String ORDER_TYPE = "order_type";

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rg_reason)
    RadioGroup rgReason;
    @BindView(R2.id.et_reason)
    EditText etReason;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.cancel_order));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_cancel_order;
    }

    @OnClick(R2.id.btn_ensure)
    void ensure() {
        StringBuilder reason = new StringBuilder();
        // With nothing checked, getCheckedRadioButtonId returns -1 and findViewById(-1) returns
        // null, so the null check covers "no choice".
        RadioButton checked = findViewById(rgReason.getCheckedRadioButtonId());
        if (checked != null) reason.append(checked.getText());
        String other = etReason.getText().toString().trim();
        // The space is added only between two parts; e.g. "Waited too long" plus typed "  plans
        // changed " gives "Waited too long plans changed", and typed text alone gives "plans
        // changed".
        if (!TextUtils.isEmpty(other)) reason.append(reason.length() > 0 ? " " : "").append(other);
        if (reason.length() == 0) {
            MToast.showToast(this, R.string.cancel_reason_empty);
            return;
        }
        // Missing extras default to type 0 and id 0, and they are passed on unchecked.
        mPresenter.cancelOrder(getIntent().getIntExtra(ORDER_TYPE, 0), getIntent().getLongExtra(ORDER_ID, 0), reason.toString());
    }

    @Override
    public void showLoading() {
        loadingShow(false);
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
