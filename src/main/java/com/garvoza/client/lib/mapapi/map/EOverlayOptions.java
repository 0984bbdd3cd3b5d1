package com.garvoza.client.lib.mapapi.map;

/**
 * Base of the options EMap.addOverlay accepts: EMarkerOptions and EPolylineOptions.
 */
public abstract class EOverlayOptions
{
}
