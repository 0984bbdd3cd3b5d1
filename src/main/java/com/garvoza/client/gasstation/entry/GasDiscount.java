package com.garvoza.client.gasstation.entry;

import com.garvoza.client.base.entry.Coupon2;

import java.util.List;

/**
 * The member's balance, the station discount (10-scale) and the usable coupons.
 */
public class GasDiscount {

    public double balance, discount;

    public List<Coupon2> coupons;
}
