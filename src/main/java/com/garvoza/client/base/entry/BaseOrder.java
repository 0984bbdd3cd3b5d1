package com.garvoza.client.base.entry;

/**
 * The fields every service's order shares in the order lists.
 */
public class BaseOrder {
    public long serverTime;
    public String startAddress;
    public String endAddress;
    public int bookStatus;
    public int status;
    public boolean treatment;
    public boolean review;
}
