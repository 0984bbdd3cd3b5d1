/*
 * A mutable coordinate pair; both fields are public and can be changed after construction.
 */
package com.garvoza.client.lib.mapapi.model;

/**
 * 地理坐标点
 */
public class ELatLng {
    public double latitude;
    public double longitude;

    public ELatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
