/*
 * Input to the presenter's createOrder. It carries the line, both ends with their coordinates, the
 * shown name and phone, the start time, the estimated pay, an optional coupon, the head count, a
 * memo and the recipient.
 */
package com.garvoza.client.zhuanxian.entry;

/**
 * 专线下单参数；orderType 0 拼车、1 包车、2 寄件。
 */
public class ZxOrderRequest {
    public int orderType;
    public long lineId;
    public String lineName;
    public String startAddress;
    public double startLat;
    public double startLng;
    public String endAddress;
    public double endLat;
    public double endLng;
    public String showName;
    public String showPhone;
    public long startTime;
    public double budgetPay;
    /**
     * Boxed, so that null can stand for no coupon.
     */
    public Long couponId;
    public int peopleNumber;
    public String memo;
    public String takeDeliveryName;
    public String takeDeliveryPhone;
}
