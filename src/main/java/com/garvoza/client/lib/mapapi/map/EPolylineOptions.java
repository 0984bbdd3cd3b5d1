/*
 * A fluent builder over a Baidu PolylineOptions that EMap.addOverlay consumes. The points method
 * validates and converts the vertex list, while the other setters pass their values straight
 * through and return this.
 */
package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.garvoza.client.lib.mapapi.model.ELatLng;

import java.util.ArrayList;
import java.util.List;

public class EPolylineOptions extends EOverlayOptions
{
    /**
     * Package-private so that EMap.addOverlay can hand it to the SDK.
     */
    PolylineOptions options = new PolylineOptions();

    /**
     * Throws IllegalArgumentException for a null list, fewer than two points or any null element
     * before touching the options, so a failed call leaves earlier points unchanged. Vertices are
     * copied into new LatLng objects in list order.
     */
    public EPolylineOptions points(List<ELatLng> points)
    {
        if (points == null)
        {
            throw new IllegalArgumentException("points list can not be null");
        }
        if (points.size() < 2)
        {
            throw new IllegalArgumentException("points count can not less than 2");
        }
        if (points.contains(null))
        {
            throw new IllegalArgumentException("points list can not contains null");
        }
        List<LatLng> lats = new ArrayList<>();
        for (ELatLng latLng : points)
        {
            lats.add(new LatLng(latLng.latitude, latLng.longitude));
        }
        options.points(lats);
        return this;
    }

    public EPolylineOptions width(int width)
    {
        if (options != null)
        {
            options.width(width);
        }
        return this;
    }

    public EPolylineOptions focus(boolean focus)
    {
        if (options != null)
        {
            options.focus(focus);
        }
        return this;
    }

    public EPolylineOptions color(int color)
    {
        if (options != null)
        {
            options.color(color);
        }
        return this;
    }

    public EPolylineOptions zIndex(int zIndex)
    {
        if (options != null)
        {
            options.zIndex(zIndex);
        }
        return this;
    }

}
