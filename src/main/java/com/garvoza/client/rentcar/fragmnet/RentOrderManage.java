/*
 * Shows the signed-in member's rental orders as a paged list with pull-to-refresh.
 * initOnCreateView gives the presenter the stored member id and the decrypted phone, and builds a
 * MoreHelper around the list views. The presenter's loadSucceed and loadFail results are passed
 * straight to MoreHelper. Tapping an order opens its details as JSON, and the list refreshes each
 * time the fragment is shown again.
 */
package com.garvoza.client.rentcar.fragmnet;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.garvoza.client.base.base.BaseFragment;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.base.behavior.OrdersBehavior;
import com.garvoza.client.base.util.security.AesUtil;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.rxmvp.BasePresenter;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.R2;
import com.garvoza.client.rentcar.activity.RentOrderDetailsActivity;
import com.garvoza.client.rentcar.adapter.OrderManageAdapter;
import com.garvoza.client.rentcar.contract.OrderManageContract;
import com.garvoza.client.rentcar.entry.RentOrder;
import com.garvoza.client.rentcar.model.OrderMangeModel;
import com.garvoza.client.rentcar.presenter.OrderMangePresenter;

import java.util.List;

public class RentOrderManage extends BaseFragment implements OrderManageContract.OrderMangeView,
        OrderManageAdapter.OnClickRentOrderListener, OrdersBehavior {
    @BindView(R2.id.stateView)
    MultiStateView stateView;
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.more)
    MoreRecyclerView recyclerView;

    private OrderMangePresenter mPresenter;
    private MoreHelper moreHelper;

    @Override
    protected void initOnCreateView(ViewGroup container, View view, Bundle savedInstanceState) {
        SharedPreferences preferences = App.getMyPreferences();
        // The phone is stored encrypted under "phone" and decrypted with AesUtil.KEY. memberID
        // falls back to 0 when it is absent.
        String phone = AesUtil.aesDecrypt(preferences.getString("phone", null), AesUtil.KEY);
        long id = preferences.getLong("memberID", 0);
        mPresenter.setIdAndPhone(id, phone);

        OrderManageAdapter adapter = new OrderManageAdapter(mActivity);
        adapter.setOnClickRentOrderListener(this);

        // MoreHelper handles paging and list state, so it must exist before the first loadSucceed
        // or loadFail call comes in.
        moreHelper = new MoreHelper(mActivity, mPresenter, stateView, refreshLayout, recyclerView, adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.base_order_refresh;
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new OrderMangePresenter();
        mPresenter.setMV(new OrderMangeModel(), this);
        return mPresenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes visible, not when it is hidden.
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
        // isFirst tells the helper whether the first load failed or a next-page load did.
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<RentOrder> list, boolean isLast, boolean isRefresh) {
        // The page, the last-page flag and the refresh flag are passed through unchanged.
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    @Override
    public void onClickRentOrder(RentOrder order) {
        if (null == order) {
            return;
        }
        // The order goes to the details screen as a JSON string under "rent_order", not as the
        // object itself.
        String orderInfo = GsonUtil.toJson(order);
        Intent intent = new Intent(mActivity, RentOrderDetailsActivity.class);
        intent.putExtra("rent_order", orderInfo);
        startActivity(intent);
    }

    @Override
    public void refreshOrders() {
        // The refresh spinner is turned on before the request, so a refresh that is not started by
        // a pull still shows progress.
        refreshLayout.setRefreshing(true);
        mPresenter.refreshData();
    }
}
