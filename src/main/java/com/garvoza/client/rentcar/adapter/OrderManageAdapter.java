/*
 * Renders rental order rows for a paged list built on BaseMoreAdapter, which supplies mList and
 * calls onCreateHolder and onBindHolder. Each row shows the order number, a status label from
 * getStatus, the pick-up (bookTime) and return (rentTime) date, weekday and time, and the rental
 * length from RentUtils.getPassDay. It also shows both addresses and the car's name, specs and
 * first photo through Glide. Order times are seconds and are multiplied by 1000L before
 * formatting. The pay button opens PayRentActivity with the order id, and a row tap passes the
 * order to OnClickRentOrderListener.
 */
package com.garvoza.client.rentcar.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.activity.PayRentActivity;
import com.garvoza.client.rentcar.entry.RentOrder;
import com.garvoza.client.rentcar.utils.RentUtils;

public class OrderManageAdapter extends BaseMoreAdapter {

    /**
     * Used for Glide loads, for RentUtils.getPassDay and for starting PayRentActivity.
     */
    private Context mContext;
    private OnClickRentOrderListener listener;

    public OrderManageAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rent_item_manage, parent, false);
        return new ManageHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        ManageHolder mHolder = (ManageHolder) holder;
        // mList is expected to hold RentOrder objects; any other element type throws
        // ClassCastException here.
        final RentOrder rentOrder = (RentOrder) mList.get(position);
        mHolder.tvOrderId.setText("订单号:" + rentOrder.orderNo);
        mHolder.tvStatus.setText(getStatus(rentOrder));
        // The pay area is visible only for status 0 with isPay 0, the same case that getStatus
        // labels "未支付".
        if (rentOrder.status == 0 && rentOrder.isPay==0) {
            mHolder.viewPay.setVisibility(View.VISIBLE);
        } else {
            mHolder.viewPay.setVisibility(View.GONE);
        }
        // The L suffix makes the product long, so a seconds value such as 1,700,000,000 times 1000
        // does not overflow int arithmetic.
        mHolder.tvStartTime.setText(CommonUtil.dateFormat(rentOrder.bookTime * 1000L, "MM-dd"));
        mHolder.tvStartTime2.setText(RentUtils.getWeekDay(rentOrder.bookTime * 1000L) + " " +
                CommonUtil.dateFormat(rentOrder.bookTime * 1000L, "HH:mm"));
        mHolder.tvEndTime.setText(CommonUtil.dateFormat(rentOrder.rentTime * 1000L, "MM-dd"));
        mHolder.tvEndTime2.setText(RentUtils.getWeekDay(rentOrder.rentTime * 1000L) + " " +
                CommonUtil.dateFormat(rentOrder.rentTime * 1000L, "HH:mm"));
        mHolder.tvPass.setText(
                RentUtils.getPassDay(mContext, rentOrder.bookTime * 1000L, rentOrder.rentTime * 1000L));
        mHolder.tvStartAddress.setText(rentOrder.startAddress);
        mHolder.tvEndAddress.setText(rentOrder.endAddress);

        //去支付
        mHolder.btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The payment screen opens only when a listener has been set, though the listener
                // itself is not called. The order id goes in the extra "rent_order_id".
                if (listener != null) {
                    Intent intent = new Intent(mContext, PayRentActivity.class);
                    intent.putExtra("rent_order_id", rentOrder.id);
                    mContext.startActivity(intent);
                }
            }
        });

        //点击订单
        mHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A row tap does nothing until setOnClickRentOrderListener has been called.
                if (listener != null) {
                    listener.onClickRentOrder(rentOrder);
                }
            }
        });

        // Car name, type and photo are filled from ve, or cleared when ve is null.
        if (rentOrder.ve != null) {
            // Brand and model are joined with no separator. The type line reads
            // "transmission|displacement|seat座".
            mHolder.tvCarName.setText(rentOrder.ve.brandName + rentOrder.ve.name);
            mHolder.tvType.setText(rentOrder.ve.transmission + "|" +
                    rentOrder.ve.displacement + "|" +
                    rentOrder.ve.seat + "座");
            //车子图片
            Glide.with(mContext).load(RentUtils.getRentFirstPhoto(rentOrder.ve.photos)).dontAnimate().into(mHolder.imvCar);
        } else {
            mHolder.tvCarName.setText("");
            mHolder.tvType.setText("");
            // Cancels any pending load for this view, so a recycled row cannot later receive the
            // previous car's photo.
            Glide.clear(mHolder.imvCar);
            mHolder.imvCar.setImageDrawable(null);
        }
    }

    public void setOnClickRentOrderListener(OnClickRentOrderListener listener) {
        this.listener = listener;
    }

    private String getStatus(RentOrder order) {
        // A null order yields null, and so does any status code not matched below.
        if (order == null) return null;
        String status = null;
        int orderStatus = order.status;
        // Status 0 is split by isPay; 0 with an isPay other than 0 or 1 falls through and yields
        // null.
        if (orderStatus == 0 && order.isPay==0) {
            //待定  未支付
            status = "未支付";
        } else if (orderStatus == 0 && order.isPay==1) {
            //待定  已支付
            status = "待确定";
        } else if (orderStatus == 10) {
            //待取车
            status = "待取车";
        } else if (orderStatus == 20) {
            //服务中
            status = "服务中";
        } else if (orderStatus == -5) {
            //已取消
            status = "已取消";
        } else if (orderStatus == 45) {
            //订单完成
            //待评价
            if (TextUtils.isEmpty(order.scoreMemo)
                    && order.score == 0) {
                status = "待评价";
            } else {
                //已完成
                status = "已完成";
            }
        } else if (orderStatus == 35) {
            //待结算  还车结算中
            status = "还车结算中";
        }
        return status;
    }

    private class ManageHolder extends RecyclerView.ViewHolder {
        /**
         * This field shadows ViewHolder.itemView; the constructor points both at the same row
         * view.
         */
        View itemView;
        TextView tvOrderId, tvStatus, tvCarName, tvType;
        TextView tvPass, tvStartTime, tvStartTime2, tvEndTime, tvEndTime2, tvStartAddress, tvEndAddress;
        Button btnPay;
        ImageView imvCar;
        View viewPay;

        ManageHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvOrderId = (TextView) itemView.findViewById(R.id.tv_order_id);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            viewPay = itemView.findViewById(R.id.view_pay);
            btnPay = (Button) itemView.findViewById(R.id.zu_pay);
            imvCar = (ImageView) itemView.findViewById(R.id.imv_car);
            tvCarName = (TextView) itemView.findViewById(R.id.car_name);
            tvType = (TextView) itemView.findViewById(R.id.car_type);
            tvStartTime = (TextView) itemView.findViewById(R.id.zuche_start_time);
            tvStartTime2 = (TextView) itemView.findViewById(R.id.zuche_start_time2);
            tvEndTime = (TextView) itemView.findViewById(R.id.zuche_end_time);
            tvEndTime2 = (TextView) itemView.findViewById(R.id.zuche_end_time2);
            tvPass = (TextView) itemView.findViewById(R.id.tv_pass);
            tvStartAddress = (TextView) itemView.findViewById(R.id.tv_start);
            tvEndAddress = (TextView) itemView.findViewById(R.id.tv_end);

        }
    }

    public interface OnClickRentOrderListener {
        void onClickRentOrder(RentOrder order);
    }
}
