/*
 * Shows coupons as a single-choice list. setListData installs the list. onBindViewHolder renders
 * each Coupon2 as a discount label or a cash label, with a check mark and orange text on the
 * selected one. A row click moves the selected flag to that row, reports the coupon to the
 * listener and redraws every row. Selection is stored in each Coupon2's own selected field, so it
 * is shared with whoever owns the list passed in.
 */
package com.garvoza.client.gasstation.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.gasstation.R;
import com.garvoza.client.lib.utils.CommonUtil;

import java.util.List;

public class GasCouponAdapter extends RecyclerView.Adapter {

    private List<Coupon2> listData;
    private OnGasCouponClickListener listener;
    /**
     * Suffix for discount coupons, read from gas_price; it stays null if the constructor receives
     * a null context.
     */
    private String zhe;
    /**
     * Suffix for cash coupons, read from gas_price2; it is also null when the context is null.
     */
    private String xianJing;

    public GasCouponAdapter(Context context) {
        if (context != null) {
            zhe = context.getString(R.string.gas_price);
            xianJing = context.getString(R.string.gas_price2);
        }
    }

    public void setListData(List<Coupon2> listData) {
        // A null list is ignored, and the previous list and display are kept.
        if (listData == null) {
            return;
        }
        this.listData = listData;
        notifyDataSetChanged();
    }

    public boolean isEmpty() {
        // Returns true both before any list is set and when the list is empty.
        return listData == null || listData.isEmpty();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_gas_filtrate, parent, false);
        return new FiltrateHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (listData == null || listData.isEmpty()) {
            return;
        }
        final Coupon2 data = listData.get(position);

        FiltrateHolder _holder = (FiltrateHolder) holder;

        // Type 0 shows the formatted couponDiscount plus zhe; type 1 shows couponMoney truncated
        // to int plus xianJing, so 5.9 shows as "5" followed by the suffix.
        if (data.couponType == 0) { //折扣券
            _holder.tvName.setText(CommonUtil.d2s(data.couponDiscount) + zhe);
        } else if (data.couponType == 1) { //现金券
            _holder.tvName.setText((int) data.couponMoney + xianJing);
        } else {
            // For any other type, binding stops here. The row keeps whatever text, colors, check
            // mark and click listener its holder's previous binding set.
            return;
        }

        //选中的显示勾勾
        if (data.selected) {
            _holder.imvSelect.setVisibility(View.VISIBLE);
            // Selected rows use orange rgb(253, 95, 18); unselected rows use black at alpha 148 of
            // 255.
            _holder.tvName.setTextColor(Color.rgb(253, 95, 18));
        } else {
            _holder.imvSelect.setVisibility(View.GONE);
            _holder.tvName.setTextColor(Color.argb(148, 0, 0, 0));
        }

        _holder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, because rows may have moved since binding.
                // RecyclerView's NO_POSITION (-1), or an index past the end of the list, drops the
                // click.
                if (holder.getAdapterPosition() < 0
                        || listData == null || holder.getAdapterPosition() >= listData.size()) {
                    return;
                }

                //选中操作
                selected(holder.getAdapterPosition());

                //其他操作
                if (listener != null) {
                    // data is the coupon captured at bind time, not necessarily the one now at the
                    // clicked position.
                    listener.onGasCouponClick(data);
                }

                // A full refresh is needed so that the previously checked row loses its check
                // mark, not only the clicked row.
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
        // All flags are cleared before one is set, so exactly one coupon is selected after each
        // click.
        for (Coupon2 data : listData) {
            data.selected = false;
        }
        listData.get(position).selected = true;
    }

    public void setListener(OnGasCouponClickListener listener) {
        this.listener = listener;
    }

    private class FiltrateHolder extends RecyclerView.ViewHolder {

        private ImageView imvSelect;
        private TextView tvName;
        private View view;

        FiltrateHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            imvSelect = (ImageView) itemView.findViewById(R.id.imv_select);
            view = itemView;
        }
    }

    public interface OnGasCouponClickListener {
        void onGasCouponClick(Coupon2 data);
    }
}
