/*
 * Vertical list that pages itself. setAdapter gives a BaseMoreAdapter a back-reference to this
 * view. Each scroll then checks three things: the adapter's last row is visible, the footer is in
 * the loading state, and no request is in flight. When all hold, loadMore raises the adapter's
 * mLoadingMore flag before calling the listener, so later scroll events cannot ask for the same
 * page again.
 */
package com.garvoza.client.lib.widget.more;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A vertical list that asks its listener for the next page once the footer of its
 * {@link BaseMoreAdapter} (state FOOTER_LOADING) comes into view, once per page.
 */
public class MoreRecyclerView extends RecyclerView {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mListener;

    public MoreRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set here so onScrolled's LinearLayoutManager check passes by default; installing a
        // different layout manager turns automatic paging off.
        setLayoutManager(new LinearLayoutManager(context));
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof BaseMoreAdapter) ((BaseMoreAdapter) adapter).mRecyclerView = this;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        Adapter adapter = getAdapter();
        // With any other adapter or layout manager, scrolling is a plain scroll and never triggers
        // paging.
        if (!(adapter instanceof BaseMoreAdapter) || !(getLayoutManager() instanceof LinearLayoutManager)) return;
        BaseMoreAdapter more = (BaseMoreAdapter) adapter;
        // Example: if getItemCount() returns 21, loading starts only when position 20 is the last
        // visible row.
        int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
        if (more.getFooterState() == BaseMoreAdapter.FOOTER_LOADING && !more.mLoadingMore
                && last == more.getItemCount() - 1) {
            loadMore();
        }
    }

    /**
     * Also callable from within this package. Without an adapter or a listener it returns early
     * and leaves mLoadingMore unchanged; otherwise the flag is raised before the callback runs.
     */
    void loadMore() {
        BaseMoreAdapter more = (BaseMoreAdapter) getAdapter();
        if (more == null || mListener == null) return;
        more.mLoadingMore = true;
        mListener.onLoadMore();
    }
}
