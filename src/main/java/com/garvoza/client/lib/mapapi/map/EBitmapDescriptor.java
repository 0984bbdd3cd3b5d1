package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.BitmapDescriptor;

/**
 * Holds a Baidu BitmapDescriptor (null when the image could not be loaded).
 */
public class EBitmapDescriptor
{
    BitmapDescriptor bitmapDescriptor;

    EBitmapDescriptor(BitmapDescriptor bitmapDescriptor)
    {
        this.bitmapDescriptor = bitmapDescriptor;
    }
}
