// Stand-in for the Baidu map SDK's UiSettings: the map takes no gestures here, so the switches change nothing.
package com.baidu.mapapi.map;

public class UiSettings {
    public void setRotateGesturesEnabled(boolean b) {
    }

    public void setCompassEnabled(boolean b) {
    }

    public void setZoomGesturesEnabled(boolean b) {
    }

    public void setScrollGesturesEnabled(boolean b) {
    }

    public void setOverlookingGesturesEnabled(boolean b) {
    }
}
