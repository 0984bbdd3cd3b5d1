/*
 * Wraps a horizontal RecyclerView with a snap helper so it pages one item at a time, each page a
 * full-size, centre-cropped image view. mData is used only for the item count; the listener's
 * switchBanner fills in the image each time a page is bound, so the listener must look up its own
 * data by position. Setting the data or the listener rebinds every page.
 */
package com.garvoza.client.lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * A horizontal pager of images, one page per data item. The listener loads each page's image when
 * the page is bound.
 */
public class RecyclerViewBanner extends FrameLayout {

    public interface OnSwitchRvBannerListener {
        void switchBanner(int position, AppCompatImageView iv);
    }

    private final List<Object> mData = new ArrayList<>();
    private final RecyclerView mRecyclerView;
    private OnSwitchRvBannerListener mListener;

    public RecyclerViewBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // PagerSnapHelper settles each fling on a single page instead of scrolling freely.
        new PagerSnapHelper().attachToRecyclerView(mRecyclerView);
        mRecyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                AppCompatImageView iv = new AppCompatImageView(parent.getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
                // image view.
                return new RecyclerView.ViewHolder(iv) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                // Recycled views are rebound here, so the listener has to set the image on every
                // bind, not once per view.
                if (mListener != null) mListener.switchBanner(position, (AppCompatImageView) holder.itemView);
            }

            @Override
            public int getItemCount() {
                return mData.size();
            }
        });
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRvBannerData(List<?> data) {
        mData.clear();
        if (data != null) mData.addAll(data);
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }

    public void setOnSwitchRvBannerListener(OnSwitchRvBannerListener listener) {
        mListener = listener;
        // Rebinding when the listener changes loads images for pages that were bound before any
        // listener was set.
        mRecyclerView.getAdapter().notifyDataSetChanged();
    }
}
