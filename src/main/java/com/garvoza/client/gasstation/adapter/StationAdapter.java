/*
 * Builds gas station rows from the inherited mList and forwards row taps to one optional listener.
 * onCreateHolder inflates a row and caches its four text views in a holder. onBindHolder casts the
 * item at a position to GasStation, fills the texts and sets the tap handler.
 */
package com.garvoza.client.gasstation.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.entry.GasStation;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;

/**
 * Station rows: name, discount badge, distance and address, first fuel price.
 */
public class StationAdapter extends BaseMoreAdapter {

    private OnStationClickListener listener;

    /**
     * Replaces any earlier listener; null turns taps into no-ops.
     */
    public void setOnStationClickListener(OnStationClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas_station, parent, false);
        return new StationHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        StationHolder h = (StationHolder) holder;
        // Every mList entry must be a GasStation, or this cast throws.
        final GasStation station = (GasStation) mList.get(position);
        h.name.setText(station.name);
        // GONE rather than INVISIBLE, so a row without the badge leaves no gap.
        h.privilege.setVisibility(station.privilege ? View.VISIBLE : View.GONE);
        h.address.setText(station.distanceStr + "  " + station.address);
        // Only the first price is shown; a null or empty list clears the text so a recycled row
        // keeps no old price.
        if (station.priceList != null && !station.priceList.isEmpty()) {
            GasStation.Price price = station.priceList.get(0);
            h.price.setText(price.gasNum + "#  ¥" + CommonUtil.d2s(price.price, "0.00"));
        } else {
            h.price.setText("");
        }
        // The listener field is read at tap time, so setting it after binding still takes effect.
        h.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onStationClick(station);
            }
        });
    }

    private class StationHolder extends RecyclerView.ViewHolder {

        TextView name, privilege, address, price;

        StationHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.station_name);
            privilege = itemView.findViewById(R.id.privilege);
            address = itemView.findViewById(R.id.address);
            price = itemView.findViewById(R.id.price);
        }
    }

    public interface OnStationClickListener {
        void onStationClick(GasStation gasStation);
    }
}
