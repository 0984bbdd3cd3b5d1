// Stand-in for the Baidu search SDK's RouteNode: a point on a route.
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class RouteNode {
    private LatLng location;

    public static RouteNode location(LatLng p) {
        RouteNode n = new RouteNode();
        n.location = p;
        return n;
    }

    public LatLng getLocation() {
        return location;
    }
}
