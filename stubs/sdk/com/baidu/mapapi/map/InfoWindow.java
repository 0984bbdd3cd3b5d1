// Stand-in for the Baidu map SDK's InfoWindow: a view or bitmap shown above a point.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    private final View view;
    private final LatLng position;
    private final OnInfoWindowClickListener listener;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.listener = null;
    }

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.view = null;
        this.position = position;
        this.listener = listener;
    }

    public View getView() {
        return view;
    }

    public LatLng getPosition() {
        return position;
    }

    /** What a tap on a bitmap info window does. */
    public void performClick() {
        if (listener != null) listener.onInfoWindowClick();
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
