/*
 * Plain holder for one point of interest: name, address, city and coordinates.
 */
package com.garvoza.client.lib.mapapi.core;

import com.garvoza.client.lib.mapapi.model.ELatLng;

/**
 * POI信息
 */
public class EPoiInfo {
    public String name;
    public String address;
    public String city;
    public ELatLng location;
}
