/*
 * A fragment showing a paged, refreshable list of orders through OrderAdapter and MoreHelper,
 * which opens the matching screen for a tapped order. OrderZXPresenter, built with OrderZXModel,
 * loads pages and reports back through loadSucceed and loadFail. refreshOrders shows the spinner
 * and asks the presenter for fresh data. It runs when the fragment is shown again, and other code
 * can call it through OrdersBehavior.
 */
package com.garvoza.client.zhuanxian.fragment;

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
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.R2;
import com.garvoza.client.zhuanxian.contract.OrderZXContract;
import com.garvoza.client.zhuanxian.entry.ZXOrder;
import com.garvoza.client.zhuanxian.model.OrderZXModel;
import com.garvoza.client.zhuanxian.presenter.OrderZXPresenter;

import java.util.List;

public class OrderZXFragment extends BaseFragment implements OrderZXContract.OZXView, OnOrderClickListener, OrdersBehavior {
    @BindView(R2.id.stateView)
    MultiStateView stateView;
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.more)
    MoreRecyclerView recyclerView;
    private OrderZXPresenter mPresenter;
    private MoreHelper moreHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.base_order_refresh;
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new OrderZXPresenter();
        mPresenter.setMV(new OrderZXModel(), this);
        return mPresenter;
    }

    @Override
    protected void initOnCreateView(ViewGroup mViewGroup, View rootView, Bundle savedInstanceState) {
        OrderAdapter adapter = new OrderAdapter(5);
        adapter.setOnOrderClickListener(this);
        moreHelper = new MoreHelper(mActivity, mPresenter, stateView, refreshLayout, recyclerView, adapter);
    }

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
    public void loadSucceed(List<ZXOrder> orders, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(orders, isLast, isRefresh);
    }

    @Override
    public void onOrderClick(BaseOrder order) {
        // Orders of any other type are ignored.
        if (order == null || !(order instanceof ZXOrder)) {
            return;
        }
        ZXOrder zxOrder = (ZXOrder) order;
        String zxUrl = null;
        // Routing by status: 0 to 4 opens the pay screen if treatment is set, otherwise the run
        // screen; 5 opens the review screen if review is set, otherwise the estimate screen. Any
        // other status, such as 6 or -1, leaves zxUrl null and nothing opens. For example, status
        // 5 with review false opens OrderEstimateActivity?orderId=<id>.
        if (zxOrder.status >= 0 && zxOrder.status <= 4) {
            if (zxOrder.treatment) {
                zxUrl = "arouter://client.garvoza.com/zhuanxian/PayActivity?&orderId=" + zxOrder.orderId;
            } else {
                // The run screen's query key is mOrderId, while the other three routes use
                // orderId.
                zxUrl = "arouter://client.garvoza.com/zhuanxian/ZXRunActivity?mOrderId=" + zxOrder.orderId;
            }

        } else if (zxOrder.status == 5) {
            if (zxOrder.review) {
                zxUrl = "arouter://client.garvoza.com/zhuanxian/OrderReviewActivity?orderId=" + zxOrder.orderId;
            } else {
                zxUrl = "arouter://client.garvoza.com/zhuanxian/OrderEstimateActivity?orderId=" + zxOrder.orderId;
            }
        }
        if (!TextUtils.isEmpty(zxUrl)) {
            ARouter.getInstance().build(Uri.parse(zxUrl)).navigation();
        }
    }

    @Override
    public void refreshOrders() {
        // The spinner is shown first, so the user sees progress while the request runs.
        refreshLayout.setRefreshing(true);
        mPresenter.refreshData();
    }
}
