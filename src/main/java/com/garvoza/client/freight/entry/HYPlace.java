package com.garvoza.client.freight.entry;

/**
 * The driver's place; the server names the fields with capitals.
 */
public class HYPlace {

    public double Lat;

    public double Lng;
}
