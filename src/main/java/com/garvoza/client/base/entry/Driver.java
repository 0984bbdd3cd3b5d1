package com.garvoza.client.base.entry;

/**
 * A driver near the passenger (or a collected one).
 */
public class Driver {
    public long driverId;
    public String driverName;
    public String driverHead;
    public int driverStatus;
    public double latitude;
    public double longitude;
    public String zhuan_carName;
    public String zhuan_carNumber;
    public String zhuan_carTypeName;
}
