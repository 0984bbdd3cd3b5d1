/*
 * Offers a three-column picker of day, hour and ten-minute slot, covering the window from the
 * given moment to the same time two days later, and reports the chosen moment in milliseconds.
 * TimeDataProvider builds the column labels once and trims the hour and minute lists on the first
 * and last day. TimePicker turns the chosen labels back into a timestamp by adding offsets to
 * midnight of the starting day, and setSelectTime goes the other way. provideThirdData relies on
 * provideSecondData having been called for the same day first.
 */
package com.garvoza.pickerlibrary.picker;

import android.app.Activity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * 选择时间控件，限制可选范围为未来三天
 */
public class TimePicker extends LinkagePicker{

    /**
     * Midnight of the starting day in the default time zone; every day index is measured from it.
     * It stays 0 if parsing fails.
     */
    private long startTime;


    private OnTimeSelectedListener onTimeSelectedListener;



    public interface OnTimeSelectedListener {
        void onTimeSelected(long time);
    }

    public void setOnTimeSelectedListener(OnTimeSelectedListener onTimeSelectedListener) {
        this.onTimeSelectedListener = onTimeSelectedListener;
    }

    public TimePicker(Activity activity,long time) {
        super(activity, new TimeDataProvider(time));


        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        try {
            // Formatting to a date-only string and parsing it back drops the time of day, so 14:37
            // on a day becomes 00:00 of that day.
            startTime=sdf.parse(sdf.format(time)).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        setTitleText("请选择时间");
        setWheelModeEnable(true);
        setOffset(3);
        setColumnWeight(0.5f, 0.25f, 0.25f);
        setTextSize(18);
        setSelectedTextColor(0xFF000000);
        setUnSelectedTextColor(0xFF888888);
        setCanLoop(false);
    }

    @Override
    public void onSubmit() {
        if (onTimeSelectedListener!=null){
            int dayIndex=getSelectedFirstIndex();
            // Labels carry a unit suffix, so it is stripped before parsing; "9时" gives 9.
            int hour=Integer.parseInt(getSelectedSecondItem().replace("时",""));
            int minute=Integer.parseInt(getSelectedThirdItem().replace("分",""));

            // Assumes 24-hour days. For example, dayIndex=1, hour=9 and "30分" add 86,400,000 +
            // 32,400,000 + 1,800,000 ms. The largest term, 2 days at 172,800,000, still fits in
            // int.
            long time=startTime+dayIndex*24*60*60*1000+hour*60*60*1000+minute*60*1000;
            onTimeSelectedListener.onTimeSelected(time);
        }
    }

    public void setSelectTime(long time){

        SimpleDateFormat sdf=new SimpleDateFormat("MM月dd日",Locale.CHINA);
        String date=sdf.format(time);

        String[] suffix={" 今天"," 明天"," 后天"};
        // Integer division, so a time 30 hours after startTime gives 1, tomorrow; indices outside
        // 0 to 2 get no suffix.
        int dayIndex=(int)((time-startTime)/(24*60*60*1000));
        if (dayIndex>=0&&dayIndex<suffix.length){
            date+=suffix[dayIndex];
        }
        GregorianCalendar calendar=new GregorianCalendar();
        calendar.setTimeInMillis(time);

        // Minutes are floored to the ten-minute slots the third column offers, so 37 becomes
        // "30分".
        setSelectedItem(date, calendar.get(Calendar.HOUR_OF_DAY)+"时", calendar.get(Calendar.MINUTE)/10*10+"分");
    }


    static class TimeDataProvider implements DataProvider {

        private List<String> firstData = new ArrayList<>();
        private List<String> secondData = new ArrayList<>();
        private List<String> thirdData = new ArrayList<>();

        private List<String> secondTemp;

        private List<String> secondDataStart;
        private List<String> secondDataEnd;

        private List<String> thirdDataStart;
        private List<String> thirdDataEnd;

        /**
         * 可选范围为未来三天
         */
        private static final int CAN_SELECTED_DAYS = 3;


        TimeDataProvider(long time) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM月dd日", Locale.CHINA);
            String day;
            for (int i = 0; i < CAN_SELECTED_DAYS; i++) {
                day = dateFormat.format(time+i*24*60*60*1000);

                switch (i){
                    case 0:
                        day += " 今天";
                        break;
                    case 1:
                        day += " 明天";
                        break;
                    case 2:
                        day += " 后天";
                        break;
                }
                firstData.add(day);
            }


            for (int i = 0; i <24 ; i++) {
                secondData.add(i+"时");
            }

            for (int i = 0; i < 6; i++) {
               thirdData.add( i * 10+"分");
            }


            GregorianCalendar calendar=new GregorianCalendar();
            calendar.setTimeInMillis(time);
            int hour=calendar.get(Calendar.HOUR_OF_DAY);
            // Ten-minute slot of the start time; minute 37 gives slot 3.
            int minuteSlot=calendar.get(Calendar.MINUTE)/10;

            // Views of secondData: with hour 14 the first day offers 14时 to 23时 and the last day
            // 0时 to 14时, so the window ends at the hour it starts.
            secondDataStart = secondData.subList(hour, secondData.size());
            secondDataEnd = secondData.subList(0, hour+1);




            // Same trimming for minutes: slot 3 gives 30分 to 50分 in the first hour and 0分 to 30分
            // in the last.
            thirdDataStart = thirdData.subList(minuteSlot, thirdData.size());
            thirdDataEnd = thirdData.subList(0, minuteSlot+1);
        }

        @Override
        public List<String> provideFirstData() {
            return firstData;
        }

        @Override
        public List<String> provideSecondData(int firstIndex) {

            if (firstIndex == 0) {
                 // The chosen list is kept so provideThirdData can find the last hour index of the
                 // final day.
                 secondTemp = secondDataStart;
            } else if (firstIndex == firstData.size() - 1) {
                secondTemp = secondDataEnd;
            } else {
                secondTemp = secondData;
            }
            return secondTemp;
        }

        @Override
        public List<String> provideThirdData(int firstIndex, int secondIndex) {

            if (firstIndex==0){
                // Index 0 of secondDataStart is the current hour, so only that hour starts at the
                // current slot.
                if (secondIndex==0){
                    return thirdDataStart;
                }else {
                    return thirdData;
                }
            }else if (firstIndex==firstData.size()-1){
                if (secondIndex==secondTemp.size()-1){
                    return thirdDataEnd;
                }else {
                    return thirdData;
                }
            }else {
                return thirdData;
            }
        }

        @Override
        public boolean isOnlyTwo() {
            return false;
        }
    }


}
