package com.garvoza.client.daijia.entry;

/**
 * Answer to createOrder: the new order's id and, when prePay is set, the prepay amount and the
 * channels the pay dialog may offer.
 */
public class OrderResult {
    public long orderId;
    public boolean prePay;
    public double budgetPay;
    public boolean aliPay;
    public boolean weixinPay;
    public boolean bestPay;
    public boolean unionPay;
    public boolean overdraw;
}
