/*
 * Shows a completed order with the driver's details, two rating values, the payment, time, route
 * and content, and offers a button to collect the driver. On create it reads orderId from the
 * intent and asks the presenter for the order. The order comes back through showOrderInfo, which
 * fills every view or, for a null order, shows an error and closes the screen. The presenter
 * controls the loading indicator through showLoading and dismissLoading.
 */
package com.garvoza.client.zhuanche.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.R2;
import com.garvoza.client.zhuanche.contract.OrderReviewContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.model.OrderReviewModel;
import com.garvoza.client.zhuanche.presenter.OrderReviewPresenter;

/**
 * 订单评价详情页面
 */
@Route(path = "/zhuanche/OrderReviewActivity")
public class OrderReviewActivity extends MVPActivity<OrderReviewPresenter, OrderReviewModel>
        implements OrderReviewContract.ORView {

    /**
     * Filled by ARouter.inject from the "orderId" extra; it is 0 when the extra is missing.
     */
    @Autowired
    public long orderId;

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.driver_rating)
    RatingBar driverRating;
    @BindView(R2.id.rating)
    RatingBar myRating;
    @BindView(R2.id.name)
    TextView tvName;
    @BindView(R2.id.driver_no)
    TextView tvNo;
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;
    @BindView(R2.id.all_pay)
    TextView tvAllPay;
    @BindView(R2.id.tv_time)
    TextView tvTime;
    @BindView(R2.id.tv_start_place)
    TextView tvStartPlace;
    @BindView(R2.id.tv_to_place)
    TextView tvToPlace;
    @BindView(R2.id.tv_content)
    TextView tvContent;
    @BindView(R2.id.collect)
    Button collect;

    @OnClick(R2.id.collect)
    void collectDriver() {
        // No id is passed from here, so the presenter decides which driver is collected.
        mPresenter.collectEmploy();
    }

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Runs before queryOrder so orderId holds the intent value and not the default 0.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.order_complete));
        mPresenter.queryOrder(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.zc_activity_order_review;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showOrderInfo(ZCOrder order) {
        // The early return keeps the field reads below from running on a null order.
        if (order == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
            return;
        }
        Glide.with(this).load(order.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(order.employName);
        tvNo.setText(order.employNo);
        // The driver's score goes to driverRating and this order's score goes to myRating; both
        // are cast to float because setStarMark takes a float.
        driverRating.setStarMark((float) order.employScore);
        myRating.setStarMark((float) order.orderScore);
        // realPay is formatted by CommonUtil.d2s with the pattern "0.00".
        tvAllPay.setText(CommonUtil.d2s(order.realPay, "0.00"));
        // serverTime is shown with the pattern "yyyy-MM-dd HH:mm", which gives year, month and
        // day, then hours and minutes.
        tvTime.setText(CommonUtil.dateFormat(order.serverTime, "yyyy-MM-dd HH:mm"));
        tvStartPlace.setText(order.startAddress);
        tvToPlace.setText(order.endAddress);
        tvContent.setText(order.orderContent);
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
}
