// Stand-in for the Baidu search SDK's PlanNode.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Coordinates only; the SDK also allows place names.
 */
public class PlanNode {
    private final LatLng location;

    private PlanNode(LatLng location) {
        this.location = location;
    }

    public static PlanNode withLocation(LatLng p) {
        return new PlanNode(p);
    }

    public LatLng getLocation() {
        return location;
    }
}
