/*
 * Freight order list fragment. MoreHelper ties the presenter, state view, swipe refresh and paging
 * list together. The presenter's results come back through loadSucceed and loadFail, which hand
 * them straight to MoreHelper. Showing the fragment again or calling refreshOrders starts a
 * refresh. Tapping an order picks a screen from its status and flags and opens it by ARouter URI,
 * with the order id as a query parameter.
 */
package com.garvoza.client.freight.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.garvoza.client.base.adapter.OnOrderClickListener;
import com.garvoza.client.base.adapter.OrderAdapter;
import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.base.behavior.OrdersBehavior;
import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.contract.OrderHYContract;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.freight.model.OrderHYModel;
import com.garvoza.client.freight.presenter.OrderHYPresenter;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.List;

/**
 * 货运订单列表
 *
 */
public class OrderHYFragment extends BaseFragment implements OrderHYContract.OHYView, OnOrderClickListener, OrdersBehavior {

    @BindView(R.id.stateView)
    MultiStateView stateView;//界面布局控制

    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;//刷新控件

    @BindView(R.id.more)
    MoreRecyclerView recyclerView;//更多控件

    private OrderHYPresenter mPresenter;

    private MoreHelper moreHelper;

    @Override
    protected void initOnCreateView(ViewGroup rootView, View contentView, Bundle savedInstanceState) {
        OrderAdapter orderAdapter = new OrderAdapter(4);
        orderAdapter.setOnOrderClickListener(this);
        // Created here and used by loadFail and loadSucceed, so those callbacks rely on the view
        // having been created first.
        moreHelper = new MoreHelper(mActivity,
                mPresenter,
                stateView,
                refreshLayout,
                recyclerView, orderAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the list each time the fragment is shown again.
        if (!hidden) refreshOrders();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_order_refresh;
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new OrderHYPresenter();
        mPresenter.setMV(new OrderHYModel(), this);
        return mPresenter;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(mActivity, msg);
    }

    @Override
    public void loadFail(boolean isRefresh) {
        moreHelper.loadFail(isRefresh);
    }

    @Override
    public void loadSucceed(List<HYOrder> list, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    @Override
    public void onOrderClick(BaseOrder order) {
        // Taps on any other order type are ignored.
        if (!(order instanceof HYOrder)) return;
        String url = null;//跳转地址
        HYOrder hyOrder = (HYOrder) order;
        // Status 0 to 4 opens payment when treatment is true, and the running-order screen
        // otherwise. Status 5 opens the review view when review is true, and the rating screen
        // otherwise. For example, status 2 with treatment false and id 37 gives
        // HyRunActivity?mOrderId=37; note that this route alone uses mOrderId as its parameter
        // name.
        if (hyOrder.status >= 0 && hyOrder.status <= 4) {
            if (hyOrder.treatment) {//待付款
                url = "arouter://client.garvoza.com/freight/PayActivity?orderId=" + hyOrder.id;
            } else {//正在进行中
                url = "arouter://client.garvoza.com/freight/HyRunActivity?mOrderId=" + hyOrder.id;
            }
        } else if (hyOrder.status == 5) {//已完成,点评师傅
            if (hyOrder.review) {
                url = "arouter://client.garvoza.com/freight/OrderReviewActivity?orderId=" + hyOrder.id;
            } else {
                url = "arouter://client.garvoza.com/freight/OrderEstimateActivity?orderId=" + hyOrder.id;
            }
        }
        // A negative status or one above 5 leaves url null, so nothing opens.
        if (!TextUtils.isEmpty(url)) {
            ARouter.getInstance().build(Uri.parse(url)).navigation();
        }
    }

    /**
     * 刷新
     */
    @Override
    public void refreshOrders() {
        // The spinner is turned on before the request so it shows immediately.
        refreshLayout.setRefreshing(true);
        mPresenter.refreshData();
    }
}
