/*
 * Lists rental cars as rows showing name, transmission, displacement, seat count, daily rent,
 * insurance and a photo loaded with Glide. The basic premium shown on every row is read once from
 * the RentData config when the adapter is built. Tapping a row's show_rent_money view opens or
 * closes a ViewPager calendar backed by a RentAdapter over 3600 days. The show_rent_money click
 * handler keeps lastPosition and lastView pointing at the open row, and closes the previous one
 * before it opens a new one. Each car's isOpen flag records its state so bind can restore the
 * calendar when a holder is reused. A tap on the rl1 area is passed to the OnRentCarListener with
 * the position and car.
 */
package com.garvoza.client.rentcar.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.lib.widget.more.BaseMoreAdapter;
import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.entry.RentCar;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.utils.RentUtils;

/**
 * 描述：租车车辆列表
 */
public class RentCarAdapter extends BaseMoreAdapter {

    private static final String TAG = "RentCarAdapter";

    /**
     * Together with lastView, marks the row whose calendar is open; -1 and null mean no calendar
     * is open.
     */
    private int lastPosition = -1;    //上一个打开日历的位置
    private View lastView;
    private Context context;
    private long startTime, endTime;
    /**
     * Stays 0.0 if the config was null when the adapter was built.
     */
    private double basicPremium;
    private OnRentCarListener listener;

    public RentCarAdapter(Context context, long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.context = context;
        // Read only here, so later changes to the config are not shown until a new adapter is
        // made.
        if (RentData.getInstance().config != null) {
            basicPremium = RentData.getInstance().config.basicPremium;
        } else {
            LogUtil.e(TAG, "config is null");
        }

    }

    @Override
    protected RecyclerView.ViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rent_item_car_type, parent, false);
        return new RentCarHolder(view);
    }

    @Override
    protected void onBindHolder(RecyclerView.ViewHolder holder, int position) {
        RentCarHolder viewHolder = (RentCarHolder) holder;
        // Called first so the holder records the position its clicks act on and sets calendar
        // visibility from isOpen; a reused holder would otherwise keep the previous row's
        // visibility.
        viewHolder.bind(position);
        RentCar data = (RentCar) mList.get(position);
        viewHolder.tvCarName.setText(data.brandName + data.name);
        // Transmission, displacement and seat count joined with "|" and followed by the seat unit.
        viewHolder.tvType.setText(data.transmission + "|" + data.displacement + "|" + data.seat + "座");
        viewHolder.tvPrice.setText("¥ " + CommonUtil.d2s(data.rent, "0.00"));
        // The pre-authorisation amount uses the one-argument d2s, while the other amounts pass the
        // "0.00" pattern.
        viewHolder.tvInsurance.setText("基本保险费:" + CommonUtil.d2s(basicPremium, "0.00") + "/天 预授权¥" + CommonUtil.d2s(data.pregrant) + " 违约押金¥" + CommonUtil.d2s(data.illegalDeposit, "0.00"));
        // The default car image is shown while the first photo loads; dontAnimate skips Glide's
        // fade-in.
        Glide.with(context).load(RentUtils.getRentFirstPhoto(data.photos)).placeholder(R.mipmap.rent_default_car).dontAnimate().into(viewHolder.imvCar);
    }

    private class RentCarHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        ImageView imvCar;
        TextView tvCarName;
        TextView tvType;
        TextView tvPrice;
        TextView tvInsurance;
        View showRent;
        View rentCalendar;
        ViewPager rentVp;
        View rlView;

        /**
         * Set in bind and read in onClick, so a click acts on the row this holder last showed.
         */
        private int mPosition;

        public RentCarHolder(View itemView) {
            super(itemView);
            imvCar = (ImageView) itemView.findViewById(R.id.imv_car);
            tvCarName = (TextView) itemView.findViewById(R.id.car_name);
            tvType = (TextView) itemView.findViewById(R.id.car_type);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvInsurance = (TextView) itemView.findViewById(R.id.tv_insurance);
            showRent = itemView.findViewById(R.id.show_rent_money);
            rentCalendar = itemView.findViewById(R.id.rent_calendar);
            rentVp = (ViewPager) itemView.findViewById(R.id.rent_vp);
            rlView = itemView.findViewById(R.id.rl1);
            showRent.setOnClickListener(this);
            rlView.setOnClickListener(this);
        }

        public void bind(int position) {
            mPosition = position;
            RentCar data = (RentCar) mList.get(mPosition);
            if (data.isOpen) {
                rentCalendar.setVisibility(View.VISIBLE);
                // A fresh calendar pager is attached on every bind of an open row, so the calendar
                // is built for this car's data.
                rentVp.setAdapter(new RentAdapter(3600, startTime, endTime, data));

            } else {
                rentCalendar.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            RentCar data = (RentCar) mList.get(mPosition);
            int id = v.getId();
            if (id == R.id.show_rent_money) {
                // Closing the open row also clears the tracking, so the next open has nothing to
                // collapse.
                if (data.isOpen) {
                    rentCalendar.setVisibility(View.GONE);
                    lastPosition = -1;
                    lastView = null;
                } else {
                    // Opening a new row hides the previously open calendar view directly and
                    // clears that car's flag, with no rebind.
                    if (lastPosition != -1 && lastView != null) {
                        lastView.setVisibility(View.GONE);
                        RentCar lastCar = (RentCar) mList.get(lastPosition);
                        lastCar.isOpen = false;
                    }
                    rentCalendar.setVisibility(View.VISIBLE);
                    rentVp.setAdapter(new RentAdapter(3600, startTime, endTime, data));
                    lastPosition = mPosition;
                    lastView = rentCalendar;
                }
                // Flipped after the branch because both branches choose their path from the old
                // value.
                data.isOpen = !data.isOpen;
            } else if (id == R.id.rl1) {
                // Taps on rl1 hand the row position and its car to the listener, if one is set.
                if (listener != null) {
                    listener.onRentCar(mPosition, data);
                }
            }
        }
    }

    public void setOnRentCarListener(OnRentCarListener listener) {
        this.listener = listener;
    }


    public interface OnRentCarListener {
        void onRentCar(int position, RentCar rentCar);
    }
}
