package com.garvoza.client.lib.mapapi.search.geocode;

import com.garvoza.client.lib.mapapi.model.ELatLng;

/**
 * 反向地理编码参数类
 *
 */
public class EReverseGeoCodeOption {
    // 要反向地理编码的位置
    public ELatLng mLocation;


    /**
     * Starts with no location; reverseGeoCode refuses the option until location() is called.
     */
    public EReverseGeoCodeOption() {
        mLocation = null;
    }

    /**
     * 设置反向地理编码的位置
     *
     * @param latitude   地址位置的纬度
     * @param longtitude 地址位置的经度
     * @return EReverseGeoCodeOption
     */
    public EReverseGeoCodeOption location(double latitude, double longtitude) {
        this.mLocation = new ELatLng(latitude, longtitude);
        return this;
    }
}
