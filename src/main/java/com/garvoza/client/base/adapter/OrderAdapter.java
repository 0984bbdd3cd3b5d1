/*
 * Binds order records held in the BaseMoreAdapter list to rows showing the time, the start and end
 * address, the status and a flag for booked orders, and passes the tapped order to an optional
 * listener. The type given to the constructor is handed to EMUtil for both the status text and its
 * colour, so one adapter instance shows every order through the same type.
 */
package com.garvoza.client.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.BaseOrder;
import com.garvoza.client.base.util.EMUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;

public class OrderAdapter extends BaseMoreAdapter {

    /**
     * Passed unchanged to EMUtil.getStatus and getStatusColor on every bind, and fixed for the
     * adapter's lifetime.
     */
    private int type;
    private OnOrderClickListener listener;

    public OrderAdapter(int type) {
        this.type = type;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_orders, parent, false);
        return new OrderHolder(v);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, final int position) {
        OrderHolder orderHolder = (OrderHolder) holder;
        // Items in mList must be BaseOrder instances; anything else throws ClassCastException
        // here.
        final BaseOrder order = (BaseOrder) mList.get(position);
        // serverTime is formatted with a 24-hour clock and no seconds.
        orderHolder.tvTime.setText(CommonUtil.dateFormat(order.serverTime, "yyyy-MM-dd HH:mm"));
        orderHolder.tvStartAddr.setText(order.startAddress);
        orderHolder.tvToAddr.setText(order.endAddress);
        orderHolder.tvStatus.setTextColor(EMUtil.getStatusColor(order, type));
        orderHolder.tvStatus.setText(EMUtil.getStatus(order, type));

        // Both branches set visibility because holders are recycled; without the else, a row for
        // an unbooked order could keep the flag from an earlier order with bookStatus 1.
        if(order.bookStatus == 1){
            orderHolder.orderYuyueFlag.setVisibility(View.VISIBLE);
        }else {
            orderHolder.orderYuyueFlag.setVisibility(View.GONE);
        }

        orderHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    listener.onOrderClick(order);
                }
            }
        });
    }

    private class OrderHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;
        private TextView tvStatus;
        private TextView tvStartAddr;
        private TextView tvToAddr;
        private TextView orderYuyueFlag;

        private View itemView;

        OrderHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            itemView = v;
            tvTime = v.findViewById(R.id.order_time);
            tvStatus = v.findViewById(R.id.order_status);
            tvStartAddr = v.findViewById(R.id.start_addr);
            tvToAddr = v.findViewById(R.id.to_addr);
            orderYuyueFlag = v.findViewById(R.id.order_yuyue_flag);
        }
    }

    public void setOnOrderClickListener(OnOrderClickListener listener) {
        this.listener = listener;
    }

}
