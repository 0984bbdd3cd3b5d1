/*
 * Uses the same monthly calendar grid as the plain day view, but the number under each day is
 * RentData's per-day fee, shown only for days that touch the rental period. Each bind first writes
 * "0" into tips. The five-way comparison of the day start against startTime and endTime then picks
 * a style. The four in-period styles replace the text with RentData.getInstance().getOneFee of the
 * day start in seconds. The car given to the constructor only sets commonMoney and mRentCar, which
 * onBindViewHolder does not read.
 */
package com.garvoza.client.rentcar.adapter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.entry.Day;
import com.garvoza.client.rentcar.entry.RentCar;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayDetailsAdapter extends RecyclerView.Adapter {
    private List<Day> mDays = new ArrayList<>();
    private double commonMoney = 0;
    private long startTime;
    private long endTime;
    private RentCar mRentCar;

    public DayDetailsAdapter(Calendar calendar, int days, long startTime, long endTime, RentCar mRentCar) {
        mDays.addAll(CalendarUtils.getDaysOfMonth(calendar, days));
        this.startTime = startTime;
        this.endTime = endTime;
        if (mRentCar != null)
            commonMoney = mRentCar.rent;
        this.mRentCar = mRentCar;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.rent_item_day, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Holder mHolder = (Holder) holder;
        final Day mDay = mDays.get(position);
        // Nameless padding cells keep their slot but hide the fee.
        if (TextUtils.isEmpty(mDay.getName())) {
            mHolder.tips.setVisibility(View.INVISIBLE);
        } else {
            mHolder.tips.setVisibility(View.VISIBLE);
        }
        mHolder.day.setText(mDay.getName());
        // Default first, so an out-of-period cell, or a recycled holder, never keeps a fee from a
        // previous bind.
        mHolder.tips.setText("0");

        long startCalendarTime = startTime;

        long currentTime = mDay.getTime();
        // Single-day rental: the day begins no later than startTime and its 24h window of
        // 86,400,000 ms covers endTime. It is checked before the pick-up test because both would
        // match.
        if (currentTime <= startCalendarTime && (currentTime + 60 * 60 * 24 * 1000) >= endTime) {
            //选中
            mHolder.view.setBackgroundResource(R.drawable.rent_calendar_item_bg);
            mHolder.day.setTextColor(Color.argb(255, 255, 255, 255));
            mHolder.tips.setTextColor(Color.argb(255, 255, 255, 255));
            // Each highlighted day's fee is looked up by the day start in seconds, as the rent is.
            mHolder.tips.setText(String.valueOf(RentData.getInstance().getOneFee(currentTime / 1000)));
        } else if (startCalendarTime >= currentTime && startCalendarTime < currentTime + 24 * 60 * 60 * 1000) {
            //取车
            mHolder.view.setBackgroundResource(R.drawable.rent_calendar_item_bg2);
            mHolder.day.setTextColor(Color.argb(255, 255, 255, 255));
            mHolder.tips.setTextColor(Color.argb(255, 255, 255, 255));
            // Pick-up day of a multi-day rental: startTime lies in [currentTime, currentTime +
            // 24h).
            mHolder.tips.setText(String.valueOf(RentData.getInstance().getOneFee(currentTime / 1000)));
        } else if (endTime > currentTime && endTime <= currentTime + 24 * 60 * 60 * 1000) {
            //还车
            mHolder.view.setBackgroundResource(R.drawable.rent_calendar_item_bg3);
            mHolder.day.setTextColor(Color.argb(255, 255, 255, 255));
            mHolder.tips.setTextColor(Color.argb(255, 255, 255, 255));
            // Return day: endTime lies in (currentTime, currentTime + 24h], so a midnight endTime
            // belongs to the day before.
            mHolder.tips.setText(String.valueOf(RentData.getInstance().getOneFee(currentTime / 1000)));
        } else if (currentTime > startCalendarTime && currentTime < endTime) {
            //中间的时候
            mHolder.view.setBackgroundResource(R.drawable.rent_normal_calendar_item_bg2);
            mHolder.day.setTextColor(Color.argb(255, 255, 255, 255));
            mHolder.tips.setTextColor(Color.argb(255, 255, 255, 255));
            // Days strictly after startTime and before endTime that are neither the pick-up nor
            // the return day.
            mHolder.tips.setText(String.valueOf(RentData.getInstance().getOneFee(currentTime / 1000)));
        } else {
            //普通天数
            mHolder.view.setBackgroundResource(R.drawable.rent_normal_calendar_item_bg);
            // An out-of-period day keeps the "0" written above, drawn in grey.
            mHolder.day.setTextColor(Color.argb(255, 0, 0, 0));
            mHolder.tips.setTextColor(Color.argb(255, 180, 180, 180));
        }
    }

    @Override
    public int getItemCount() {
        return mDays.size();
    }

    private class Holder extends RecyclerView.ViewHolder {
        TextView day;
        TextView tips;
        View view;

        Holder(View itemView) {
            super(itemView);
            day = (TextView) itemView.findViewById(R.id.day);
            tips = (TextView) itemView.findViewById(R.id.tips);
            this.view = itemView;
        }
    }
}
