/*
 * Shows the address of each waypoint in a fixed list. The data is copied once, when the adapter is
 * constructed, and nothing afterwards adds, removes or reacts to clicks, so a new list needs a new
 * adapter.
 */
package com.garvoza.client.freight.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.WayPoint;

import java.util.ArrayList;
import java.util.List;

public class WayPointAdapter extends RecyclerView.Adapter {

    private List<WayPoint> mList = new ArrayList<>();

    /**
     * Copies the elements into its own list, so later changes to the caller's list are not shown.
     * Null or an empty list gives zero rows.
     */
    public WayPointAdapter(List<WayPoint> data) {
        if (data != null && !data.isEmpty()) mList.addAll(data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_way_point, parent, false);
        return new WPHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WayPoint data = mList.get(position);
        WPHolder wp = (WPHolder) holder;
        wp.tvAddr.setText(data.address);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class WPHolder extends RecyclerView.ViewHolder {
        private TextView tvAddr;

        WPHolder(View v) {
            super(v);
            tvAddr = (TextView) v.findViewById(R.id.tv_addr);
        }
    }
}
