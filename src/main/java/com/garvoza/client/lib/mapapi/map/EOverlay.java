/*
 * Holds an SDK overlay returned by EMap.addOverlay so that callers can remove it from the map.
 */
package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.Overlay;

public class EOverlay
{
    private Overlay mOverlay;

    EOverlay(Overlay overlay)
    {

        this.mOverlay = overlay;
    }

    public void remove()
    {
        if (mOverlay != null)
        {
            mOverlay.remove();
        }
    }
}
