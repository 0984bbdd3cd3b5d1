/*
 * Shows the user's invoice records as a paged list with pull-to-refresh and a state view for empty
 * or error screens. MVPActivity supplies mPresenter, typed by InvoiceRecordPresenter and
 * InvoiceRecordModel. initOnCreate hands mPresenter, the four bound views and an
 * InvoiceRecordAdapter to a MoreHelper, which drives the loading. Results come back through the
 * IRView callbacks, and the load callbacks only forward to that helper, so they need initOnCreate
 * to have run first.
 */
package com.garvoza.client.personal.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.garvoza.client.base.base.MVPActivity;
import com.garvoza.client.base.base.MoreHelper;
import com.garvoza.client.lib.widget.MToast;
import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;
import com.garvoza.client.personal.R;
import com.garvoza.client.personal.R2;
import com.garvoza.client.personal.adapter.InvoiceRecordAdapter;
import com.garvoza.client.personal.contract.InvoiceRecordContract;
import com.garvoza.client.personal.entry.InvoiceItem;
import com.garvoza.client.personal.model.InvoiceRecordModel;
import com.garvoza.client.personal.presenter.InvoiceRecordPresenter;

import java.util.List;

public class InvoiceRecordActivity extends MVPActivity<InvoiceRecordPresenter, InvoiceRecordModel>
        implements InvoiceRecordContract.IRView {

    /**
     * The four views are filled in by InvoiceRecordActivity_ViewBinding, which looks each one up
     * by its id.
     */
    @BindView(R2.id.toolbar)
    Toolbar toolbar;
    @BindView(R2.id.stateView)
    MultiStateView stateView;
    @BindView(R2.id.refresh)
    SwipeRefreshLayout refreshLayout;
    @BindView(R2.id.more)
    MoreRecyclerView recyclerView;

    /**
     * Null until initOnCreate runs; both load callbacks below go through it.
     */
    private MoreHelper moreHelper;

    @Override
    protected void initOnCreate(Bundle savedInstanceState) {
        setToolbar(toolbar, getString(R.string.p_invoice_record));
        final InvoiceRecordAdapter adapter = new InvoiceRecordAdapter(this);
        moreHelper = new MoreHelper(this, mPresenter, stateView,
                refreshLayout, recyclerView, adapter);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_invoice_record;
    }

    @Override
    public void loadFail(boolean isFirst) {
        // isFirst is passed through so the helper can tell a failed first load apart from a
        // failed next-page load.
        moreHelper.loadFail(isFirst);
    }

    @Override
    public void loadSucceed(List<InvoiceItem> list, boolean isLast,
                            boolean isRefresh) {
        // isLast tells the helper whether to keep offering load-more after this page.
        moreHelper.loadSucceed(list, isLast, isRefresh);
    }

    /**
     * Presenter messages appear as a toast, not through the state view.
     */
    @Override
    public void showMsg(String msg) {
        MToast.showToast(this, msg);
    }
}
