package com.garvoza.client.base.entry;

/**
 * A usable coupon: couponType 0 discount (couponDiscount, e.g. 8 = 80%), 1 money off (couponMoney).
 */
public class Coupon2 {
    public long couponId;
    public int couponType;
    public double couponDiscount;
    public double couponMoney;
    public long startTime;
    public long endTime;
    public boolean selected;
}
