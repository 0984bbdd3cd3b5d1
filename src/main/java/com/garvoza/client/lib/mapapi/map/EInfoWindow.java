/*
 * Wraps a Baidu InfoWindow so that EMap.showInfoWindow can display it. The view-based constructor
 * builds a window with no click callback. The bitmap-based constructor registers this object as
 * the SDK's click listener and relays each click to the caller's OnEInfoWindowClickListener,
 * skipping the relay when that listener is null.
 */
package com.garvoza.client.lib.mapapi.map;

import android.view.View;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.model.LatLng;
import com.garvoza.client.lib.mapapi.model.ELatLng;

public class EInfoWindow implements InfoWindow.OnInfoWindowClickListener
{
    /**
     * Package-private so that EMap can hand the wrapped window to the SDK.
     */
    InfoWindow infoWindow;

    private OnEInfoWindowClickListener infoWindowClickListener;

    public EInfoWindow(View view, ELatLng location, int yOffset)
    {
        infoWindow = new InfoWindow(view, new LatLng(location.latitude, location.longitude),
                yOffset);
    }

    public EInfoWindow(EBitmapDescriptor bitmapDescriptor, ELatLng location, int yOffset,
                       OnEInfoWindowClickListener infoWindowClickListener)
    {
        this.infoWindowClickListener = infoWindowClickListener;

        infoWindow = new InfoWindow(bitmapDescriptor.bitmapDescriptor,
                new LatLng(location.latitude, location.longitude), yOffset, this);
    }

    @Override
    public void onInfoWindowClick()
    {
        if (infoWindowClickListener != null)
        {
            infoWindowClickListener.onEInfoWindowClick();
        }
    }

    public interface OnEInfoWindowClickListener
    {
        void onEInfoWindowClick();
    }

}
