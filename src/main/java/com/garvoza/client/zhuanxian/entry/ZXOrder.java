/*
 * A line order as the server returns it. It adds to BaseOrder the employ fields, the car number,
 * two scores, the amount paid, the coordinates of both ends and the order text.
 */
package com.garvoza.client.zhuanxian.entry;

import com.garvoza.client.base.entry.BaseOrder;

/**
 * 专线订单
 */
public class ZXOrder extends BaseOrder {
    public long orderId;
    public long employId;
    public String employName;
    public String employNo;
    public String employPhone;
    public String employPhoto;
    public double employScore;
    public double orderScore;
    public String carNumber;
    public double realPay;
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;
    public String orderContent;
}
