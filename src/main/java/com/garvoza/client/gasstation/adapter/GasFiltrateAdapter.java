/*
 * Shows filter options as a single-choice list. Each FiltrateData row displays its name, with a
 * check mark and orange text when its selected field is set. A row click moves the selected flag
 * to that row, passes the bound item to the listener, then redraws every row. The selection is
 * kept in the FiltrateData objects themselves, so the owner of the list sees the same flags.
 */
package com.garvoza.client.gasstation.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.entry.FiltrateData;

import java.util.List;

public class GasFiltrateAdapter extends RecyclerView.Adapter {

    private List<FiltrateData> listData;
    private OnFiltrateClickListener listener;

    public void setListData(List<FiltrateData> listData) {
        // A null list is ignored, and the previous data stays on screen.
        if (listData == null) {
            return;
        }
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas_filtrate, parent, false);
        return new FiltrateHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Also guards a bind that arrives after the list has become empty.
        if (listData == null || listData.isEmpty()) {
            return;
        }
        final FiltrateData data = listData.get(position);

        FiltrateHolder _holder = (FiltrateHolder) holder;
        _holder.tvName.setText(data.name);

        //选中的显示勾勾
        if (data.selected) {
            _holder.imvSelect.setVisibility(View.VISIBLE);
            _holder.tvName.setTextColor(Color.rgb(253, 95, 18));
        } else {
            _holder.imvSelect.setVisibility(View.GONE);
            // Unselected text is black at alpha 148 of 255; selected text is orange rgb(253, 95,
            // 18).
            _holder.tvName.setTextColor(Color.argb(148, 0, 0, 0));
        }

        _holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the holder's current adapter position; -1 or an index beyond the list size
                // means the row is stale, so the click does nothing.
                if (holder.getAdapterPosition() < 0
                        || listData == null || holder.getAdapterPosition() >= listData.size()) {
                    return;
                }

                //选中操作
                selected(holder.getAdapterPosition());

                //其他操作
                if (listener != null) {
                    // The listener runs before the redraw below and gets the item captured when
                    // the row was bound.
                    listener.onFiltrateClick(data);
                }

                // Redrawing all rows clears the check mark on whichever row was selected before.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return listData == null ? 0 : listData.size();
    }

    private void selected(int position) {
        if (listData == null) {
            return;
        }
        // Resets every flag, then sets only the clicked one, so the list ends with a single
        // selection.
        for (FiltrateData data : listData) {
            data.selected = false;
        }
        listData.get(position).selected = true;
    }

    public void setListener(OnFiltrateClickListener listener) {
        this.listener = listener;
    }

    private class FiltrateHolder extends RecyclerView.ViewHolder {

        TextView tvName;
        ImageView imvSelect;
        View view;

        FiltrateHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            imvSelect = (ImageView) itemView.findViewById(R.id.imv_select);
            view = itemView;
        }
    }

    public interface OnFiltrateClickListener {
        void onFiltrateClick(FiltrateData filtrate);
    }
}
