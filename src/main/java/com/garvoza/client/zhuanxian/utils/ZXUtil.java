/*
 * Turns a ZXOrder's numeric status into display text from string resources. getZXStatus maps each
 * status code, and two of them split further on the order's treatment or review flag.
 * getRunningTitle then compares that text with resource strings to swap in the title for the
 * running screen. A null order, or a status outside 0–6, yields null from both methods.
 */
package com.garvoza.client.zhuanxian.utils;

import android.text.TextUtils;

import com.garvoza.client.lib.app.App;
import com.garvoza.client.zhuanxian.R;
import com.garvoza.client.zhuanxian.entry.ZXOrder;

/**
 * desc: 专线订单状态工具
 */
public class ZXUtil {

    /**
     * 获取界面标题
     */
    public static String getRunningTitle( ZXOrder order ){
        // The mapping works by matching resolved text. Example: status 2 gives accept_order, which
        // becomes running; status 3 gives arrived_place, which becomes processing. Any text not
        // matched, such as finish, is returned unchanged.
        String title = getZXStatus(order);

        // TextUtils.equals accepts null, so a null status text passes through every branch and is
        // returned as null.
        if( TextUtils.equals( title, App.getMyString( R.string.new_order )))
            title = App.getMyString( R.string.assign );
        else if( TextUtils.equals( title, App.getMyString( R.string.accept_order )))
            title = App.getMyString( R.string.running );
        else if( TextUtils.equals( title, App.getMyString( R.string.arrived_place ))
                || TextUtils.equals( title, App.getMyString( R.string.processing ))  )
            title = App.getMyString( R.string.processing );

        return title;
    }

    /**
     * 获取订单界面状态文字
     */
    private static String getZXStatus( ZXOrder order )    {
        if( order == null ) return null;
        String status = null;
        // Codes other than 0–6 match no case and leave status null.
        switch (order.status) {
            case 0:         // 待抢单
                status = App.getMyString( R.string.new_order );
                break;
            case 1:         // 派单
                status = App.getMyString( R.string.assign_order );
                break;
            case 2:         // 接单
                status = App.getMyString( R.string.accept_order );
                break;
            case 3:         // 到达
                status = App.getMyString( R.string.arrived_place );
                break;
            case 4:
                // In status 4, a true treatment flag reads as not yet paid; otherwise the order
                // reads as processing.
                status =  order.treatment
                        ? App.getMyString( R.string.no_pay )
                        : App.getMyString( R.string.processing );
                break;
            case 5:         // 完成
                // In status 5, the review flag picks between "reviewed" and "awaiting review".
                status =  order.review
                        ? App.getMyString( R.string.finish )            // 已评价
                        : App.getMyString( R.string.no_rate );          // 待评价
                break;
            case 6:
                status = App.getMyString( R.string.delete_order );    // 订单被删除
                break;
        }
        return status;
    }
}
