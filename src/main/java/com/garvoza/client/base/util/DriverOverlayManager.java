/*
 * Feeds the base OverlayManager one marker per driver and a zoom box that covers the centre point
 * and every driver. Callers set the centre, type and drivers before the base class asks for
 * options and bounds. clearData drops only the drivers, so the centre and type stay for the next
 * list.
 */
package com.garvoza.client.base.util;

import android.content.Context;

import com.garvoza.client.base.R;
import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.lib.mapapi.map.EBitmapDescriptorFactory;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMarkerOptions;
import com.garvoza.client.lib.mapapi.map.EOverlayOptions;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.model.ELatLngBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * The drivers near the start place on the main map, one marker each.
 */
public class DriverOverlayManager extends OverlayManager {

    private List<Driver> drivers;
    private ELatLng centLatLng;
    private String type;

    public DriverOverlayManager(EMap eMap, Context context) {
        super(eMap);
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCentLatLng(ELatLng centLatLng) {
        this.centLatLng = centLatLng;
    }

    public void setDrivers(List<Driver> drivers) {
        this.drivers = drivers;
    }

    @Override
    protected List<EOverlayOptions> getOverlayOptions() {
        List<EOverlayOptions> list = new ArrayList<>();
        // With no driver list set, the list of options is empty and no marker is drawn.
        if (drivers == null) return list;
        // The service_daijia type gets the daijia icon; any other type, null included, gets the
        // car icon.
        int icon = "service_daijia".equals(type) ? R.mipmap.base_driver_dj : R.mipmap.base_driver_car;
        for (Driver d : drivers) {
            list.add(new EMarkerOptions().position(new ELatLng(d.latitude, d.longitude))
                    .icon(EBitmapDescriptorFactory.fromResource(icon)));
        }
        return list;
    }

    @Override
    protected void clearData() {
        drivers = null;
    }

    @Override
    protected ELatLngBounds getZoomBounds() {
        // The centre point is always included, so with no drivers the box holds only that point.
        ELatLngBounds.Builder builder = new ELatLngBounds.Builder().include(centLatLng);
        if (drivers != null) {
            for (Driver d : drivers) builder.include(new ELatLng(d.latitude, d.longitude));
        }
        return builder.build();
    }
}
