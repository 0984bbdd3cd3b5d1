/*
 * Ride order on top of BaseOrder; RunningPresenter reloads it by id and polls the driver's
 * position by employId, treating 0 as no driver assigned.
 */
package com.garvoza.client.zhuanche.entry;

import com.garvoza.client.base.entry.BaseOrder;

/**
 * 专车订单
 */
public class ZCOrder extends BaseOrder {
    public long id;
    public long employId;
    public String employName;
    public String employNo;
    public String employPhone;
    public String employPhoto;
    public double employScore;
    public double orderScore;
    public String carName;
    public String carNumber;
    public String carTypeName;
    public double realPay;
    public double startLat;
    public double startLng;
    public double endLat;
    public double endLng;
    public String orderContent;
}
