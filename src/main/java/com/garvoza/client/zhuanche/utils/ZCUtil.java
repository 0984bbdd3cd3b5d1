/*
 * Maps a ZCOrder's numeric status to a display string. getRunningTitle then folds some of those
 * strings into the title shown while an order is in progress.
 */
package com.garvoza.client.zhuanche.utils;

import android.text.TextUtils;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.zhuanche.R;
import com.garvoza.client.zhuanche.entry.ZCOrder;

public class ZCUtil {

    public static String getRunningTitle(ZCOrder order) {
        String status = getZCStatus(order);
        // Compares resolved strings, not codes. Status 0 turns new_order into assign, and status 2
        // turns accept_order into running. Status 3, and status 4 with treatment false, both end
        // as processing. Every other result passes through unchanged, null included.
        if (TextUtils.equals(status, App.getMyString(R.string.new_order))) {
            status = App.getMyString(R.string.assign);
        } else if (TextUtils.equals(status, App.getMyString(R.string.accept_order))) {
            status = App.getMyString(R.string.running);
        } else if (TextUtils.equals(status, App.getMyString(R.string.arrived_place))
                || TextUtils.equals(status, App.getMyString(R.string.processing))) {
            status = App.getMyString(R.string.processing);
        }
        return status;
    }

    private static String getZCStatus(ZCOrder order) {
        if (order == null) {
            return null;
        }
        String status = null;
        // Codes outside 0–6 leave status null. For status 5, review true gives finish and review
        // false gives no_rate.
        switch (order.status) {
            case 0://新建
                status = App.getMyString(R.string.new_order);
                break;
            case 1://已指派
                status = App.getMyString(R.string.assign_order);
                break;
            case 2://已接受
                status = App.getMyString(R.string.accept_order);
                break;
            case 3://已到达
                status = App.getMyString(R.string.arrived_place);
                break;
            case 4://处理中
                status = order.treatment ? App.getMyString(R.string.no_pay) : App.getMyString(R.string.processing);
                break;
            case 5://已处理
                status = order.review ? App.getMyString(R.string.finish) : App.getMyString(R.string.no_rate);
                break;
            case 6://已取消
                status = App.getMyString(R.string.delete_order);
                break;
        }
        return status;
    }
}
