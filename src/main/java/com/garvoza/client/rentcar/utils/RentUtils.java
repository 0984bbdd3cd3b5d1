/*
 * Static helpers for the rental flow. They count rental days from millisecond timestamps, rounding
 * partial days up, and build tomorrow's pick-up time. They also give short Chinese weekday labels,
 * split a comma-separated photo string, and sum optional fees using the day count and cap fee held
 * in the RentData singleton.
 */
package com.garvoza.client.rentcar.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.garvoza.client.rentcar.R;
import com.garvoza.client.rentcar.entry.RentData;
import com.garvoza.client.rentcar.entry.RentFee;

import java.util.Calendar;
import java.util.List;

public class RentUtils {


    /**
     * 获取租车天数，不足一天按一天算
     *
     * @param earlyTime 早
     * @param lastTime  晚
     * @return 天数
     */
    public static int getRentPassDay(long earlyTime, long lastTime) {
        // Leftover milliseconds beyond whole days round the count up. Example: 25 hours is
        // 90,000,000 ms, leaving 3,600,000, so 1 + 1 = 2 days; exactly 48 hours gives 2.
        long temp = (lastTime - earlyTime) % (1000 * 60 * 60 * 24);
        if (temp != 0) {
            return (int) ((lastTime - earlyTime) / (1000 * 60 * 60 * 24)) + 1;
        }
        return (int) ((lastTime - earlyTime) / (1000 * 60 * 60 * 24));
    }

    /**
     * 获取租车天数
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 天数
     */
    public static String getPassDay(@NonNull Context context, long startTime, long endTime) {
        // Same rounding as getRentPassDay, with the localized day unit appended to the number.
        long temp = (endTime - startTime) % (1000 * 60 * 60 * 24);

        if (temp != 0) {
            return ((int) ((endTime - startTime) / (1000 * 60 * 60 * 24)) + 1) + context.getString(R.string.rent_day);
        }
        return (int) ((endTime - startTime) / (1000 * 60 * 60 * 24)) + context.getString(R.string.rent_day);
    }

    /**
     * 获取租车开始时间（明天的指定时分）
     *
     * @param startTime 开始时间
     */
    public static long getStartTime(String startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        // startTime must look like "H:mm"; a missing colon or a non-number throws. Adding 1 to
        // DATE relies on the lenient Calendar to roll over into the next month or year.
        int day = calendar.get(Calendar.DATE);
        //开始的时分
        String[] timeS = startTime.split(":");
        int startHour = Integer.parseInt(timeS[0]);
        int startMinute = Integer.parseInt(timeS[1]);

        calendar.set(Calendar.DATE, day + 1);
        calendar.set(Calendar.HOUR_OF_DAY, startHour);
        // Minutes snap to half hours: any non-zero minute becomes 30, so "09:15" gives tomorrow at
        // 09:30 and "09:00" gives 09:00.
        if (startMinute != 0) {
            calendar.set(Calendar.MINUTE, 30);
        } else {
            calendar.set(Calendar.MINUTE, 0);
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        return calendar.getTimeInMillis();
    }

    @SuppressLint("SwitchIntDef")
    public static String getWeekDay(long startTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(startTime);
        return getWeekDay(calendar);
    }

    @SuppressLint("SwitchIntDef")
    public static String getWeekDay(Calendar calendar) {
        String str = null;
        switch (calendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.MONDAY:
                str = "周一";
                break;
            case Calendar.TUESDAY:
                str = "周二";
                break;
            case Calendar.WEDNESDAY:
                str = "周三";
                break;
            case Calendar.THURSDAY:
                str = "周四";
                break;
            case Calendar.FRIDAY:
                str = "周五";
                break;
            case Calendar.SATURDAY:
                str = "周六";
                break;
            case Calendar.SUNDAY:
                str = "周日";
                break;
        }
        return str;
    }

    /**
     * Returns the first comma-separated entry, or null for a null or empty string.
     */
    public static String getRentFirstPhoto(String photos) {
        if (TextUtils.isEmpty(photos)) {
            return null;
        }
        String[] temp = getPhotoPath(photos);
        if (temp == null) {
            return null;
        }

        return temp[0];
    }

    public static String[] getPhotoPath(String photos) {
        if (TextUtils.isEmpty(photos)) {
            return null;
        }
        return photos.split(",");
    }

    public static double getOptionsFee(List<RentFee> fees) {
        if (fees == null || fees.isEmpty()) {
            return 0;
        }
        double temp = 0;
        // The day count comes from the RentData singleton, so it must be set before fees are
        // summed.
        int day = RentData.getInstance().getPassDay();
        for (RentFee rentFee : fees) {
            if (!rentFee.isOpen) {
                continue;
            }

            // Only open fees count. Tags 1 and 5 add itemMoney once, tags 2 and 3 add it per day,
            // and tag 4 adds it per day up to the cap; any other tag adds nothing.
            switch (rentFee.tag) {
                case 1:
                    temp += rentFee.itemMoney;
                    break;
                case 2:
                case 3:
                    temp += rentFee.itemMoney * day;
                    break;
                case 4:
                    // 按天计费，但不超过封顶费用
                    double tt = rentFee.itemMoney * day;
                    double capFee = RentData.getInstance().getCapFee();
                    // Example: itemMoney 50 for 3 days is 150; with a cap fee of 100, the capped
                    // 100 is added instead.
                    if (!(tt < capFee)) {
                        tt = capFee;
                    }
                    temp += tt;
                    break;
                case 5:
                    temp += rentFee.itemMoney;
                    break;
            }
        }

        return temp;
    }

}
