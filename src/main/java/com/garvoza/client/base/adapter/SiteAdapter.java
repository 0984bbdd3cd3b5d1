/*
 * Lists Site entries with their name and address and reports the tapped Site to an optional
 * listener. The rows change only through setData, which replaces them, and clearData, which
 * empties them; each call that changes them refreshes the whole list.
 */
package com.garvoza.client.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.Site;

import java.util.ArrayList;
import java.util.List;

public class SiteAdapter extends RecyclerView.Adapter {
    private List<Site> mList = new ArrayList<>();

    private OnSiteClickListener listener;

    public void setData(List<Site> sites) {
        // A null or empty list is ignored and the current rows stay shown, with no refresh; call
        // clearData to empty the list.
        if (null != sites && !sites.isEmpty()) {
            mList.clear();
            mList.addAll(sites);
            notifyDataSetChanged();
        }
    }

    public void clearData() {
        mList.clear();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_site, parent, false);
        return new SiteHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SiteHolder siteHolder = (SiteHolder) holder;
        final Site site = mList.get(position);
        siteHolder.tvName.setText(site.name);
        siteHolder.tvAdd.setText(site.address);
        // Set anew on each bind so a recycled holder reports the Site it now shows; the listener
        // field is checked only when the row is tapped, so it can be set at any time.
        siteHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onSiteClick(site);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class SiteHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvAdd;

        /**
         * Keeps the inflated row root; clicks are attached to it in onBindViewHolder.
         */
        View itemView;

        SiteHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            itemView = v;
            tvName = v.findViewById(R.id.tv_name);
            tvAdd = v.findViewById(R.id.tv_add);
        }
    }

    public void setOnSiteClickListener(OnSiteClickListener listener) {
        this.listener = listener;
    }

    public interface OnSiteClickListener {
        void onSiteClick(Site site);
    }
}
