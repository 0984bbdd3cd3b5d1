// Stand-in for the Baidu map SDK's PolylineOptions.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class PolylineOptions extends OverlayOptions {
    private List<LatLng> points;
    private int color = 0xff000000, zIndex;

    public PolylineOptions points(List<LatLng> p) {
        points = new ArrayList<>(p);
        return this;
    }

    /**
     * Width and focus are ignored in this stub; the SDK draws the line at the width given.
     */
    public PolylineOptions width(int w) {
        return this;
    }

    public PolylineOptions focus(boolean f) {
        return this;
    }

    public PolylineOptions color(int c) {
        color = c;
        return this;
    }

    public PolylineOptions zIndex(int z) {
        zIndex = z;
        return this;
    }

    @Override
    Overlay create() {
        if (points == null || points.size() < 2) {
            throw new IllegalArgumentException("when you add polyline, you must at least supply 2 points");
        }
        Polyline l = new Polyline();
        l.points = points;
        l.color = color;
        l.zIndex = zIndex;
        return l;
    }
}
