/*
 * Lists the user's gas orders in a paged RecyclerView list. Each GasOrder from the base class's
 * mList shows its creation time, station name, paid amount and whether it has been reviewed. A
 * click on a row branches on the review flag. A reviewed order opens GasReviewActivity with the
 * whole order serialized to JSON. An unreviewed order opens GasEvaluateActivity with the station
 * id, name, service number, order number and paid amount as separate extras.
 */
package com.garvoza.client.gasstation.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.gasstation.R;
import com.garvoza.client.gasstation.activity.GasEvaluateActivity;
import com.garvoza.client.gasstation.activity.GasReviewActivity;
import com.garvoza.client.gasstation.entry.GasOrder;
import com.garvoza.client.lib.http.GsonUtil;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;

/**
 * 加油列表
 */
public class GasOrderAdapter extends BaseMoreAdapter {

    /**
     * Used for string lookups and to start the next activity from a row click.
     */
    private Context context;

    public GasOrderAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.gas_item_order, parent, false);
        return new OrderHolder(itemView);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        // Requires every mList entry to be a GasOrder; the order is final so the click listener
        // below can capture it.
        final GasOrder gasOrder = (GasOrder) mList.get(position);
        OrderHolder _holder = (OrderHolder) holder;
        // The creation time is shown as year/month/day followed by two spaces and hours:minutes.
        _holder.time.setText(CommonUtil.dateFormat(gasOrder.created, "yyyy/MM/dd  HH:mm"));
        _holder.stationName.setText(gasOrder.gsName);
        // The amount is prefixed with ¥ and formatted with the pattern "0.00".
        _holder.oilFee.setText("¥" + CommonUtil.d2s(gasOrder.realMoney, "0.00"));
        if (gasOrder.review) {
            _holder.tvReview.setText(context.getString(R.string.gas_review2));
        } else {
            _holder.tvReview.setText(context.getResources().getString(R.string.gas_not_review));
        }
        _holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (gasOrder.review) {
                    intent = new Intent(context, GasReviewActivity.class);
                    // The key "gasOrder" matches the extra that GasReviewActivity reads and parses
                    // back into a GasOrder.
                    intent.putExtra("gasOrder", GsonUtil.toJson(gasOrder));
                } else {
                    // The evaluation screen receives the order's fields one by one under these
                    // keys, not as a JSON copy.
                    intent = new Intent(context, GasEvaluateActivity.class);
                    intent.putExtra("mGasId", gasOrder.gsId);
                    intent.putExtra("mGasName", gasOrder.gsName);
                    intent.putExtra("mServiceNo", gasOrder.gsServiceNo);
                    intent.putExtra("mOrderNum", gasOrder.orderNum);
                    intent.putExtra("realMoney", gasOrder.realMoney);
                }
                context.startActivity(intent);
            }
        });
    }

    private class OrderHolder extends RecyclerView.ViewHolder {

        TextView time;
        TextView tvReview;
        TextView stationName;
        TextView oilFee;
        /**
         * Holds the same view that the ViewHolder superclass keeps in its own itemView field.
         */
        View itemView;

        OrderHolder(View itemView) {
            super(itemView);

            this.itemView = itemView;
            time = (TextView) itemView.findViewById(R.id.time);
            tvReview = (TextView) itemView.findViewById(R.id.tv_review);
            stationName = (TextView) itemView.findViewById(R.id.station_name);
            oilFee = (TextView) itemView.findViewById(R.id.oil_fee);
        }
    }
}
