/*
 * Builds a fixed list of departure choices once in the constructor and shows them in a
 * NumberPicker inside an AlertDialog. OK hands the chosen millisecond time to the listener. The
 * list covers 60 calendar days starting from min's day, in 30-minute steps from the service start
 * to the service end, and leaves out slots earlier than min.
 */
package com.garvoza.client.rentcar.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.garvoza.client.lib.utils.CommonUtil;
import com.garvoza.client.rentcar.utils.RentUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Picks a date and a half-hour time within the daily service hours ("HH:mm", null = all day),
 * no earlier than {@code min} (ms), over the next 60 days.
 */
public class RentDateDialog {
    private static final long HALF_HOUR = 30 * 60 * 1000L;
    private final Context context;
    private final String title;
    private final List<Long> times = new ArrayList<>();
    private OnTimeClickListener listener;

    public RentDateDialog(Context context, long min, String startHHmm, String endHHmm, String title) {
        this.context = context;
        this.title = title;
        // A missing or colon-less start means midnight (0), and a missing end means 23:30 (1410
        // minutes). For example, "09:00" gives 540.
        int from = minutes(startHHmm, 0), to = minutes(endHHmm, 23 * 60 + 30);
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(min);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        // Example: min is today 10:10 with hours 09:00–18:00. Today yields 10:30 through 18:00 (16
        // slots), and each later day yields 09:00 through 18:00 (19 slots).
        for (int d = 0; d < 60; d++, day.add(Calendar.DATE, 1)) {
            for (int m = from; m <= to; m += 30) {
                long t = day.getTimeInMillis() + m * 60 * 1000L;
                if (t >= min) times.add(t);
            }
        }
        // The list is empty when the start minute is after the end minute. In that case the single
        // choice is the next multiple of 30 minutes since the epoch that is strictly after min, so
        // a min exactly on a boundary moves a full half hour later.
        if (times.isEmpty()) times.add((min / HALF_HOUR + 1) * HALF_HOUR);
    }

    private static int minutes(String hhmm, int def) {
        // Anything with a colon is parsed as hours and minutes. A non-numeric part throws
        // NumberFormatException from the constructor.
        if (hhmm == null || !hhmm.contains(":")) return def;
        String[] s = hhmm.split(":");
        return Integer.parseInt(s[0]) * 60 + Integer.parseInt(s[1]);
    }

    public void setOnTimeClickListener(OnTimeClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        final NumberPicker picker = new NumberPicker(context);
        String[] names = new String[times.size()];
        for (int i = 0; i < names.length; i++) {
            long t = times.get(i);
            names[i] = CommonUtil.dateFormat(t, "MM-dd") + " " + RentUtils.getWeekDay(t) + " " + CommonUtil.dateFormat(t, "HH:mm");
        }
        picker.setMinValue(0);
        // times is never empty, so the maximum index is at least 0, and each picker index matches
        // the same position in times.
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setWrapSelectorWheel(false);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        new AlertDialog.Builder(context).setTitle(title).setView(layout)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The picker value indexes times directly; without a listener, OK does
                        // nothing.
                        if (listener != null) listener.onTimeClick(times.get(picker.getValue()));
                    }
                }).show();
    }

    public interface OnTimeClickListener {
        void onTimeClick(long dateTime);
    }
}
