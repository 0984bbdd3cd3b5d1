/*
 * Shows a read-only summary of a completed order. It reads orderId through ARouter injection, asks
 * the presenter for the order and fills in the driver details, both ratings, the amount paid, the
 * service time, the addresses, the order content and any intermediate stops. A null order produces
 * an error toast and closes the screen.
 */
package com.garvoza.client.freight.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.R2;
import com.garvoza.client.freight.adapter.WayPointAdapter;
import com.garvoza.client.freight.contract.OrderReviewContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.model.OrderReviewModel;
import com.garvoza.client.freight.presenter.OrderReviewPresenter;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.RatingBar;

@Route(path = "/freight/OrderReviewActivity")
public class OrderReviewActivity extends MVPActivity<OrderReviewPresenter,OrderReviewModel> implements OrderReviewContract.ORView {
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.driver_photo)
    ImageView driverPhoto;
    @BindView(R2.id.name)
    TextView tvName;
    @BindView(2131492962)
    TextView tvNo;
    @BindView(R2.id.driver_rating)
    RatingBar driverRating;
    @BindView(R2.id.rating)
    RatingBar myRating;
    @BindView(R2.id.all_pay)
    TextView tvAllPay;
    @BindView(2131493285)
    TextView tvTime;
    @BindView(2131493284)
    TextView tvStartPlace;
    @BindView(2131493287)
    TextView tvToPlace;
    @BindView(2131493270)
    TextView tvContent;
    @BindView(R2.id.rv_way)
    RecyclerView rvWay;
    @Autowired()
    public int type;
    @Autowired()
    public long orderId;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        // Must run before queryOrder so the query uses the injected orderId.
        ARouter.getInstance().inject(this);
        setToolbar(toolbar, getString(R.string.order_complete));
        mPresenter.queryOrder(orderId);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.hy_activity_order_review;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public void showOrderInfo(HYOrder entry) {
        if (entry == null) {
            MToast.showToast(this, R.string.data_error);
            finish();
            return;
        }
        Glide.with(this).load(entry.employPhoto).placeholder(R.mipmap.default_head).dontAnimate().into(driverPhoto);
        tvName.setText(entry.employName);
        tvNo.setText(entry.employNo);
        // Both scores are cast to float, the type setStarMark takes.
        driverRating.setStarMark((float) entry.employScore);
        myRating.setStarMark((float) entry.orderScore);
        // The amount is formatted with the "0.00" pattern.
        tvAllPay.setText(CommonUtil.d2s(entry.realPay, "0.00"));
        // serverTime is shown in the "yyyy-MM-dd HH:mm" form.
        tvTime.setText(CommonUtil.dateFormat(entry.serverTime, "yyyy-MM-dd HH:mm"));
        tvStartPlace.setText(entry.startAddress);
        tvToPlace.setText(entry.endAddress);
        tvContent.setText(entry.orderContent);
        // list only the intermediate stops, without start and end
        if(entry.wayPoints != null && entry.wayPoints.size()>2) {
            // This changes the order's own list. For example, [A, B, C, D] becomes [B, C] after
            // removing the first item and then the item at the new last index. Three points leave
            // one stop.
            entry.wayPoints.remove(0);
            entry.wayPoints.remove(entry.wayPoints.size()-1);
            // The adapter and layout manager are set only when there are more than two points;
            // otherwise rvWay is left without an adapter.
            WayPointAdapter adapter = new WayPointAdapter(entry.wayPoints);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
            mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            rvWay.setLayoutManager(mLayoutManager);
            rvWay.setAdapter(adapter);
        }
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
