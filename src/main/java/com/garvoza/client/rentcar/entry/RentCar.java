package com.garvoza.client.rentcar.entry;

import java.util.List;

/**
 * A car for rent; the order's {@code ve} also carries its shop position.
 */
public class RentCar {
    public long id;
    public long shopId;
    public String name;
    public String brandName;
    public String transmission;
    public String displacement;
    public int seat;
    public String photos;
    public String shopName;
    public double rent;
    public double discount;
    public double pregrant;
    public double illegalDeposit;
    public double proportion;
    public double gpsfree;
    public double deductible;
    public double refuelingFee;
    public double shopLat;
    public double shopLng;
    public boolean isOpen;
    public List<Holiday> holiday;

    /** A holiday price, from beginTime to endTime (seconds, both included). */
    public static class Holiday {
        public long beginTime;
        public long endTime;
        public double money;
    }
}
