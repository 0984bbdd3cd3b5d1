/*
 * Turns one driving route into map overlays: a start marker, an end marker and a polyline, which
 * the base overlay manager draws through the three overrides. setData stores the route, and
 * points() flattens it into one ordered list: the start, then each step's way points, then the
 * terminal. getOverlayOptions and getZoomBounds both read that same list, so the line and the zoom
 * area cover the same points. clearData drops the route, after which getOverlayOptions gives an
 * empty list.
 */
package com.garvoza.client.base.util;

import android.graphics.Color;

import com.garvoza.client.lib.mapapi.map.EBitmapDescriptorFactory;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMarkerOptions;
import com.garvoza.client.lib.mapapi.map.EOverlayOptions;
import com.garvoza.client.lib.mapapi.map.EPolylineOptions;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.model.ELatLngBounds;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route: start and end markers and the line through every step's way points.
 */
public class DrivingRouteOverlay extends OverlayManager {

    /**
     * Null until setData runs and again after clearData; every reader checks it first.
     */
    private EDrivingRouteLine routeLine;

    public DrivingRouteOverlay(EMap eMap) {
        super(eMap);
    }

    public void setData(EDrivingRouteLine routeLine) {
        this.routeLine = routeLine;
    }

    /**
     * Null parts are skipped, so a route with only a start and a terminal still yields two points.
     */
    private List<ELatLng> points() {
        List<ELatLng> points = new ArrayList<>();
        if (routeLine == null) return points;
        if (routeLine.getStarting() != null) points.add(routeLine.getStarting());
        if (routeLine.getAllStep() != null) {
            for (EDrivingRouteLine.EDrivingStep step : routeLine.getAllStep()) {
                if (step.getWayPoints() != null) points.addAll(step.getWayPoints());
            }
        }
        if (routeLine.getTerminal() != null) points.add(routeLine.getTerminal());
        return points;
    }

    @Override
    protected List<EOverlayOptions> getOverlayOptions() {
        List<EOverlayOptions> list = new ArrayList<>();
        if (routeLine == null) return list;
        if (routeLine.getStarting() != null) {
            list.add(new EMarkerOptions().position(routeLine.getStarting()).icon(EBitmapDescriptorFactory.fromAsset("lib_start.png")));
        }
        if (routeLine.getTerminal() != null) {
            list.add(new EMarkerOptions().position(routeLine.getTerminal()).icon(EBitmapDescriptorFactory.fromAsset("lib_end.png")));
        }
        // A line needs at least two points; a route with only a start point gets its marker but no
        // line.
        List<ELatLng> points = points();
        if (points.size() >= 2) {
            list.add(new EPolylineOptions().points(points).width(10).color(Color.argb(0xcc, 0x1e, 0x88, 0xe5)));
        }
        return list;
    }

    @Override
    protected void clearData() {
        routeLine = null;
    }

    @Override
    protected ELatLngBounds getZoomBounds() {
        ELatLngBounds.Builder builder = new ELatLngBounds.Builder();
        for (ELatLng p : points()) builder.include(p);
        return builder.build();
    }
}
