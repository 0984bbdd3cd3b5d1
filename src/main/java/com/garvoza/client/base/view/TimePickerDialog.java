/*
 * An AlertDialog holding three NumberPickers (day, hour, minute) fed from fixed label arrays, plus
 * static helpers that turn the picked labels back into display text and a timestamp. The Builder
 * creates the pickers in create() and keeps them. Its getters therefore return null before
 * create(), and afterwards read whatever each picker currently shows. Labels are parsed only by
 * their digits, so the arrays and number() must change together.
 */
package com.garvoza.client.base.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * Picks an order time: day (今天/明天/后天), hour ("现在" or "9点") and minute ("10分", 10-minute steps).
 */
public class TimePickerDialog extends AlertDialog {

    private static final String NOW = "现在";
    private static final String[] DAYS = {"今天", "明天", "后天"};
    /**
     * Index 0 is "现在" and index i + 1 is hour i, so picker value 10 shows "9点".
     */
    private static final String[] HOURS = new String[25];
    /**
     * Six steps, from 0分 to 50分.
     */
    private static final String[] MINS = new String[6];

    static {
        HOURS[0] = NOW;
        for (int i = 0; i < 24; i++) HOURS[i + 1] = i + "点";
        for (int i = 0; i < 6; i++) MINS[i] = (i * 10) + "分";
    }

    private TimePickerDialog(Context context) {
        super(context);
    }

    /** The time as shown: "现在" or e.g. "明天 9点10分"; "" when nothing was picked. */
    public static String showTime(String dayStr, String hourStr, String minStr) {
        // A day without an hour, or an hour without a day, counts as nothing picked.
        if (TextUtils.isEmpty(dayStr) || TextUtils.isEmpty(hourStr)) return "";
        if (NOW.equals(hourStr)) return NOW;
        // A null minute is dropped, so "明天", "9点" and null give "明天 9点".
        return dayStr + " " + hourStr + (minStr == null ? "" : minStr);
    }

    /** The picked time in millis ("现在" gives the current time). */
    public static long getTime(String dayStr, String hourStr, String minStr) {
        // An empty hour is treated like "现在" and gives the current time.
        if (TextUtils.isEmpty(hourStr) || NOW.equals(hourStr)) return System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        int day = 0;
        // A day label not found in DAYS leaves the offset at 0, which means today.
        for (int i = 0; i < DAYS.length; i++) if (DAYS[i].equals(dayStr)) day = i;
        // Adding to DAY_OF_MONTH rolls past month ends, e.g. the 31st plus 1 becomes the 1st of
        // the next month.
        c.add(Calendar.DAY_OF_MONTH, day);
        // Example: "明天", "9点" and "10分" give tomorrow at 09:10:00.000. Seconds and millis are
        // zeroed so that equal picks give equal values. A time earlier than now is returned as it
        // is.
        c.set(Calendar.HOUR_OF_DAY, number(hourStr));
        c.set(Calendar.MINUTE, number(minStr));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static int number(String s) {
        // Keeps only the digits, so "10分" gives 10; a null or digit-free label gives 0.
        return s == null ? 0 : Integer.parseInt(s.replaceAll("\\D", "").isEmpty() ? "0" : s.replaceAll("\\D", ""));
    }

    public static class Builder {
        private final Context context;
        private String title, negative, positive;
        private OnClickListener negativeListener, positiveListener;
        private NumberPicker day, hour, min;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setNegativeButton(String text, OnClickListener listener) {
            negative = text;
            negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, OnClickListener listener) {
            positive = text;
            positiveListener = listener;
            return this;
        }

        public String getDayStr() {
            // Null before create(); afterwards the picker value indexes the same array the picker
            // displays.
            return day == null ? null : DAYS[day.getValue()];
        }

        public String getHourStr() {
            return hour == null ? null : HOURS[hour.getValue()];
        }

        public String getMinStr() {
            return min == null ? null : MINS[min.getValue()];
        }

        private NumberPicker picker(LinearLayout parent, String[] values) {
            NumberPicker p = new NumberPicker(context);
            p.setMinValue(0);
            // Picker values run from 0 to length - 1 and double as indexes into the label array.
            p.setMaxValue(values.length - 1);
            p.setDisplayedValues(values);
            // Blocks the inner edit field, so labels can only be scrolled, not typed over.
            p.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // Zero width with weight 1 splits the row evenly among the three pickers.
            parent.addView(p, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return p;
        }

        public TimePickerDialog create() {
            TimePickerDialog dialog = new TimePickerDialog(context);
            LinearLayout layout = new LinearLayout(context);
            day = picker(layout, DAYS);
            hour = picker(layout, HOURS);
            min = picker(layout, MINS);
            dialog.setTitle(title);
            dialog.setView(layout);
            // A button is added only if its text was set; a null listener still gives a button
            // that just closes the dialog.
            if (negative != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, negative, negativeListener);
            if (positive != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, positive, positiveListener);
            return dialog;
        }
    }
}
