/*
 * Read-only summary of a completed order. After ARouter injects orderId, it asks the presenter for
 * the order. On reply it shows the driver's photo, name, number and score, the user's own score,
 * the total fee, the time, the route and the description. A null reply toasts an error and closes
 * the screen.
 */
package com.garvoza.client.daijia.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.R2;
import com.garvoza.client.daijia.contract.OrderReviewContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.model.OrderReviewModel;
import com.garvoza.client.daijia.presenter.OrderReviewPresenter;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;

@Route(path = "/daijia/OrderReviewActivity")
public class OrderReviewActivity extends MVPActivity<OrderReviewPresenter, OrderReviewModel> implements OrderReviewContract.ORView {

    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.driver_rating)
    RatingBar driverRating;//司机评分
    @BindView(R2.id.rating)
    RatingBar myRating;//用户评分
    @BindView(R2.id.name)
    TextView tvName;//司机姓名
    @BindView(R2.id.driver_no)
    TextView tvNo;//工号
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;//司机头像
    @BindView(R2.id.all_pay)
    TextView tvAllPay;//总费用
    @BindView(R2.id.tv_time)
    TextView tvTime;//订单时间
    @BindView(R2.id.tv_start_place)
    TextView tvStartPlace;//始发地
    @BindView(R2.id.tv_to_place)
    TextView tvToPlace;//目的地
    @BindView(R2.id.tv_content)
    TextView tvContent;//订单描述

    @Autowired
    public long orderId;//订单id

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Must run first; queryOrder below reads orderId, which otherwise stays 0.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.order_complete));
        mPresenter.queryOrder(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dj_activity_order_review;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showOrderInfo(DJOrder djOrder) {
        // Null means the load failed; the screen closes rather than show blank fields.
        if(djOrder == null){
            MToast.showToast(this,R.string.data_error);
            finish();
            return;
        }

        // Shows default_head while the photo loads; dontAnimate skips Glide's crossfade.
        Glide.with(this).load(djOrder.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(djOrder.employName);
        tvNo.setText(djOrder.employNo);
        // Both scores are cast to float for setStarMark, so they keep only float precision.
        driverRating.setStarMark((float)djOrder.employScore);
        myRating.setStarMark((float) djOrder.orderScore);
        // Passes the 0.00 pattern to CommonUtil.d2s; unlike PayActivity's fee rows, no unit string
        // is appended.
        tvAllPay.setText(CommonUtil.d2s(djOrder.budgetPay,"0.00"));
        // The pattern gives minute precision on a 24-hour clock, so seconds are dropped.
        tvTime.setText(CommonUtil.dateFormat(djOrder.serverTime,"yyyy-MM-dd HH:mm"));
        tvStartPlace.setText(djOrder.startAddress);
        tvToPlace.setText(djOrder.endAddress);
        tvContent.setText(djOrder.orderContent);
    }

    @Override
    public void showLoading() {
        // Passes true to loadingShow, as the rating screen does, while PayActivity passes false.
        loadingShow(true);
    }

    @Override
    public void dismissLoading() {
        loadingDismiss();
    }
}
