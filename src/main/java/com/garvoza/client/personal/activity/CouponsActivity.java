/*
 * Lists the member's coupons through MoreHelper, like the other paged screens. It adds one
 * always-visible menu item that opens BindCouponActivity. The list reloads from the presenter
 * whenever the activity restarts.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.adapter.CouponAdapter;
import com.garvoza.client.personal.contract.CouponContract;
import com.garvoza.client.personal.entry.Coupon;
import com.garvoza.client.personal.model.CouponModel;
import com.garvoza.client.personal.presenter.CouponPresenter;

import java.util.List;

/**
 * 我的优惠券; the menu opens the bind screen, and the list reloads on return.
 */
public class CouponsActivity extends MVPActivity<CouponPresenter, CouponModel> implements CouponContract.CView {
    private MoreHelper moreHelper;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.p_my_coupon));
        // MoreHelper drives the state view, pull-to-refresh and paging, and CouponAdapter renders
        // the rows.
        moreHelper = new MoreHelper(this, mPresenter, (MultiStateView) findViewById(R.id.stateView),
                (SwipeRefreshLayout) findViewById(R.id.refresh), (MoreRecyclerView) findViewById(R.id.more), new CouponAdapter(this));
    }

    @Override
    protected int getLayoutResId() {
        // Shares the notice layout with the other paged lists, so that layout must keep these ids.
        return R.layout.activity_notice;
    }

    @Override
    public void loadFail(boolean isFirst) {
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<Coupon> list, boolean isLast, boolean isRefresh) {
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Added in code with no item id, so the item gets Menu.NONE and cannot be matched by id
        // below.
        menu.add(R.string.p_bind_coupon).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home keeps the default handling; every other item, which here is only the bind item,
        // opens the bind screen.
        if (item.getItemId() == android.R.id.home) return super.onOptionsItemSelected(item);
        startActivity(new Intent(this, BindCouponActivity.class));
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs on return from any activity that covered this one, so a coupon bound
        // there shows up without a manual refresh; other returns reload the list too.
        mPresenter.refreshData();
    }
}
