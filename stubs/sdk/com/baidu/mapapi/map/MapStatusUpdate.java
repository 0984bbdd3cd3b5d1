// Stand-in for the Baidu map SDK's MapStatusUpdate: a new centre and/or zoom to apply to the map.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;

    MapStatusUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    MapStatus apply(MapStatus old) {
        return new MapStatus(target != null ? target : old.target, zoom > 0 ? zoom : old.zoom);
    }
}
