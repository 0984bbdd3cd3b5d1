/*
 * Shows oil grades as a single-choice list. Each OilData row shows its grade number, its price
 * formatted as "0.00", and a discount tag that appears only when straightDown is non-empty. A row
 * click moves the selected flag to that row and redraws every row, then passes the bound item to
 * the listener. The redraw therefore happens before the listener runs, the reverse of the order in
 * the coupon and filter adapters.
 */
package com.garvoza.client.gasstation.adapter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.entry.OilData;
import com.garvoza.client.lib.utils.CommonUtil;

import java.util.List;

public class OilAdapter extends RecyclerView.Adapter {

    private List<OilData> listData;
    private OnPriceClickListener listener;

    public void setListData(List<OilData> listData) {
        // A null list is ignored, and the old data stays.
        if (listData == null) {
            return;
        }
        this.listData = listData;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_oil_price, parent, false);
        return new FiltrateHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Leaves the row unbound if the list is empty when RecyclerView asks for a bind.
        if (listData == null || listData.isEmpty()) {
            return;
        }
        final OilData data = listData.get(position);

        FiltrateHolder _holder = (FiltrateHolder) holder;
        //选中的显示勾勾
        if (data.selected) {
            // The check mark is the only selection cue here, and the text color is never changed.
            _holder.imvSelect.setVisibility(View.VISIBLE);
        } else {
            _holder.imvSelect.setVisibility(View.GONE);
        }

        _holder.oilNo.setText(data.gasNum);
        _holder.oilPrice.setText(CommonUtil.d2s(data.price, "0.00"));
        if (TextUtils.isEmpty(data.straightDown)) {
            // INVISIBLE keeps the tag's layout space, unlike GONE, so the row layout does not
            // shift when a grade has no discount.
            _holder.gasDiscount.setVisibility(View.INVISIBLE);
        } else {
            _holder.gasDiscount.setVisibility(View.VISIBLE);
            _holder.gasDiscount.setText(data.straightDown);
        }

        _holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time; -1 or a value past the list size means the row
                // no longer maps to an item, so the click is dropped.
                if (holder.getAdapterPosition() < 0
                        || listData == null || holder.getAdapterPosition() >= listData.size()) {
                    return;
                }

                //选中操作
                selected(holder.getAdapterPosition());

                // Redraws before notifying, so the listener runs with the new check mark already
                // requested.
                notifyDataSetChanged();

                //其他操作
                if (listener != null) {
                    // Passes the OilData captured at bind time.
                    listener.onPriceClick(data);
                }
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
        // All flags are cleared first, so only the clicked grade stays selected.
        for (OilData data : listData) {
            data.selected = false;
        }
        listData.get(position).selected = true;
    }

    public void setListener(OnPriceClickListener listener) {
        this.listener = listener;
    }

    private class FiltrateHolder extends RecyclerView.ViewHolder {

        ImageView imvSelect;
        TextView oilNo;
        TextView oilPrice;
        TextView gasDiscount;
        View view;

        FiltrateHolder(View itemView) {
            super(itemView);

            imvSelect = (ImageView) itemView.findViewById(R.id.imv_select);
            view = itemView;
            oilNo = itemView.findViewById(R.id.oil_no);
            oilPrice =itemView.findViewById(R.id.oil_price);
            gasDiscount =itemView.findViewById(R.id.gas_discount);
        }
    }

    public interface OnPriceClickListener {
        void onPriceClick(OilData oil);
    }
}
