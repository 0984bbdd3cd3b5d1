/*
 * Builds one month of calendar cells for a rental and shades each day by how it relates to the
 * pick-up time startTime and the return time endTime, writing a daily price under it. The
 * constructor fills the day list from CalendarUtils.getDaysOfMonth and takes the default price
 * from the car's rent. onBindViewHolder then picks one of five styles per cell and replaces the
 * default price with the money of the first holiday range that covers the day. Day times and
 * startTime/endTime are compared in milliseconds; holiday bounds are compared in seconds.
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
import com.garvoza.client.rentcar.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayAdapter extends RecyclerView.Adapter {
    private List<Day> mDays = new ArrayList<>();
    /**
     * Stays 0 when rentCar is null, so every cell then shows "0.0".
     */
    private double commonMoney = 0;
    private long startTime;
    private long endTime;
    private RentCar mRentCar;

    public DayAdapter(Calendar calendar, int days, long startTime, long endTime, RentCar rentCar) {
        mDays.addAll(CalendarUtils.getDaysOfMonth(calendar, days));
        this.startTime = startTime;
        this.endTime = endTime;
        if (rentCar != null)
            commonMoney = rentCar.rent;
        this.mRentCar = rentCar;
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
        // Nameless cells, such as padding before the first day, hide the price but keep its space.
        if (TextUtils.isEmpty(mDay.getName())) {
            mHolder.tips.setVisibility(View.INVISIBLE);
        } else {
            mHolder.tips.setVisibility(View.VISIBLE);
        }
        mHolder.day.setText(mDay.getName());
        // A rental that fits in this single day: the day starts at or before startTime and its
        // 86,400,000 ms window reaches endTime. For example, with the day at 0, start at 10:00 and
        // end at 18:00 the same day, this branch is chosen. It must come before the pick-up test,
        // which would match too.
        if (mDay.getTime() <= startTime && mDay.getTime() + 60 * 60 * 24 * 1000 >= endTime) {
            //选中
            mHolder.view.setBackgroundResource(R.drawable.rent_calendar_item_bg);
            mHolder.day.setTextColor(Color.argb(255, 255, 255, 255));
            mHolder.tips.setTextColor(Color.argb(255, 255, 255, 255));
        } else if (startTime >= mDay.getTime() && startTime < mDay.getTime() + 24 * 60 * 60 * 1000) {
            //取车
            mHolder.view.setBackgroundResource(R.drawable.rent_calendar_item_bg2);
            // Pick-up day of a longer rental: startTime lies in [day, day + 24h) and endTime lies
            // beyond this day.
            mHolder.day.setTextColor(Color.argb(255, 255, 255, 255));
            mHolder.tips.setTextColor(Color.argb(255, 255, 255, 255));
        } else if (endTime > mDay.getTime() && endTime <= mDay.getTime() + 24 * 60 * 60 * 1000) {
            //还车
            mHolder.view.setBackgroundResource(R.drawable.rent_calendar_item_bg3);
            // Return day: endTime lies in (day, day + 24h], so an endTime exactly at midnight
            // marks the earlier day.
            mHolder.day.setTextColor(Color.argb(255, 255, 255, 255));
            mHolder.tips.setTextColor(Color.argb(255, 255, 255, 255));
        } else if (mDay.getTime() > startTime && mDay.getTime() < endTime) {
            //中间
            mHolder.view.setBackgroundResource(R.drawable.rent_normal_calendar_item_bg2);
            // Days strictly between start and end that matched neither end.
            mHolder.day.setTextColor(Color.argb(255, 255, 255, 255));
            mHolder.tips.setTextColor(Color.argb(255, 255, 255, 255));
        } else {
            //普通
            mHolder.view.setBackgroundResource(R.drawable.rent_normal_calendar_item_bg);
            // Outside the rental: black day number and grey price.
            mHolder.day.setTextColor(Color.argb(255, 0, 0, 0));
            mHolder.tips.setTextColor(Color.argb(255, 180, 180, 180));
        }
        // Reset on every bind before the holiday check, so a recycled holder never keeps a holiday
        // price from an earlier cell.
        mHolder.tips.setText(String.valueOf(commonMoney));
        if (mRentCar != null && mRentCar.holiday != null && !mRentCar.holiday.isEmpty()) {
            for (RentCar.Holiday holiday : mRentCar.holiday) {
                // The day start is divided by 1000 because holiday bounds are in seconds. Both
                // bounds are inclusive, and break keeps the first matching holiday.
                long time = mDay.getTime() / 1000;
                if (time >= holiday.beginTime && time <= holiday.endTime) {
                    mHolder.tips.setText(String.valueOf(holiday.money));
                    break;
                }
            }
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
