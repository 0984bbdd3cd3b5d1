/*
 * Lets the user rate a finished order, write a text review and collect the order's driver. On
 * create it reads orderId from the intent, sets up the rating bar and review box, and asks the
 * presenter for the order. The order comes back through showOrderInfo. The collect and upload
 * buttons pass their taps to the presenter. A successful review arrives through evaluateSucceed,
 * which shows a toast, cancels a notification and closes the screen.
 */
package com.garvoza.client.zhuanche.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.util.NotificaionUtils;
import com.garvoza.client.lib.widget.EmojiWatcher;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.contract.OrderEstimateContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.model.OrderEstimateModel;
import com.garvoza.client.zhuanche.presenter.OrderEstimatePresenter;

/**
 * 评价页面
 */
@Route(path = "/zhuanche/OrderEstimateActivity")
public class OrderEstimateActivity extends MVPActivity<OrderEstimatePresenter, OrderEstimateModel>
        implements OrderEstimateContract.OEView {

    /**
     * Set by ARouter.inject in initOnCreate from the "orderId" intent extra; stays 0 if the extra
     * is missing.
     */
    @Autowired
    public long orderId;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.rating)
    RatingBar ratingBar;
    @BindView(R2.id.txt_review)
    TextView tvReview;
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;
    @BindView(R2.id.name)
    TextView tvName;
    @BindView(R2.id.driver_info)
    TextView driverInfo;
    @BindView(R2.id.car_number)
    TextView carNumber;
    @BindView(R2.id.collect)
    Button collect;
    @BindView(R2.id.edit_review)
    EditText editText;

    @OnClick(R2.id.collect)
    void collectDriver() {
        // No argument is passed, so the presenter decides which driver is collected.
        mPresenter.collectEmploy();
    }

    @OnClick(R2.id.upload_review)
    void uploadReview() {
        // Sends the current star value and the raw text as they are; an empty review reaches the
        // presenter as an empty string and is not rejected here.
        mPresenter.uploadReview(ratingBar.getStarMark(), editText.getText().toString());
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Must run before queryOrder below, because it is what fills orderId from the intent.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.rate));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        ratingBar.setStarMark(5.0f);
        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float score) {
                // Maps the score to a label. Below 0.5 asks the user to rate, 0.5 up to below 3 is
                // ordinary, 3 up to below 4 is satisfied, and 4 or more is very good; for example,
                // 3.5 fails the first two tests and lands in the third branch.
                if (score < 0.5) {
                    tvReview.setText(R.string.start_rate);
                } else if (score < 3) {
                    tvReview.setText(R.string.ordinary);    // 一般
                } else if (score < 4) {
                    tvReview.setText(R.string.satisfaction);    // 满意
                } else {
                    tvReview.setText(R.string.very_good);    // 很好
                }
            }
        });
        // EmojiWatcher is attached to the review box, so it sees every text change.
        editText.addTextChangedListener(new EmojiWatcher(editText));
        // If the intent had no extra, orderId is still 0 here and goes to the presenter unchanged.
        mPresenter.queryOrder(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zc_activity_order_estimate;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showOrderInfo(ZCOrder order) {
        // A null order cannot be shown, so the user gets a data error and the screen closes; the
        // return keeps the field reads below from running.
        if (order == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
            return;
        }
        Glide.with(this).load(order.employPhoto)
                .placeholder(R.mipmap.default_head).dontAnimate()
                .into(driverPhoto);
        tvName.setText(order.employName);
        driverInfo.setText(order.carName);
        // carNumber is made visible explicitly when an order arrives.
        carNumber.setVisibility(View.VISIBLE);
        carNumber.setText(order.carNumber);
        collect.setText(R.string.collect_driver);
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
    public void evaluateSucceed() {
        MToast.showToast(this, R.string.estimate_succeed);
        NotificaionUtils.cancel(this, 2);    // 取消评价通知
        finish();
    }
}
