/*
 * Shows the current member's errand orders in a paged, pull-to-refresh list and opens the matching
 * order screen when one is tapped. initPresenter builds an OrderPTPresenter wired to an
 * OrderPTModel and to this view. initOnCreateView then hands that presenter, the bound views and
 * an OrderAdapter to a MoreHelper, which handles paging and the list states. A reload starts from
 * refreshOrders or when the fragment becomes visible again. The presenter's answers come back
 * through loadSucceed and loadFail, which pass them straight on to MoreHelper.
 */
package com.garvoza.client.paotui.fragment;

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
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.R2;
import com.garvoza.client.paotui.contract.OrderPTContract;
import com.garvoza.client.paotui.entry.PTOrder;
import com.garvoza.client.paotui.model.OrderPTModel;
import com.garvoza.client.paotui.presenter.OrderPTPresenter;

import java.util.List;

/**
 * 跑腿订单
 */
public class OrderPTFragment extends BaseFragment implements OrderPTContract.OPTView, OnOrderClickListener, OrdersBehavior {

    private OrderPTPresenter mPresenter;
    private MoreHelper moreHelper;

    @BindView(R2.id.stateView)
    MultiStateView stateView;
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.more)
    MoreRecyclerView recyclerView;

    @Override
    protected void initOnCreateView(ViewGroup parent, View view, Bundle savedInstanceState) {
        OrderAdapter adapter = new OrderAdapter(3);
        adapter.setOnOrderClickListener(this);

        // MoreHelper takes mPresenter at this point, so initPresenter must already have run;
        // otherwise the helper would hold null and later loads could not reach the presenter.
        moreHelper = new MoreHelper(mActivity, mPresenter, stateView, refreshLayout, recyclerView, adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_order_refresh;
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new OrderPTPresenter();
        mPresenter.setMV(new OrderPTModel(), this);
        return mPresenter;
    }

    /**
     * Each time the fragment is shown again (hidden becomes false), the list is reloaded through
     * refreshOrders.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshOrders();
        }
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(mActivity, msg);
    }

    @Override
    public void loadFail(boolean isFirst) {
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<PTOrder> list, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    @Override
    public void onOrderClick(BaseOrder order) {
        // Only PTOrder items lead anywhere: a null order or any other BaseOrder type is ignored.
        if (order == null) {
            return;
        }
        if (order instanceof PTOrder) {
            PTOrder ptOrder = (PTOrder) order;
            String url = null;
            // Status 0 to 3 opens the pay screen when treatment is true and the running screen
            // otherwise. Status 4 opens the review screen when review is true and the estimate
            // screen otherwise. Any other status leaves url null, so the isEmpty check below skips
            // navigation. Example: status 4, review false, orderId 42 opens
            // OrderEstimateActivity?orderId=42.
            if (ptOrder.status == 0 || ptOrder.status == 1 || ptOrder.status == 2 || ptOrder.status == 3) {
                if (ptOrder.treatment) {
                    url = "arouter://client.garvoza.com/paotui/PTPayActivity?orderId=" + ptOrder.orderId;
                } else {
                    // The running screen receives the id under the query key mOrderId, not
                    // orderId.
                    url = "arouter://client.garvoza.com/paotui/PTRunningActivity" + "?mOrderId=" + ptOrder.orderId;
                }
            } else if (ptOrder.status == 4) {
                if (ptOrder.review) {
                    url = "arouter://client.garvoza.com/paotui/OrderReviewActivity?orderId=" + ptOrder.orderId;
                } else {
                    url = "arouter://client.garvoza.com/paotui/OrderEstimateActivity?orderId=" + ptOrder.orderId;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                ARouter.getInstance().build(Uri.parse(url)).navigation();
            }
        }
    }

    @Override
    public void refreshOrders() {
        // The spinner is turned on before the request so the reload is visible. The outcome
        // reaches MoreHelper through loadSucceed or loadFail.
        refreshLayout.setRefreshing(true);
        mPresenter.refreshData();
    }
}
