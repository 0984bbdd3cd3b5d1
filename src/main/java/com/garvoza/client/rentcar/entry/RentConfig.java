package com.garvoza.client.rentcar.entry;

/**
 * Rental settings: service hours (seconds of the day's clock, times 1000 once loaded), remote return
 * flag and the per-day or per-order fees.
 */
public class RentConfig {
    public long serviceStartTime;
    public long serviceEndTime;
    public int isRemote;
    public double basicPremium;
    public double counterFee;
    public double childSafetyCost;
    public double matchDriver;
}
