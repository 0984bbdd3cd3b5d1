/*
 * Shows the stored member's gas orders in a paged list with pull-to-refresh. initPresenter builds
 * a GasOrderPresenter from GasOrderModelImpl and this view. initOnCreateView then hands that
 * presenter, the bound views and a GasOrderAdapter to MoreHelper. refreshOrders starts a reload
 * through the presenter, and the results come back through loadSucceed or loadFail, which pass
 * them straight to MoreHelper. The list also refreshes each time the fragment is shown again after
 * being hidden.
 */
package com.garvoza.client.gasstation.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.base.behavior.OrdersBehavior;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.adapter.GasOrderAdapter;
import com.garvoza.client.gasstation.contract.GasOrderContract;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.gasstation.model.GasOrderModelImpl;
import com.garvoza.client.gasstation.presenter.GasOrderPresenter;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.List;

public class GasOrderFragment extends BaseFragment implements GasOrderContract.GasOrderView,OrdersBehavior {

    @BindView(R.id.stateView)
    MultiStateView stateView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.more)
    MoreRecyclerView recyclerView;

    private GasOrderPresenter mPresenter;
    private MoreHelper moreHelper;

    @Override
    protected void initOnCreateView(ViewGroup container, View rootView, Bundle savedInstanceState) {
        GasOrderAdapter mAdapter = new GasOrderAdapter(mActivity);
        // MoreHelper takes mPresenter as it is at this moment, so initPresenter must already have
        // run. After this line the adapter is reachable only through MoreHelper.
        moreHelper = new MoreHelper(mActivity,mPresenter,stateView,refreshLayout,recyclerView,mAdapter);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // This runs on every change from hidden to shown, so the orders reload each time the
            // fragment returns, not only on first display.
            refreshOrders();
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.base_order_refresh;
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new GasOrderPresenter();
        // The model and view are set before the presenter is returned, so the presenter can fetch
        // data as soon as it is used.
        mPresenter.setMV(new GasOrderModelImpl(),this);
        return mPresenter;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(mActivity,msg);
    }

    @Override
    public void loadFail(boolean isFirst) {
        // isFirst tells MoreHelper whether a later page failed or the first load did.
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<GasOrder> list, boolean isLast, boolean isRefresh) {
        // All three values pass through unchanged; MoreHelper decides how the list is replaced or
        // extended.
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    /**
     * 接口:刷新订单页面列表
     */
    @Override
    public void refreshOrders() {
        // The spinner starts here, before the request, because OrdersBehavior callers outside this
        // fragment can also trigger refreshOrders.
        refreshLayout.setRefreshing(true);
        mPresenter.refreshData();
    }
}
