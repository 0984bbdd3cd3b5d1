package com.garvoza.client.freight.entry;

import com.garvoza.client.base.entry.Budget;

import java.util.ArrayList;

/**
 * The order being filled in, passed as JSON from the fill screen to the confirm screen.
 */
public class FreRequest {

    public long truckTypeId;

    public String truckTypeName;

    public long startTime;

    public String dayStr, hourStr, minStr;

    public ArrayList<WayPoint> ways;

    public String memo;

    public boolean isNeedMove, isNeedReceipt, isNeedReturnMoney;

    public double returnMount;

    public Budget budget;

    public long couponId;

    public double deduction;
}
