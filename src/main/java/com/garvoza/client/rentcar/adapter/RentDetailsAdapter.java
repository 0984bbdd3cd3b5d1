/*
 * Shows a paged month-by-month calendar of rental days, reading the booking times and car from the
 * RentData singleton. The page count is CalendarUtils.throughMonth for today and daysOfSelect,
 * plus one. Each page is a RecyclerView with a seven-column grid and a DayDetailsAdapter. Page
 * views come back through destroyItem into cacheView, and instantiateItem reuses them before it
 * inflates new ones.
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
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.utils.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RentDetailsAdapter extends PagerAdapter {


    private int daysOfSelect;   //可选择的天数
    private long startTime, endTime;
    private RentCar mRentCar;
    /**
     * Page views removed by destroyItem, reused first by instantiateItem.
     */
    private List<View> cacheView = new ArrayList<>();

    /**
     * bookTime, backTime and car are copied once here, so later changes in RentData do not reach
     * pages made from this adapter.
     */
    public RentDetailsAdapter(int daysOfSelect) {
        this.daysOfSelect = daysOfSelect;
        startTime = RentData.getInstance().bookTime;
        endTime = RentData.getInstance().backTime;
        mRentCar = RentData.getInstance().car;
    }

    @Override
    public int getCount() {
        // Worked out from the current time on each call.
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
        DayDetailsAdapter mAdapter;
        Calendar mCalendar = Calendar.getInstance();
        // Today moved forward by position months; e.g. page 1 in December shows January.
        mCalendar.add(Calendar.MONTH, position);
        if (position == 0) {
            mAdapter = new DayDetailsAdapter(mCalendar, daysOfSelect, startTime, endTime, mRentCar);
        } else {
            // Page 0 gets all daysOfSelect; later pages subtract this month's remaining days and
            // the getFlowMonthDays value for the preceding pages.
            int remainDays = daysOfSelect - CalendarUtils.currentMonthRemainDays() - CalendarUtils.getFlowMonthDays(position - 1);
            mAdapter = new DayDetailsAdapter(mCalendar, remainDays, startTime, endTime, mRentCar);
        }
        // Seven columns give one week per grid row.
        GridLayoutManager manager = new GridLayoutManager(container.getContext(), 7);
        mRv.setLayoutManager(manager);
        mRv.setAdapter(mAdapter);
        container.addView(mRv);
        // The page view is itself the key object, matching the identity test in isViewFromObject.
        return mRv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        container.removeView(view);
        // Keeps the removed view for reuse by the next page.
        if (object != null) {
            cacheView.add(view);
        }
    }


}
