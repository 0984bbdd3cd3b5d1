package com.garvoza.client.personal.entry;

/**
 * A member's coupon: status 1 unused, 2 used, 3 expired; the rule says what it is worth.
 */
public class Coupon {
    public int status;
    public CouponRule couponRule;

    public static class CouponRule {
        public String couponType;
        public String couponTypeName;
        public int type; // 1 现金券, 其他 折扣券
        public double money;
        public double discount;
        public long start;
        public long end;
    }
}
