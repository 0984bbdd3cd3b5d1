/*
 * Shows a single-choice list of RentScreen options, drawing a checked or unchecked icon from each
 * item's isChecked flag. setData replaces the items and checks the one equal to the passed
 * selection. lastPosition holds the index of the checked item. A tap on an unchecked row unchecks
 * the item at lastPosition, checks the tapped one, informs the listener and redraws the list.
 */
package com.garvoza.client.rentcar.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.entry.RentScreen;

import java.util.ArrayList;
import java.util.List;

public class SelectAdapter extends RecyclerView.Adapter {

    private List<RentScreen> mList = new ArrayList<>();
    /**
     * Index of the checked item, or -1 when none is checked.
     */
    private int lastPosition = -1;
    private OnScreenClickListener listener;


    /**
     * A null or empty list returns early and leaves the previous items and selection in place.
     */
    public void setData(List<RentScreen> list, RentScreen selected) {
        if (list == null || list.isEmpty()) {
            return;
        }
        mList.clear();
        mList.addAll(list);

        if (selected == null)  //第一次进来
            lastPosition = -1;
        else
            lastPosition = mList.indexOf(selected);

        if (lastPosition >= 0 && lastPosition < mList.size()) {
            mList.get(lastPosition).isChecked = true;  //有选中的
        }

        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_item_select, parent, false);
        return new SelectHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SelectHolder viewHolder = (SelectHolder) holder;
        final RentScreen data = mList.get(position);
        viewHolder.selectName.setText(data.contentName);
        // The check icon is chosen from the item's flag, so it follows the data rather than the
        // reused view.
        if (data.isChecked) {
            viewHolder.selectGou.setImageResource(R.mipmap.rent_selected);
        } else {
            viewHolder.selectGou.setImageResource(R.mipmap.rent_select);
        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already checked does nothing and sends no callback.
                if (data.isChecked) {
                    return;
                }
                // Clears the previous choice so only one item stays checked.
                if (lastPosition >= 0) {
                    RentScreen lastScreen = mList.get(lastPosition);
                    lastScreen.isChecked = false;
                }
                // Uses the holder's current adapter position rather than the position captured at
                // bind time.
                lastPosition = viewHolder.getAdapterPosition();
                data.isChecked = true;
                if (listener != null) {
                    listener.onScreenClick(data);
                }
                // A full refresh so both the old and the new row redraw their icons.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnScreenClickListener(OnScreenClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class SelectHolder extends RecyclerView.ViewHolder {

        private TextView selectName;
        /**
         * The icon that shows whether this option is checked.
         */
        private ImageView selectGou;
        private View itemView;

        public SelectHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            selectName = (TextView) itemView.findViewById(R.id.select_name);
            selectGou = (ImageView) itemView.findViewById(R.id.select_gou);
        }
    }


    public interface OnScreenClickListener {
        /**
         * Called with the newly checked item, only when the choice changes.
         */
        void onScreenClick(RentScreen data);
    }

}
