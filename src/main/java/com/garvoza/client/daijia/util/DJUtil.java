/*
 * Converts an order's numeric status into display text. getDJStatus picks a string from the status
 * and the treatment or review flag, and getRunningTitle swaps some of those texts for a different
 * title.
 */
package com.garvoza.client.daijia.util;

import android.text.TextUtils;

import com.garvoza.client.daijia.R;
import com.garvoza.client.daijia.entry.DJOrder;
import com.garvoza.client.lib.app.App;

public class DJUtil {

    public static String getRunningTitle(DJOrder order) {
        String text = getDJStatus(order);
        // Matching is done on resolved text, not status codes. A null text matches nothing and is
        // returned as null. Status 0, for example, yields the new_order text and becomes the
        // assign title.
        if (TextUtils.equals(text, App.getMyString(R.string.new_order))) {
            return App.getMyString(R.string.assign);
        } else if (TextUtils.equals(text, App.getMyString(R.string.accept_order))) {
            return App.getMyString(R.string.running);
        } else if (TextUtils.equals(text, App.getMyString(R.string.arrived_place)) ||
                TextUtils.equals(text, App.getMyString(R.string.processing))) {
            return App.getMyString(R.string.processing);
        } else {
            return text;
        }
    }

    private static String getDJStatus(DJOrder order) {
        if (order == null) {
            return null;
        }
        String text = null;
        // Status 2 splits on treatment, and 3 and 6 split on review. Status 4 and any other
        // unlisted code leave text null.
        switch (order.status) {
            case 0:
                text = App.getMyString(R.string.new_order);
                break;
            case 1:
                text = App.getMyString(R.string.assign_order);
                break;
            case 2:
                text = order.treatment ?
                        App.getMyString(R.string.no_pay) : App.getMyString(R.string.servicing);
                break;
            case 3:
            case 6:
                text = order.review ?
                        App.getMyString(R.string.finish) : App.getMyString(R.string.no_rate);
                break;
            case 5:
                text = App.getMyString(R.string.delete_order);
                break;
        }
        return text;
    }

}
