/*
 * Freight order data on top of BaseOrder: the employee's name, number, phone and photo, the truck
 * details, the scores, the review text, the paid amount and the route's way points.
 */
package com.garvoza.client.freight.entry;

import com.garvoza.client.base.entry.BaseOrder;

import java.util.List;

/**
 * A freight order as the server returns it.
 */
public class HYOrder extends BaseOrder {

    public long id;

    public long employId;

    public String employName;

    public String employNo;

    public String employPhone;

    public String employPhoto;

    public String truckNumber;

    public String truckTypeName;

    public String orderContent;

    public double employScore;

    public double orderScore;

    public double realPay;

    public List<WayPoint> wayPoints;
}
