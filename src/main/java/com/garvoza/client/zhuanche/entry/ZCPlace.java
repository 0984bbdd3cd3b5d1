/*
 * Latitude and longitude that RunningPresenter wraps into an ELatLng for the map.
 */
package com.garvoza.client.zhuanche.entry;

/**
 * 司机实时位置
 */
public class ZCPlace {
    public double latitude;
    public double longitude;
}
