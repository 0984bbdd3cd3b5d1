/*
 * Rating screen flow. initOnCreate fills orderId through ARouter's inject, sets up the stars and
 * comment box, and asks the presenter for the order. The order comes back through showOrderInfo; a
 * null order closes the screen with an error toast. The upload button passes the current stars and
 * text to the presenter, and evaluateSucceed then cancels the order notification and closes.
 */
package com.garvoza.client.paotui.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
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
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.R2;
import com.garvoza.client.paotui.contract.OrderEstimateContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.model.OrderEstimateModel;
import com.garvoza.client.paotui.presenter.OrderEstimatePresenter;

/**
 * Rating screen for a finished errand order, opened by route path with the extra "orderId".
 */
@Route(path = "/paotui/OrderEstimateActivity")
public class OrderEstimateActivity extends MVPActivity<OrderEstimatePresenter, OrderEstimateModel> implements OrderEstimateContract.OEView {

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
    @BindView(R2.id.edit_review)
    EditText editText;
    /**
     * Set by ARouter's inject from the "orderId" extra; stays 0 if the launching intent lacks it.
     */
    @Autowired
    public long orderId;

    @OnClick(R2.id.upload_review)
    void uploadReview() {
        // Reads the stars and the raw comment text at click time; no order id is passed from here.
        mPresenter.uploadReview(ratingBar.getStarMark(), editText.getText().toString());
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Must come before queryOrder below, since orderId is still 0 until injected.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.pt_rate));
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Starts at five stars. The listener is attached only afterwards, so this call cannot
        // change the label, which keeps its layout text until the rating changes.
        ratingBar.setStarMark(5.0f);
        ratingBar.setOnStarChangeListener(new RatingBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                // Label bands: below 0.5 asks for a rating, 0.5 to under 3 is ordinary, 3 to under
                // 4 is satisfied, and 4 or more is very good; for example 3.5 picks satisfaction.
                tvReview.setText(mark < 0.5 ? R.string.start_rate : mark < 3 ? R.string.ordinary
                        : mark < 4 ? R.string.satisfaction : R.string.very_good);
            }
        });
        editText.addTextChangedListener(new EmojiWatcher(editText));
        mPresenter.queryOrder(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.pt_activity_order_estimate;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showOrderInfo(PTOrder order) {
        // With no order there is no driver to show, so the screen ends after the message.
        if (order == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
            return;
        }
        // Shows the default head image until the photo loads; dontAnimate turns off Glide's
        // transition.
        Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(order.employName);
        driverInfo.setText(order.employNo);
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
        // Notification id 3 is the one PushReceiver posts for errand orders.
        NotificaionUtils.cancel(this, 3);
        finish();
    }
}
