package com.garvoza.client.freight.entry;

import java.util.List;

/**
 * A saved route line.
 */
public class ItemLine {

    public long id;

    public String addressName;

    public List<WayPoint> waypoints;
}
