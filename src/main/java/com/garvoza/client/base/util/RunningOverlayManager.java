/*
 * Holds up to three marker points for a running order (start, end and driver) plus the passenger's
 * own position, which only feeds the zoom bounds. Callers set the points, getOverlayOptions builds
 * markers from whichever are set at the time, and clearData resets the three marker points. A
 * coordinate pair of exactly 0,0 is treated as absent and stored as null.
 */
package com.garvoza.client.base.util;

import android.content.Context;

import com.garvoza.client.lib.mapapi.map.EBitmapDescriptorFactory;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMarkerOptions;
import com.garvoza.client.lib.mapapi.map.EOverlayOptions;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.model.ELatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * A running order on the map: start, end and the driver's car; the bounds also cover the passenger.
 */
public class RunningOverlayManager extends OverlayManager {

    /**
     * myLatLng is not reset by clearData, so the last known passenger position stays in the bounds
     * after a clear.
     */
    private ELatLng start, end, driver, myLatLng;
    /**
     * A drawable resource id, read only while driver is not null.
     */
    private int driverIcon;

    public RunningOverlayManager(EMap eMap) {
        super(eMap);
    }

    public void addStart(double lat, double lng) {
        start = valid(lat, lng);
    }

    public void addEnd(double lat, double lng) {
        end = valid(lat, lng);
    }

    public void addDriver(Context context, double lat, double lng, int icon) {
        driver = valid(lat, lng);
        driverIcon = icon;
    }

    public void setMyLatLng(ELatLng myLatLng) {
        this.myLatLng = myLatLng;
    }

    /**
     * Only the exact pair 0,0 counts as unset; 0,120 still gives a point.
     */
    private static ELatLng valid(double lat, double lng) {
        return lat == 0 && lng == 0 ? null : new ELatLng(lat, lng);
    }

    @Override
    protected List<EOverlayOptions> getOverlayOptions() {
        List<EOverlayOptions> list = new ArrayList<>();
        // Start and end icons come from app assets and the driver icon from a resource; a null
        // point adds no marker.
        if (start != null) list.add(new EMarkerOptions().position(start).icon(EBitmapDescriptorFactory.fromAsset("lib_start.png")));
        if (end != null) list.add(new EMarkerOptions().position(end).icon(EBitmapDescriptorFactory.fromAsset("lib_end.png")));
        if (driver != null) list.add(new EMarkerOptions().position(driver).icon(EBitmapDescriptorFactory.fromResource(driverIcon)));
        return list;
    }

    @Override
    protected void clearData() {
        start = null;
        end = null;
        driver = null;
    }

    @Override
    protected ELatLngBounds getZoomBounds() {
        return new ELatLngBounds.Builder().include(start).include(end).include(driver).include(myLatLng).build();
    }
}
