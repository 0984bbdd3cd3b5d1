/*
 * Screen where a star rating and review text are entered for the order named by orderId.
 * initOnCreate fills orderId through ARouter, wires the rating label and review field, then asks
 * the presenter to queryOrder. The presenter calls back showLoading and dismissLoading,
 * showOrderInfo with the order and showMsg with messages. uploadReview hands the star mark and
 * text to the presenter, and on success evaluateSucceed shows a toast, cancels notification 5 and
 * closes the screen.
 */
package com.garvoza.client.zhuanxian.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.contract.OrderEstimateContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.OrderEstimateModel;
import com.garvoza.client.zhuanxian.presenter.OrderEstimatePresenter;

@Route(path = "/zhuanxian/OrderEstimateActivity")
public class OrderEstimateActivity extends MVPActivity<OrderEstimatePresenter, OrderEstimateModel>
        implements OrderEstimateContract.OEView {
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
    @BindView(R2.id.edit_review)
    EditText editText;

    @Autowired
    public long orderId;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Must run before queryOrder below, since it fills orderId from the Intent; without it
        // orderId stays 0.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.rate));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // Starts at 5 stars; this is set before the change listener below is attached.
        ratingBar.setStarMark(5f);
        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // Maps the mark to a label: below 0.5 prompts to rate, 0.5 up to 3 ordinary, 3 up
                // to 4 satisfaction, 4 and above very good. For example 2.9 shows ordinary and 3.0
                // satisfaction.
                if (mark < 0.5) {
                    tvReview.setText(R.string.start_rate);
                } else if (mark < 3) {
                    tvReview.setText(R.string.ordinary);
                } else if (mark < 4) {
                    tvReview.setText(R.string.satisfaction);
                } else {
                    tvReview.setText(R.string.very_good);
                }
            }
        });
        editText.addTextChangedListener(new EmojiWatcher(editText));

        mPresenter.queryOrder(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zx_activity_order_estimate;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showOrderInfo(ZXOrder order) {
        // With a null order there is no driver to show, so the screen reports a data error and
        // closes.
        if (order == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
            return;
        }
        Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(order.employName);
        driverInfo.setText(order.employNo);
        // The car number view is hidden for every order shown here.
        carNumber.setVisibility(View.GONE);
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
        // Dismisses the notification with id 5 before the screen closes.
        NotificaionUtils.cancel(this, 5);
        finish();
    }

    @OnClick(R2.id.upload_review)
    void uploadReview() {
        // Sends the current star mark and the raw review text; orderId is not passed in this call.
        mPresenter.uploadReview(ratingBar.getStarMark(), editText.getText().toString());
    }
}
