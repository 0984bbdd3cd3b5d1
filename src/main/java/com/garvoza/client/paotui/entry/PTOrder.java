/*
 * Holds one errand order: its employ fields, route, charges and paid flag, on top of the shared
 * order base.
 */
package com.garvoza.client.paotui.entry;

import com.garvoza.client.base.entry.BaseOrder;

import java.util.List;

/**
 * An errand order as the server sends it; Gson fills the public fields by name.
 */
public class PTOrder extends BaseOrder {
    public long orderId;
    public long employId;
    public long startTime;
    public String employPhone;
    public String employPhoto;
    public String employName;
    public String employNo;
    public double employScore;
    public double orderScore;
    public String orderType;
    public String buyNeeds;
    public String startDetailed;
    public String endDetailed;
    /**
     * Held as a single string, not a list; nothing here splits it into separate images.
     */
    public String imgs;
    public String content;
    public String addServices;
    public String weight;
    public double shouldPay;
    public double thanksCash;
    public double goodsCash;
    public double protectPrice;
    public double weightPrice;
    public double couponMoney;
    /**
     * Start and end coordinates are four separate doubles, not Site objects.
     */
    public double startLat, startLng, endLat, endLng;
    public boolean ifPayed;
    /**
     * Both lists reuse PTType's nested types, so changing those classes changes how these lists
     * are filled.
     */
    public List<PTType.TypeDetailed> errandOrderTypeDetaileds;
    public List<PTType.TypeService> orderTypeOtherServices;
}
