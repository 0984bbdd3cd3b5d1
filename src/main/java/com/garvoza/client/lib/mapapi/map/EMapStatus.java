/*
 * Describes a map view state by its center coordinate alone.
 */
package com.garvoza.client.lib.mapapi.map;

import com.garvoza.client.lib.mapapi.model.ELatLng;

/**
 * 地图状态，只有中心点
 */
public class EMapStatus
{
    public ELatLng target;
}
