/*
 * A plain public-field holder with no behaviour. Money values are doubles, and the start and end
 * positions are kept as separate lat/lng pairs.
 */
package com.garvoza.client.rentcar.entry;

/**
 * The fields of a new rental order, as createRentOrder sends them.
 */
public class RentParameter {
    public int takeCarWay, backCarWay, payType;
    public long rentTime, shopId, bookTime, passengerId, companyId, vehicle;
    public String shopName, category, passengerName, passengerPhone, passengerPhoneUse, companyName, memo, startAddress, endAddress;
    public double gasFee, noDeductible, driverFee, safetySeatFee, insurance, remoteBackFee, gpsFee, peccancyFee, rentFee, totalFee,
            startLng, startLat, endLng, endLat, takeCarFee, backCarFee, takeCarDis, backCarDis, counterFee;
}
