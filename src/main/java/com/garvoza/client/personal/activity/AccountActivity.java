/*
 * Lists the member's account records page by page. The presenter loads them, and MoreHelper
 * handles the first load, pull-to-refresh and paging. The view callbacks only pass the presenter's
 * results on to the helper.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.adapter.AccountAdapter;
import com.garvoza.client.personal.contract.AccountContract;
import com.garvoza.client.personal.entry.AccountItem;
import com.garvoza.client.personal.model.AccountModel;
import com.garvoza.client.personal.presenter.AccountPresenter;

import java.util.List;

/**
 * 账户明细: balance records, page by page.
 */
public class AccountActivity extends MVPActivity<AccountPresenter, AccountModel> implements AccountContract.AView {
    /**
     * Created in initOnCreate; the load callbacks use it, so they must not arrive before it
     * exists.
     */
    private MoreHelper moreHelper;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar((Toolbar) findViewById(R.id.toolbar), getString(R.string.p_account));
        moreHelper = new MoreHelper(this, mPresenter, (MultiStateView) findViewById(R.id.stateView),
                (SwipeRefreshLayout) findViewById(R.id.refresh), (MoreRecyclerView) findViewById(R.id.more), new AccountAdapter(this));
    }

    @Override
    protected int getLayoutResId() {
        // Reuses the notice screen's layout, which must hold the toolbar, stateView, refresh and
        // more ids looked up above.
        return R.layout.activity_notice;
    }

    @Override
    public void loadFail(boolean isFirst) {
        // isFirst tells the helper whether the failure was on the first load or on a later page.
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<AccountItem> list, boolean isLast, boolean isRefresh) {
        // isLast marks the final page and isRefresh a reload from the top; both go straight
        // through to the helper.
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }
}
