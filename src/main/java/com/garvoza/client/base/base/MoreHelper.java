package com.garvoza.client.base.base;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.garvoza.client.lib.widget.MultiStateView;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.lib.widget.more.MoreRecyclerView;

import java.util.List;

/**
 * Drives a paged list: pull to refresh, the next page when the footer shows, the state view
 * (10002 loading, 10001 content, 10004 error: a tap reloads, 10005 empty). Loads the first page at once.
 */
public class MoreHelper implements SwipeRefreshLayout.OnRefreshListener, MoreRecyclerView.OnLoadMoreListener,
        MultiStateView.OnClickStateListener {

    private final MorePresenter presenter;
    private final MultiStateView stateView;
    private final SwipeRefreshLayout refreshLayout;
    private final BaseMoreAdapter adapter;

    public MoreHelper(Context context, MorePresenter presenter, MultiStateView stateView,
                      SwipeRefreshLayout refreshLayout, MoreRecyclerView recyclerView, BaseMoreAdapter adapter) {
        this.presenter = presenter;
        this.stateView = stateView;
        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        recyclerView.setAdapter(adapter);
        recyclerView.setOnLoadMoreListener(this);
        if (refreshLayout != null) refreshLayout.setOnRefreshListener(this);
        if (stateView != null) stateView.setOnClickStateListener(this);
        setStatus(10002);
        presenter.refreshData();
    }

    private void setStatus(int status) {
        if (stateView != null) stateView.setStatus(status);
    }

    @Override
    public void onRefresh() {
        presenter.refreshData();
    }

    @Override
    public void onLoadMore() {
        presenter.loadData();
    }

    @Override
    public void onClickState(int status, View v) {
        if (status == 10004 || status == 10005) {
            setStatus(10002);
            presenter.refreshData();
        }
    }

    /** A load failed; isRefresh: the first page (the list shows the error state), else a further page. */
    public void loadFail(boolean isRefresh) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (isRefresh || adapter.getItemCount() == 0) {
            setStatus(10004);
        } else {
            adapter.setFooterState(BaseMoreAdapter.FOOTER_FAIL);
        }
    }

    /** A page arrived: isLast, no page follows it; isRefresh, it is the first page. */
    public void loadSucceed(List list, boolean isLast, boolean isRefresh) {
        if (refreshLayout != null) refreshLayout.setRefreshing(false);
        if (isRefresh) {
            adapter.setData(list, !isLast);
        } else {
            adapter.addData(list, !isLast);
        }
        setStatus(adapter.getItemCount() == 0 ? 10005 : 10001);
    }
}
