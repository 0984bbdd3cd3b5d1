/*
 * Shows a list of GroupInfo entries as single text rows and reports the tapped row's content
 * string to an optional listener. setData replaces the backing list and refreshes the whole view.
 * onBindViewHolder fills each recycled row from that list and wires the row's click to whatever
 * listener is set at that moment.
 */
package com.garvoza.client.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.view.decoration.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class CityNameAdapter extends RecyclerView.Adapter {
    private List<GroupInfo> mList = new ArrayList<>();

    private OnCityClickListener listener;

    /**
     * Always clears first, so a null or empty list empties the adapter rather than keeping the old
     * rows.
     */
    public void setData(List<GroupInfo> list) {
        mList.clear();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city_name, parent, false);
        return new NameHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupInfo info = mList.get(position);
        NameHolder nameHolder = (NameHolder) holder;
        nameHolder.name.setText(info.content);
        // A new click listener is set on every bind, so a recycled row reports its current entry
        // and not the one it showed before.
        nameHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so it may be set or replaced after rows are
                // bound.
                if (null != listener) {
                    listener.onCityClick(info.content);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == mList ? 0 : mList.size();
    }

    private class NameHolder extends RecyclerView.ViewHolder {
        private TextView name;
        private View itemView;

        NameHolder(View v) {
            super(v);
            name = v.findViewById(R.id.item_city_name);
            itemView = v;
        }
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnCityClickListener {
        void onCityClick(String cityName);
    }
}
