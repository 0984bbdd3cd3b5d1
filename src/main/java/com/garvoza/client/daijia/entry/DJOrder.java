package com.garvoza.client.daijia.entry;

import com.garvoza.client.base.entry.BaseOrder;

/**
 * A daijia order as the server sends it; Gson fills the public fields by name.
 */
public class DJOrder extends BaseOrder {
    public long id;
    public long employId;
    public String employPhoto;
    public String employPhone;
    public String employName;
    public String employNo;
    public double employScore;
    public double orderScore;
    public String orderContent;
    public double budgetPay;
    public double startLat, startLng, endLat, endLng;
}
