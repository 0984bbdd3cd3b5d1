// Stand-in for the Baidu map SDK's MarkerOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MarkerOptions extends OverlayOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private int zIndex;

    public MarkerOptions position(LatLng p) {
        position = p;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor d) {
        icon = d;
        return this;
    }

    /**
     * Ignored in this stub, as is rotate; the SDK keeps both for drawing the marker.
     */
    public MarkerOptions anchor(float x, float y) {
        return this;
    }

    public MarkerOptions zIndex(int z) {
        zIndex = z;
        return this;
    }

    public MarkerOptions rotate(float r) {
        return this;
    }

    @Override
    Overlay create() {
        if (position == null) {
            throw new IllegalArgumentException("when you add marker, you must set the position");
        }
        Marker m = new Marker();
        m.position = position;
        m.icon = icon;
        m.zIndex = zIndex;
        return m;
    }
}
