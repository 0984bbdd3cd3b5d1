/*
 * Lists rental stores with name, address, distance text and an image loaded through Glide. setData
 * replaces the whole list, and a null or empty list clears it. Tapping a row passes that row's
 * RentStore to the OnStoreClickListener, if one is set.
 */
package com.garvoza.client.rentcar.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.entry.RentStore;

import java.util.ArrayList;
import java.util.List;

public class StoreAdapter extends RecyclerView.Adapter {

    private List<RentStore> mList = new ArrayList<>();
    /**
     * The context given to the constructor, used for every Glide image load.
     */
    private Context mContext;
    private OnStoreClickListener listener;

    public StoreAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is cleared first, so a null or empty argument empties the adapter and still
     * refreshes.
     */
    public void setData(List<RentStore> list) {
        mList.clear();
        if (list != null && !list.isEmpty()) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_item_store, parent, false);
        return new StoreHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StoreHolder viewHolder = (StoreHolder) holder;
        final RentStore data = mList.get(position);
        viewHolder.storeName.setText(data.shopName);
        viewHolder.storeAddress.setText(data.address);
        // Shows distanceStr as it is, with no formatting here.
        viewHolder.storeDistance.setText(data.distanceStr);

        // A new listener is set on every bind, so a reused row reports the store it now shows.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onStoreClick(data);
                }
            }
        });

        // Loaded with no placeholder and no fade-in animation.
        Glide.with(mContext).load(data.image).dontAnimate().into(viewHolder.imvStore);
    }

    public void setOnStoreClickListener(OnStoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    private class StoreHolder extends RecyclerView.ViewHolder {
        ImageView imvStore;
        TextView storeName;
        TextView storeAddress;
        TextView storeDistance;
        /**
         * Hides the public itemView field of the base ViewHolder; both refer to the same row view.
         */
        View itemView;

        StoreHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            imvStore = (ImageView) itemView.findViewById(R.id.imv_store);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            storeAddress = (TextView) itemView.findViewById(R.id.store_address);
            storeDistance = (TextView) itemView.findViewById(R.id.store_distance);
        }
    }


    public interface OnStoreClickListener {
        /**
         * Receives the store whose row was tapped.
         */
        void onStoreClick(RentStore data);
    }

}
