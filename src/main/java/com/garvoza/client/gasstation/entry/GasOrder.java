/*
 * Holds one paid order: its number, station, amount, and any review score and text.
 */
package com.garvoza.client.gasstation.entry;

/**
 * A paid gas order.
 */
public class GasOrder {

    public String orderNum, gsName, gsServiceNo, reviewContent;

    public long created, gsId;

    public double realMoney, reviewScore;

    public boolean review;
}
