/*
 * Shows a read-only list of waypoints, each with a label for its role (origin, destination or via
 * point), its address, contact name and phone. It holds the list it is constructed with and has no
 * setter, click handling or change notification of its own.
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

public class Way2Adapter extends RecyclerView.Adapter {

    private List<WayPoint> mList = new ArrayList<>();

    /**
     * Keeps the caller's list itself, not a copy, so it must be non-null. The caller has to notify
     * the adapter after changing that list.
     */
    public Way2Adapter(List<WayPoint> origins) {
        mList = origins;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_way, parent, false);
        return new Way2Holder(view) ;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Way2Holder h = (Way2Holder) holder;
        WayPoint way = mList.get(position);
        // The role comes from the position. With three waypoints, 0 is the origin, 2 is the
        // destination and 1 is a via point. A single waypoint gets the origin label, because
        // position 0 is tested first.
        if (position == 0) {
            h.tvPlace.setText("始发地：" + way.address);
        } else if (position == mList.size() - 1) {
            h.tvPlace.setText("目的地：" + way.address);
        }else {
            h.tvPlace.setText("途径地：" + way.address);
        }
        h.tvName.setText(way.contacts);
        h.tvPhone.setText(way.phone);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class Way2Holder extends RecyclerView.ViewHolder {
        private TextView tvPlace;
        private TextView tvName;
        private TextView tvPhone;

        Way2Holder(View view) {
            super(view);
            tvPlace = (TextView) view.findViewById(R.id.tv_way_place);
            tvPhone = (TextView) view.findViewById(R.id.phone);
            tvName = (TextView) view.findViewById(R.id.name);
        }
    }
}
