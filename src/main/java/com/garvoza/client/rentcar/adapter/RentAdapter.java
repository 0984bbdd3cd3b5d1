/*
 * Shows a paged calendar with one month per page, for choosing rental days on a car. The page
 * count is CalendarUtils.throughMonth for today and daysOfSelect, plus one. For each page,
 * instantiateItem takes a RecyclerView from cacheView or inflates one. It then gives that view a
 * seven-column grid and a DayAdapter for today shifted forward by the page index in months. Page 0
 * receives the full daysOfSelect. Later pages receive what is left after subtracting the current
 * month's remaining days and the CalendarUtils.getFlowMonthDays value for the pages before.
 */
package com.garvoza.client.rentcar.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.entry.RentCar;
import com.garvoza.client.rentcar.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/*
 * 描述：展示和选择日期的分页适配器，每页一个月
 */
public class RentAdapter extends PagerAdapter {

    /**
     * Passed unchanged to every DayAdapter this pager creates.
     */
    private long startTime, endTime;
    private int daysOfSelect;   //可选择的天数
    private RentCar mRentCar;
    /**
     * Pool of page views handed back by destroyItem; instantiateItem takes from it before
     * inflating a new one.
     */
    private List<View> cacheView = new ArrayList<>();

    public RentAdapter(int daysOfSelect, long startTime, long endTime, RentCar rentCar) {
        this.daysOfSelect = daysOfSelect;
        this.startTime = startTime;
        this.endTime = endTime;
        mRentCar = rentCar;
    }

    @Override
    public int getCount() {
        return CalendarUtils.throughMonth(Calendar.getInstance(), daysOfSelect) + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        RecyclerView mRv;
        if (cacheView.isEmpty()) {
            mRv = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.rent_item_month, container, false);
        } else {
            mRv = (RecyclerView) cacheView.remove(0);
        }
        DayAdapter mAdapter;
        // Today shifted forward by position months, so in March page 2 shows May.
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.add(Calendar.MONTH, position);
        if (position == 0) {
            mAdapter = new DayAdapter(mCalendar, daysOfSelect, startTime, endTime,mRentCar);
        } else {
            // Days still selectable from this page on: e.g. with 3600 days, 10 left this month and
            // getFlowMonthDays(1) returning 31, page 2 gets 3559.
            int remainDays = daysOfSelect - CalendarUtils.currentMonthRemainDays() - CalendarUtils.getFlowMonthDays(position - 1);
            mAdapter = new DayAdapter(mCalendar, remainDays, startTime, endTime,mRentCar);
        }
        // Seven columns so the grid lays out one week per row.
        GridLayoutManager manager = new GridLayoutManager(container.getContext(), 7);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        // The returned view is also the key object, which is why isViewFromObject can compare by
        // identity.
        container.addView(mRv);
        return mRv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Removed page views go back into the pool for the next instantiateItem.
        if (object != null) {
            cacheView.add(view);
        }
    }


}
