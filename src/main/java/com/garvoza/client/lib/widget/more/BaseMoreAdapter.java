/*
 * Adds a single footer row after the items of a paged list and tracks the footer's state.
 * Subclasses create and bind the item rows, and item positions match mList indices because the
 * footer always comes last. setFooterState clears mLoadingMore and refreshes the whole list, and
 * both data setters go through it. mLoadingMore and mRecyclerView are package-private and set from
 * outside this class; the footer's retry calls mRecyclerView.loadMore.
 */
package com.garvoza.client.lib.widget.more;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.lib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A paged list adapter with a footer row after the items. MoreHelper fills it with setData (first
 * page) and addData (later pages); hasMore decides the footer: FOOTER_LOADING (a
 * {@link MoreRecyclerView} asks for the next page when it shows) or FOOTER_NO_MORE. After a failed
 * page set FOOTER_FAIL: a tap on the footer asks again. An empty list has no footer.
 */
public abstract class BaseMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int FOOTER_NONE = 0;
    public static final int FOOTER_LOADING = 1;
    public static final int FOOTER_NO_MORE = 2;
    public static final int FOOTER_FAIL = 3;
    private static final int TYPE_FOOTER = -1001;

    protected List mList = new ArrayList();
    private int mFooter = FOOTER_NONE;
    boolean mLoadingMore;
    MoreRecyclerView mRecyclerView;

    /**
     * Items all report view type 0, so this receives 0 unless a subclass overrides
     * getItemViewType.
     */
    protected abstract RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType);

    protected abstract void onBindHolder(RecyclerView.ViewHolder holder, int position);

    public void setData(List list, boolean hasMore) {
        // Clearing first and then reusing addData means an empty or null first page leaves
        // FOOTER_NONE.
        mList.clear();
        addData(list, hasMore);
    }

    @SuppressWarnings("unchecked")
    public void addData(List list, boolean hasMore) {
        if (list != null) mList.addAll(list);
        // For example, 20 items with hasMore true show the loading footer, while 0 items show no
        // footer whatever hasMore says.
        setFooterState(mList.isEmpty() ? FOOTER_NONE : hasMore ? FOOTER_LOADING : FOOTER_NO_MORE);
    }

    public void setFooterState(int state) {
        mFooter = state;
        mLoadingMore = false;
        notifyDataSetChanged();
    }

    public int getFooterState() {
        return mFooter;
    }

    @Override
    public int getItemCount() {
        // The footer adds one row unless the state is FOOTER_NONE: 20 items with a footer give 21
        // rows.
        return mList.size() + (mFooter == FOOTER_NONE ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The row just past the last item is the footer; with FOOTER_NONE that position is never
        // requested.
        return position == mList.size() ? TYPE_FOOTER : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType != TYPE_FOOTER) return onCreateHolder(parent, viewType);
        TextView footer = new TextView(parent.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, 24, 0, 24);
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry happens only from the failed state and only once the list view is
                // attached; the footer switches to loading before the request, so a second tap
                // does nothing.
                if (mFooter == FOOTER_FAIL && mRecyclerView != null) {
                    setFooterState(FOOTER_LOADING);
                    mRecyclerView.loadMore();
                }
            }
        });
        return new RecyclerView.ViewHolder(footer) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) != TYPE_FOOTER) {
            onBindHolder(holder, position);
            return;
        }
        ((TextView) holder.itemView).setText(mFooter == FOOTER_LOADING ? R.string.lib_more_loading
                : mFooter == FOOTER_FAIL ? R.string.lib_load_fail : R.string.lib_more_no_more);
    }
}
