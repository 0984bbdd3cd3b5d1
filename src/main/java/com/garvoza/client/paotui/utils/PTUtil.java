/*
 * Maps an errand order's numeric status to display text, then maps that text to a title for the
 * running screen. getRunningTitle works by comparing the localized strings that getPTStatus
 * returns, so both methods must use the same string resources.
 */
package com.garvoza.client.paotui.utils;

import android.text.TextUtils;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.paotui.R;
import com.garvoza.client.paotui.entry.PTOrder;

public class PTUtil {

    public static String getRunningTitle(PTOrder order) {
        String status = getPTStatus(order);
        // Example: status 3 with treatment false gives processing, which is returned as the title
        // processing. Status 1 gives assign_order, which matches no branch and is returned
        // unchanged.
        if (TextUtils.equals(status, App.getMyString(R.string.new_order))) {
            return App.getMyString(R.string.assign);
        } else if (TextUtils.equals(status, App.getMyString(R.string.accept_order))) {
            return App.getMyString(R.string.running);
        } else if (TextUtils.equals(status, App.getMyString(R.string.arrived_place))
                || TextUtils.equals(status, App.getMyString(R.string.processing))) {
            return App.getMyString(R.string.processing);
        } else {
            return status;
        }
    }

    /**
     * A null order, or a status outside 0 to 5, yields null; getRunningTitle then returns null as
     * well, since TextUtils.equals with null and a non-null string is false.
     */
    private static String getPTStatus(PTOrder order) {
        if (order == null) {
            return null;
        }
        String status = null;
        switch (order.status) {
            case 0:
                status = App.getMyString(R.string.new_order);
                break;
            case 1:
                status = App.getMyString(R.string.assign_order);
                break;
            case 2:
                status = App.getMyString(R.string.accept_order);
                break;
            case 3:
                status = order.treatment ? App.getMyString(R.string.no_pay) : App.getMyString(R.string.processing);
                break;
            case 4:
                status = order.review ? App.getMyString(R.string.finish) : App.getMyString(R.string.no_rate);
                break;
            case 5:
                status = App.getMyString(R.string.delete_order);
                break;
        }
        return status;
    }

}
