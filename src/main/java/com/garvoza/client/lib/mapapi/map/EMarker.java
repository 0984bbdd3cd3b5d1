/*
 * A marker form of EOverlay that also exposes the marker's position as an ELatLng and its z-index.
 * It gives null and -1 respectively when no marker or position is available.
 */
package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.garvoza.client.lib.mapapi.model.ELatLng;

public class EMarker extends EOverlay
{
    private Marker mMarker;

    EMarker(Marker marker)
    {
        super(marker);
        this.mMarker = marker;
    }

    public ELatLng getPosition()
    {
        if (mMarker != null && mMarker.getPosition() != null)
        {
            LatLng position = mMarker.getPosition();
            // Builds a new ELatLng on each call.
            return new ELatLng(position.latitude, position.longitude);
        }
        return null;
    }

    public int getZIndex()
    {
        if (mMarker == null)
        {
            return -1;
        }
        return mMarker.getZIndex();
    }
}
