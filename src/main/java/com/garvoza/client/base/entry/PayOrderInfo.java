package com.garvoza.client.base.entry;

/**
 * What an order costs and which pay channels are open.
 */
public class PayOrderInfo {
    public boolean aliPay, weixinPay, unionPay, bestPay, overdraw;
    public double payMoney, realCash, preyMoney, couponMoney, guoluMoney, yuanchengMoney, otherMoney;
    public double czMoney, goodsCash, thanksCash, protectPrice, weightPrice, travelTimeMoney, waitPrice;
    public int travelTime, waitedTime;
    public String remark;
    public String weightPriceContent;
}
