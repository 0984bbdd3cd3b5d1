/*
 * Lists saved addresses in swipeable rows, each with an address, a detail line and a delete button
 * revealed by swiping. Tapping the delete button closes the swipe menu and reports onDelete;
 * tapping the row content reports onClick, both with the AddressInfo bound to that row. The
 * adapter never removes rows itself; setData is the only way to change them.
 */
package com.garvoza.client.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.AddressInfo;
import com.garvoza.client.lib.widget.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

public class UsualSiteAdapter extends RecyclerView.Adapter{
    private List<AddressInfo> mList = new ArrayList<>();

    private OnUsualSiteListener listener;

    public void setData(List<AddressInfo> addressInfos){
        // Null or empty input is ignored, leaving the previous rows in place without a refresh.
        if(null != addressInfos && !addressInfos.isEmpty()){
            mList.clear();
            mList.addAll(addressInfos);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_usual_site, parent, false);
        return new UsualSiteHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UsualSiteHolder viewHolder = (UsualSiteHolder) holder;
        final AddressInfo info = mList.get(position);
        viewHolder.tvName.setText(info.address);
        viewHolder.tvDetail.setText(info.addressDetail);
        viewHolder.imvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The swipe menu is closed at once before the listener runs, so the row is not
                // left open when the holder is reused for another address.
                viewHolder.swipeView.quickClose();
                if(null != listener){
                    listener.onDelete(info);
                }
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(null != listener){
                    listener.onClick(info);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class UsualSiteHolder extends RecyclerView.ViewHolder{
        SwipeMenuLayout swipeView;
        TextView tvName;
        TextView tvDetail;
        ImageView imvDelete;
        View itemView;
        /**
         * The inflated root must be a SwipeMenuLayout, or the cast below throws
         * ClassCastException.
         */
        UsualSiteHolder(View itemView) {
            super(itemView);
            swipeView = (SwipeMenuLayout) itemView;
            tvDetail = itemView.findViewById(R.id.tv_add);
            tvName = itemView.findViewById(R.id.tv_name);
            imvDelete = itemView.findViewById(R.id.imv_delete);
            // This field hides ViewHolder.itemView and points at the child with id item, so row
            // taps land on the content area rather than on the whole swipe layout.
            this.itemView = itemView.findViewById(R.id.item);
        }
    }

    public void setOnUsualSiteListener(OnUsualSiteListener listener){
        this.listener = listener;
    }


    public interface OnUsualSiteListener{
        void onDelete(AddressInfo info);
        void onClick(AddressInfo info);
    }
}
