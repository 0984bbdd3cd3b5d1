/*
 * Maps an order's numeric status to a localized label, then shortens that label into a title for
 * an order in progress. getRunningTitle compares label text from getHYStatus, so the two stay in
 * step only by using the same string resources.
 */
package com.garvoza.client.freight.utils;

import android.text.TextUtils;

import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.HYOrder;
import com.garvoza.client.lib.app.App;

public class HYUtil {

    /**
     * Status 2 gives the accept_order label, which becomes the running label. Status 4 without
     * treatment gives the processing label, which is returned unchanged. A null order, or a label
     * that matches no branch, is also returned as it is.
     */
    public static String getRunningTitle(HYOrder order) {
        String status = getHYStatus(order);

        if (TextUtils.equals(status, App.getMyString(R.string.new_order))) {
            return App.getMyString(R.string.assign);
        } else if (TextUtils.equals(status, App.getMyString(R.string.accept_order))) {
            return App.getMyString(R.string.running);
        } else if (TextUtils.equals(status, App.getMyString(R.string.arrived_place)) ||
                TextUtils.equals(status, App.getMyString(R.string.processing))) {
            return App.getMyString(R.string.processing);
        }

        return status;
    }

    private static String getHYStatus(HYOrder order) {
        if (order == null) {
            return null;
        }
        String status = null;

        // A code outside 0 to 6 matches no case and yields null.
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
                status = App.getMyString(R.string.arrived_place);
                break;

            // For code 4 the treatment flag picks the no_pay or the processing label;
            // getRunningTitle renames only the processing outcome.
            case 4:
                status = order.treatment ?
                        App.getMyString(R.string.no_pay) : App.getMyString(R.string.processing);
                break;

            case 5:
                status = order.review ?
                        App.getMyString(R.string.finish) : App.getMyString(R.string.no_rate);
                break;

            case 6:
                status = App.getMyString(R.string.delete_order);
                break;
        }

        return status;
    }
}
