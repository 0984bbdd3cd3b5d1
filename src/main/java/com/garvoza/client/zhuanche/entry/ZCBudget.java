/*
 * Holds one price, which ZhuanChePresenter copies onto the car type it queried.
 */
package com.garvoza.client.zhuanche.entry;

/**
 * 专车单车预估价
 */
public class ZCBudget {
    public double money;
}
