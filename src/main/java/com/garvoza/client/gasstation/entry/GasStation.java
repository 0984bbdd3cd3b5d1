/*
 * Holds one station as the server returns it, with one nested price row per fuel grade.
 */
package com.garvoza.client.gasstation.entry;

import java.util.List;

/**
 * A gas station with its prices and newest review.
 */
public class GasStation {

    public long gsId;

    public String distanceStr, name, serviceNo, county, address;

    public double lat, lng, reviewScore;

    public boolean privilege;

    public List<Price> priceList;

    public GasEvaluate review;

    /**
     * GasFragment takes the first row's gasNum as the gasNumber extra for the detail screen.
     */
    public static class Price {

        public long id;

        public double price;

        public String straightDown, gasNum;
    }
}
