package com.garvoza.client.rentcar.entry;

/**
 * A rental order; times are in seconds. status: 0 new, 10 booked, 20 in use, 35/45 finished, -5 cancelled.
 */
public class RentOrder {
    public long id;
    public long shopId;
    public long bookTime;
    public long rentTime;
    public String orderNo;
    public String startAddress;
    public String endAddress;
    public String scoreMemo;
    public int status;
    public int isPay;
    public int payType;
    public double score;
    public double totalFee, rentFee, insurance, counterFee, takeCarFee, backCarFee, remoteBackFee, safetySeatFee,
            driverFee, gpsFee, noDeductible, gasFee, peccancyFee, assessFee, violationFee, prepayRent, peccancyForegift;
    public RentCar ve;
}
