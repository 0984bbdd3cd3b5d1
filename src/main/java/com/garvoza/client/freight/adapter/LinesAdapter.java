/*
 * Shows saved freight routes in swipeable rows, each with the route's name and its first waypoint
 * as the origin. setData replaces the whole list and redraws. The adapter never changes its own
 * list on delete: the row-body click and the delete icon both pass the bound ItemLine to the
 * single OnUsualSiteListener set through setOnLineListener, which has to handle the removal.
 */
package com.garvoza.client.freight.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.ItemLine;
import com.garvoza.client.lib.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class LinesAdapter extends RecyclerView.Adapter {

    private List<ItemLine> mList = new ArrayList<>();

    /**
     * Only non-empty data replaces the list, so null or an empty list leaves the old rows on
     * screen and triggers no redraw.
     */
    public void setData(List<ItemLine> data) {
        if (data != null && !data.isEmpty()) {
            mList.clear();
            mList.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hy_item_line, parent, false);
        return new LineHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder h, int position) {
        final LineHolder holder = (LineHolder) h;
        final ItemLine line = mList.get(position);
        holder.tvName.setText(line.addressName);
        // The first waypoint is shown as the origin; a line without waypoints shows no detail.
        if (line.waypoints != null && line.waypoints.size() != 0) {
            holder.tvDetail.setText("始发地：" + line.waypoints.get(0).address);
        } else {
            holder.tvDetail.setText("");
        }

        // The swipe menu is closed before the deletion is reported, and the adapter's own list is
        // left as it is. The line captured here is the item bound at this point, so each click
        // reports the row it was bound to.
        holder.imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.swipeView.quickClose();
                if (listener != null) listener.onDelete(line);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)listener.onClick(line);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The row's root view has to be a SwipeMenuLayout, because the constructor casts it to one.
     * The itemView field hides RecyclerView.ViewHolder.itemView and points at the R.id.item child,
     * so row clicks are set on that child and not on the whole swipe layout.
     */
    private class LineHolder extends RecyclerView.ViewHolder {
        TextView tvDetail;
        TextView tvName;
        ImageView imvDelete;
        SwipeMenuLayout swipeView;
        View itemView;

        LineHolder(View v) {
            super(v);
            swipeView = (SwipeMenuLayout) v;
            tvDetail = (TextView) v.findViewById(R.id.tv_add);
            tvName = (TextView) v.findViewById(R.id.tv_name);
            imvDelete = (ImageView) v.findViewById(R.id.imv_delete);
            itemView = v.findViewById(R.id.item);
        }
    }

    /**
     * This may stay null, and both click handlers check it before use.
     */
    private OnUsualSiteListener listener;

    public void setOnLineListener(OnUsualSiteListener listener) {
        this.listener = listener;
    }

    public interface OnUsualSiteListener {
        void onDelete(ItemLine line);
        void onClick(ItemLine line);
    }
}
