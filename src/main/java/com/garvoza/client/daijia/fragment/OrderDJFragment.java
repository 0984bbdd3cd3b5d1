/*
 * Lists the signed-in user's DJ orders in a paged, pull-to-refresh list and opens a matching
 * screen when an order is tapped. The presenter is built with an OrderDJModel and this fragment as
 * its view. MoreHelper is wired to that presenter, the state view, the refresh layout, the list
 * and the adapter. A refresh turns the spinner on and asks the presenter for data. The presenter's
 * results come back through loadSucceed or loadFail, which hand them straight to MoreHelper, and
 * the list reloads each time the fragment is shown again.
 */
package com.garvoza.client.daijia.fragment;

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
import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.contract.OrderDJContract;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.daijia.model.OrderDJModel;
import com.garvoza.client.daijia.presenter.OrderDJPresenter;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.List;

public class OrderDJFragment extends BaseFragment implements OrderDJContract.ODJView
        , OnOrderClickListener, OrdersBehavior {

    @BindView(R.id.stateView)
    MultiStateView stateView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.more)
    MoreRecyclerView recyclerView;

    private OrderDJPresenter mPresenter;
    private MoreHelper moreHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.base_order_refresh;
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new OrderDJPresenter();
        // The presenter gets this fragment as its view, so its callbacks arrive in showMsg,
        // loadSucceed and loadFail below.
        mPresenter.setMV(new OrderDJModel(), this);
        return mPresenter;
    }

    @Override
    protected void initOnCreateView(ViewGroup container, View view, Bundle savedInstanceState) {
        OrderAdapter adapter = new OrderAdapter(1);
        adapter.setOnOrderClickListener(this);
        // MoreHelper is handed mPresenter, so initPresenter must already have run by this point or
        // the helper would get null.
        moreHelper = new MoreHelper(mActivity, mPresenter, stateView, refreshLayout, recyclerView, adapter);
    }

    @Override
    public void onHiddenChanged(boolean isHiddle) {
        super.onHiddenChanged(isHiddle);
        // Only the change to visible starts a reload; hiding does nothing beyond the superclass
        // call.
        if(!isHiddle){
            refreshOrders();
        }
    }

    @Override
    public void showMsg(String content) {
        MToast.showToast(mActivity, content);
    }

    @Override
    public void loadFail(boolean isFirst) {
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<DJOrder> orders, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(orders, isLast, isRefresh);
    }

    @Override
    public void onOrderClick(BaseOrder baseOrder) {
        if(baseOrder == null || !(baseOrder instanceof DJOrder)){
            return;
        }
        DJOrder order = (DJOrder) baseOrder;
        String url = null;
        // Statuses 0, 1 or 2 go to the pay screen when treatment is set and to the running screen
        // otherwise. Statuses 3 or 6 go to the review screen when review is set and to the
        // estimate screen otherwise. Any other status leaves url null, so nothing opens. For
        // example, status 6 with review false opens the estimate screen with the order id.
        if(order.status == 0 || order.status == 1 || order.status == 2) {
            if(order.treatment) {
                url = "arouter://client.garvoza.com/daijia/PayActivity?orderId=" + order.id;
            } else {
                // The running screen receives the id under the key mOrderId, not orderId as the
                // other screens do.
                url = "arouter://client.garvoza.com/daijia/DJRunningActivity?mOrderId=" + order.id;
            }
        } else if(order.status == 3 || order.status == 6) {
            if(order.review) {
                url = "arouter://client.garvoza.com/daijia/OrderReviewActivity?orderId=" + order.id;
            } else {
                url = "arouter://client.garvoza.com/daijia/OrderEstimateActivity?orderId=" + order.id;
            }
        }
        if(!TextUtils.isEmpty(url)){
            ARouter.getInstance().build(Uri.parse(url)).navigation();
        }
    }

    @Override
    public void refreshOrders() {
        // The spinner is switched on here, before the presenter is asked, so reloads started from
        // code show it just as a pull gesture would.
        refreshLayout.setRefreshing(true);
        mPresenter.refreshData();
    }
}
