package com.garvoza.client.paotui.entry;

/**
 * The driver's last known position.
 */
public class PTPlace {
    public double lat;
    public double lng;
}
