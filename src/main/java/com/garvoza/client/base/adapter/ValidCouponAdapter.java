/*
 * Shows the coupons in the list given to the constructor, each with its validity period, its value
 * and a selected or unselected dot, and reports the tapped row's position to an optional listener.
 * The list is kept by reference and the adapter never writes to it. Selection therefore comes from
 * each coupon's selected flag as set elsewhere, and a changed flag shows only after the caller
 * asks for a rebind.
 */
package com.garvoza.client.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.Coupon2;
import com.garvoza.client.lib.utils.CommonUtil;

import java.util.List;

public class ValidCouponAdapter extends RecyclerView.Adapter {
    private List<Coupon2> coupon2s;

    private CouponClickListener listener;


    public ValidCouponAdapter(List<Coupon2> coupon2s) {
        this.coupon2s = coupon2s;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupon_select, parent, false);
        return new ValidCouponHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final ValidCouponHolder couponHolder = (ValidCouponHolder) holder;
        final Coupon2 coupon = coupon2s.get(position);
        long start = coupon.startTime;
        long end = coupon.endTime;
        // An endTime of 0 means no end is shown: the text names only the start date instead of a
        // start-to-end range.
        if (end == 0) {
            String startDate = CommonUtil.dateFormat(start, "yyyy.MM.dd");
            couponHolder.validity.setText("从" + startDate + "开始");
        } else {
            String startDate = CommonUtil.dateFormat(start, "yyyy.MM.dd");
            String endDate = CommonUtil.dateFormat(end, "yyyy.MM.dd");
            couponHolder.validity.setText("有效时间(" + startDate + "-" + endDate + ")");
        }
        // couponType 0 is treated as a discount, so a couponDiscount of 8 shows as 8折; any other
        // type shows couponMoney, so 10 shows as 10元.
        if (coupon.couponType == 0) {
            couponHolder.money.setText(coupon.couponDiscount + "折");
        } else {
            couponHolder.money.setText(coupon.couponMoney + "元");
        }
        if (coupon.selected) {
            couponHolder.dot.setImageResource(R.mipmap.coupon_onclick);
        } else {
            couponHolder.dot.setImageResource(R.mipmap.coupon_unclick);
        }

        couponHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // getAdapterPosition is read at click time rather than capturing position, so
                    // the reported index follows later inserts or removals; it can be NO_POSITION
                    // (-1) while a layout update is pending.
                    listener.onCouponClick(couponHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return null == coupon2s ? 0 : coupon2s.size();
    }


    private class ValidCouponHolder extends RecyclerView.ViewHolder {
        TextView validity;
        TextView money;
        ImageView dot;
        View itemView;

        ValidCouponHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            dot = itemView.findViewById(R.id.q3);
            validity = itemView.findViewById(R.id.validity);
            money = itemView.findViewById(R.id.coupon_money);
        }
    }

    public void setCouponClickListener(CouponClickListener listener) {
        this.listener = listener;
    }

    public interface CouponClickListener {
        void onCouponClick(int position);
    }
}
