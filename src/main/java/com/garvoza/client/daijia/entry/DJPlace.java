package com.garvoza.client.daijia.entry;

/**
 * The driver's last known position.
 */
public class DJPlace {
    public double lat;
    public double lng;
}
