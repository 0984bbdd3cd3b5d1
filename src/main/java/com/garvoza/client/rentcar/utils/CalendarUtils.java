package com.garvoza.client.rentcar.utils;

import com.garvoza.client.rentcar.entry.Day;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Month pages of the price calendar. Selectable days run from today; a page lists its month's
 * weeks, blank before the 1st, before today and after the last selectable day.
 */
public class CalendarUtils {

    /** Days left in the current month, today included. */
    public static int currentMonthRemainDays() {
        Calendar c = Calendar.getInstance();
        return c.getActualMaximum(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH) + 1;
    }

    /** Days in the {@code months} months that follow the current one. */
    public static int getFlowMonthDays(int months) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int sum = 0;
        for (int i = 0; i < months; i++) {
            c.add(Calendar.MONTH, 1);
            sum += c.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        return sum;
    }

    /** How many months after {@code calendar}'s month {@code days} days from today reach into. */
    public static int throughMonth(Calendar calendar, int days) {
        Calendar c = (Calendar) calendar.clone();
        int left = days - (c.getActualMaximum(Calendar.DAY_OF_MONTH) - c.get(Calendar.DAY_OF_MONTH) + 1);
        int months = 0;
        c.set(Calendar.DAY_OF_MONTH, 1);
        while (left > 0) {
            c.add(Calendar.MONTH, 1);
            left -= c.getActualMaximum(Calendar.DAY_OF_MONTH);
            months++;
        }
        return months;
    }

    /** The cells of {@code calendar}'s month with at most {@code days} selectable days. */
    public static List<Day> getDaysOfMonth(Calendar calendar, int days) {
        Calendar now = Calendar.getInstance();
        Calendar c = (Calendar) calendar.clone();
        boolean current = c.get(Calendar.YEAR) == now.get(Calendar.YEAR) && c.get(Calendar.MONTH) == now.get(Calendar.MONTH);
        int first = current ? now.get(Calendar.DAY_OF_MONTH) : 1;
        int last = Math.min(c.getActualMaximum(Calendar.DAY_OF_MONTH), first + days - 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        List<Day> list = new ArrayList<>();
        for (int i = Calendar.SUNDAY; i < c.get(Calendar.DAY_OF_WEEK); i++) list.add(new Day("", 0));
        for (int d = 1; d <= last; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            list.add(new Day(d < first ? "" : String.valueOf(d), c.getTimeInMillis()));
        }
        return list;
    }
}
