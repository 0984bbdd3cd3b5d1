/*
 * A fluent builder over a Baidu MarkerOptions that EMap.addOverlay reads directly; each setter
 * copies its argument into the wrapped options and returns this so calls chain.
 */
package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.garvoza.client.lib.mapapi.model.ELatLng;

public class EMarkerOptions extends EOverlayOptions
{
    /**
     * Package-private so that EMap.addOverlay can hand it to the SDK.
     */
    MarkerOptions options = new MarkerOptions();

    public EMarkerOptions position(ELatLng position)
    {
        // A null position is ignored, and any earlier position stays in place.
        if (options != null && position != null)
        {
            options.position(new LatLng(position.latitude, position.longitude));
        }
        return this;
    }

    public EMarkerOptions icon(EBitmapDescriptor icon)
    {
        // The icon is applied only when both the wrapper and its inner descriptor are non-null.
        if (options != null && icon != null && icon.bitmapDescriptor != null)
        {
            options.icon(icon.bitmapDescriptor);
        }
        return this;
    }

    public EMarkerOptions anchor(float anchorX, float anchorY)
    {
        if (options != null)
        {
            options.anchor(anchorX, anchorY);
        }
        return this;
    }

    public EMarkerOptions zIndex(int zIndex)
    {
        if (options != null)
        {
            options.zIndex(zIndex);
        }
        return this;
    }

    public EMarkerOptions rotate(float rotate)
    {
        if (options != null)
        {
            options.rotate(rotate);
        }
        return this;
    }

}
