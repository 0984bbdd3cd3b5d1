/*
 * Holds the editable list of waypoints used while building a route. addWay appends, setWays
 * replaces, and getData exposes the live backing list. Rows show the address, and the phone only
 * when there is one. A row tap reports that waypoint. The delete icon removes the entry from this
 * adapter's own list and then calls onRemoveWay, so the owner learns of the change afterwards and
 * can read the new state through getData.
 */
package com.garvoza.client.freight.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class WayAdapter extends RecyclerView.Adapter {

    private List<WayPoint> mList = new ArrayList<>();

    /**
     * Null is ignored and duplicates are kept. The whole list is redrawn, not just the new row.
     */
    public void addWay(WayPoint way) {
        if (way != null) {
            mList.add(way);
            notifyDataSetChanged();
        }
    }

    /**
     * The list is always cleared first, so null or an empty list leaves zero rows.
     */
    public void setWays(List<WayPoint> waypoints) {
        mList.clear();
        if (waypoints != null && !waypoints.isEmpty()) mList.addAll(waypoints);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself. Anyone who changes it directly must call
     * notifyDataSetChanged.
     */
    public List<WayPoint> getData() {
        return mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_pathway, parent, false);
        return new WayHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        final WayHolder holder = (WayHolder) h;

        final WayPoint way = mList.get(position);
        holder.tvStart.setText(way.address);
        // The phone view is set back to VISIBLE in the other branch, because a recycled holder may
        // have been hidden for an earlier item with no phone.
        if (TextUtils.isEmpty(way.phone)) {
            holder.tvPhone.setVisibility(View.GONE);
        } else {
            holder.tvPhone.setVisibility(View.VISIBLE);
            holder.tvPhone.setText(way.phone);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) listener.onWayClick(way);
            }
        });

        holder.imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.swipeView.quickClose();
                // The position is read at click time, not taken from the bind-time parameter,
                // because earlier removals shift the items. NO_POSITION means the holder is not
                // currently mapped to an item, so the click is dropped.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                mList.remove(pos);
                notifyDataSetChanged();
                if (listener != null) listener.onRemoveWay();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * ButterKnife.bind runs first, but every field is then assigned with findViewById. The root is
     * cast to SwipeMenuLayout. The itemView field hides the base one and refers to the R.id.rl_way
     * child, which receives row clicks.
     */
    private class WayHolder extends RecyclerView.ViewHolder {
        private TextView tvStart;
        private TextView tvPhone;
        private ImageView imvDelete;
        private SwipeMenuLayout swipeView;
        private View itemView;

        WayHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            swipeView = (SwipeMenuLayout) v;
            itemView = v.findViewById(R.id.rl_way);
            imvDelete = (ImageView) v.findViewById(R.id.imv_delete);
            tvStart = (TextView) v.findViewById(R.id.start_place);
            tvPhone = (TextView) v.findViewById(R.id.start_phone);
        }
    }

    private OnWayClickListener listener;

    public interface OnWayClickListener {
        void onRemoveWay();
        void onWayClick(WayPoint way);
    }

    public void setOnWayClick(OnWayClickListener listener) {
        this.listener = listener;
    }

}
