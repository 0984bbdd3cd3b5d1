/*
 * Screen where the user rates a rental order. It shows a star bar that starts at five stars and a
 * text box. The ensure button sends the order id, the star value and the text to the presenter.
 * The presenter reports back through the message, loading and success methods. On success this
 * screen closes itself and also RentOrderDetailsActivity.
 */
package com.garvoza.client.rentcar.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.lib.app.ActivityManager;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.contract.RentEstimateContract;
import com.garvoza.client.rentcar.model.RentEstimateModelImp;
import com.garvoza.client.rentcar.presenter.RentEstimatePresenter;

/**
 * Describe : 租车订单评价
 */
public class RentOrderEstimateActivity extends MVPActivity<RentEstimatePresenter,RentEstimateModelImp> implements
        RentEstimateContract.RentEstimateView{

    @BindView(R.id.toolbar)
    Toolbar                             toolbar;
    @BindView(R.id.et_content)
    EditText                            etContent;
    @BindView(R.id.rating)
    RatingBar                           ratingBar;

    /**
     * Read from the intent extra "rent_order_id" in initOnCreate. When the extra is absent it
     * stays 0, and 0 is what rate() then sends.
     */
    private              long           orderId;

    /**
     * Passes the current star mark and the text exactly as typed, which may be empty.
     */
    @OnClick(R.id.ensure)
    void rate() {
        mPresenter.rate(orderId, ratingBar.getStarMark(), etContent.getText().toString());
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar,getString(R.string.rent_order_estimate));
        // A user who taps ensure without touching the stars submits five.
        ratingBar.setStarMark(5F);
        orderId = getIntent().getLongExtra("rent_order_id", 0);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.rent_activity_order_estimate;
    }


    @Override
    public void showMsg(String msg) {
        MToast.showToast(this,msg);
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
    public void rateSucceed() {
        MToast.showToast(this,getString(R.string.rent_evaluate_success));
        // RentOrderDetailsActivity is closed first, so finishing this screen does not return to
        // the details of the order just rated.
        ActivityManager.getInstance().finishActivity(RentOrderDetailsActivity.class);
        finish();
    }
}
