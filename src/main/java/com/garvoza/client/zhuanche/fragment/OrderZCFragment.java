/*
 * Lists the user's private-car orders with pull-to-refresh and paging, handled by MoreHelper. The
 * presenter reports pages through loadSucceed and loadFail, which pass straight through to the
 * helper. OrderAdapter passes item taps to onOrderClick, which picks a destination screen from the
 * order's status and flags. A refresh starts whenever the fragment becomes visible again or
 * refreshOrders is called.
 */
package com.garvoza.client.zhuanche.fragment;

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
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.contract.OrderZCContract;
import com.garvoza.client.zhuanche.entry.ZCOrder;
import com.garvoza.client.zhuanche.model.OrderZCModel;
import com.garvoza.client.zhuanche.presenter.OrderZCPresenter;

import java.util.List;

/**
 * 专车订单界面
 */
public class OrderZCFragment extends BaseFragment
        implements OnOrderClickListener, OrderZCContract.OZCView, OrdersBehavior {

    @BindView(R.id.stateView)
    MultiStateView stateView;
    @BindView(R.id.more)
    MoreRecyclerView recyclerView;
    @BindView(R.id.refresh)
    SwipeRefreshLayout refreshLayout;

    private OrderZCPresenter mPresenter;

    /**
     * Built in initOnCreateView, and every presenter callback here forwards to it.
     */
    private MoreHelper moreHelper;

    @Override
    protected int getLayoutResId() {
        return R.layout.base_order_refresh;
    }

    @Override
    protected void initOnCreateView(ViewGroup viewGroup, View view, Bundle bundle) {
        // The listener is attached before the adapter is handed to the helper, so taps reach
        // onOrderClick from the first bound row.
        OrderAdapter orderAdapter = new OrderAdapter(2);
        orderAdapter.setOnOrderClickListener(this);
        // mPresenter comes from initPresenter and must already exist here, because the helper
        // drives its loading.
        moreHelper = new MoreHelper(mActivity, mPresenter, stateView, refreshLayout,
                recyclerView, orderAdapter);
    }
    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new OrderZCPresenter();
        mPresenter.setMV(new OrderZCModel(), this);
        return mPresenter;
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(mActivity, msg);
    }

    @Override
    public void loadFail(boolean isRefresh) {
        // isRefresh tells the helper whether a refresh or a further page failed.
        moreHelper.loadFail(isRefresh);
    }

    /**
     * isLast tells the helper whether more pages remain, and isRefresh tells it whether these
     * orders replace the list.
     */
    @Override
    public void loadSucceed(List<ZCOrder> orders, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(orders, isLast, isRefresh);
    }

    @Override
    public void onOrderClick(BaseOrder baseOrder) {
        // A null order or any other order type is ignored.
        if (baseOrder == null || !(baseOrder instanceof ZCOrder)) return;
        ZCOrder order = (ZCOrder) baseOrder;
        String path = null;
        // Status 0 to 4 opens the payment screen when treatment is set, and the running screen
        // otherwise. Status 5 opens the review screen when review is set, and the estimate screen
        // otherwise. Any other status, such as 6 or -1, leaves path null, so nothing opens.
        if (order.status >= 0 && order.status <= 4) {//进行中的状态
            if (order.treatment)
                path = "arouter://client.garvoza.com/zhuanche/PayActivity";
            else
                path = "arouter://client.garvoza.com/zhuanche/ZCRunningActivity";
        } else if (order.status == 5) {//已完成状态
            if (order.review)
                path = "arouter://client.garvoza.com/zhuanche/OrderReviewActivity";
            else
                path = "arouter://client.garvoza.com/zhuanche/OrderEstimateActivity";
        }
        if (!TextUtils.isEmpty(path)) {
            // The order id and its bookStatus are passed under MapZC's shared key, so the target
            // screens read them by the same names.
            ARouter.getInstance().build(Uri.parse(path))
                    .withLong("orderId", order.id)
                    .withInt(MapZC.USE_CAR_STATUS, order.bookStatus)//申请单状态
                    .navigation();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The list refreshes each time the fragment is shown again.
        if (!hidden) refreshOrders();
    }

    /**
     * 刷新订单
     */
    @Override
    public void refreshOrders() {
        // The spinner is turned on by hand because this refresh does not come from a swipe.
        refreshLayout.setRefreshing(true);
        mPresenter.refreshData();
    }
}
