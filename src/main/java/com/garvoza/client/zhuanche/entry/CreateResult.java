/*
 * Holds the create-order response; ZhuanChePresenter reads orderId, prePay, budgetPay and the
 * channel flags to build the prepay dialog.
 */
package com.garvoza.client.zhuanche.entry;

/**
 * 下单结果；prePay 为 true 时需先按所列方式预付 budgetPay。
 */
public class CreateResult {
    public long orderId;
    public boolean prePay;
    public double budgetPay;
    public boolean aliPay;
    public boolean weixinPay;
    public boolean unionPay;
    public boolean bestPay;
    public boolean overdraw;
}
