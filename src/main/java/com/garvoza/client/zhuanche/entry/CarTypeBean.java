/*
 * Car type returned by the server, on which the ordering screen also stores the chosen count, the
 * priced amount and the coupon.
 */
package com.garvoza.client.zhuanche.entry;

import java.util.Map;

/**
 * 专车车型；carNumber 为用户选的数量，coupon* 为该车型所用优惠券（couponType 0 折扣、1 抵扣，其它为无券）。
 */
public class CarTypeBean {
    public long id;
    public String typeName;
    public String img;
    public String checkedImg;
    public double money;
    public int carNumber;
    /**
     * Starts at -1, so a bean without coupon data counts as having no coupon.
     */
    public int couponType = -1;
    public double couponDiscount;
    public double couponMoney;
    /** 服务类型（liji、yuyue...）到计价区域 id */
    public Map<String, Long> areas;

    public String getImg() {
        return img;
    }

    public String getCheckedImg() {
        return checkedImg;
    }

    /**
     * Looks up the pricing-area id for a service type; a null map or a missing key gives 0, e.g.
     * areas {liji: 12} with type yuyue returns 0.
     */
    public long getServiceTypeId(String type) {
        Long id = areas == null ? null : areas.get(type);
        return id == null ? 0 : id;
    }
}
