// Stand-in for the Baidu map SDK's BaiduMap: keeps overlays, map status and location data; reports
// status changes and marker clicks to the listeners set.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_NONE = 3;

    final List<Overlay> mOverlays = new ArrayList<>();
    private final UiSettings mUiSettings = new UiSettings();
    private MapStatus mStatus = new MapStatus(new LatLng(39.915, 116.404), 12);
    private int mMapType = MAP_TYPE_NORMAL;
    private boolean mMyLocationEnabled;
    private MyLocationData mLocationData;
    private InfoWindow mInfoWindow;
    private OnMapStatusChangeListener mStatusListener;
    private OnMarkerClickListener mMarkerListener;

    BaiduMap() {
    }

    public void setMapType(int type) {
        mMapType = type;
    }

    public void setMyLocationEnabled(boolean enabled) {
        mMyLocationEnabled = enabled;
    }

    public int getMapType() {
        return mMapType;
    }

    public boolean isMyLocationEnabled() {
        return mMyLocationEnabled;
    }

    /**
     * Ignored in this stub; the SDK shows or hides 3D buildings.
     */
    public void setBuildingsEnabled(boolean enabled) {
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public MapStatus getMapStatus() {
        return mStatus;
    }

    /** Moves the map after the animation frame: start with the old status, then change and finish with the new one. */
    public void animateMapStatus(final MapStatusUpdate update) {
        // In this stub the whole change lands in one posted step with a single onMapStatusChange;
        // the SDK animates over time and may call onMapStatusChange many times.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MapStatus old = mStatus;
                mStatus = update.apply(old);
                if (mStatusListener != null) {
                    mStatusListener.onMapStatusChangeStart(old);
                    mStatusListener.onMapStatusChange(mStatus);
                    mStatusListener.onMapStatusChangeFinish(mStatus);
                }
            }
        });
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener l) {
        mStatusListener = l;
    }

    public void setMyLocationData(MyLocationData data) {
        mLocationData = data;
    }

    public MyLocationData getLocationData() {
        return mLocationData;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener l) {
        mMarkerListener = l;
    }

    /** What a tap on a marker does: hands it to the marker-click listener. */
    public boolean performMarkerClick(Marker marker) {
        return mMarkerListener != null && mOverlays.contains(marker) && mMarkerListener.onMarkerClick(marker);
    }

    public Overlay addOverlay(OverlayOptions options) {
        Overlay o = options.create();
        o.mMap = this;
        mOverlays.add(o);
        return o;
    }

    /** The overlays now on the map, in the order added. */
    public List<Overlay> getOverlays() {
        return new ArrayList<>(mOverlays);
    }

    public void showInfoWindow(InfoWindow window) {
        mInfoWindow = window;
    }

    public void hideInfoWindow() {
        mInfoWindow = null;
    }

    public InfoWindow getInfoWindow() {
        return mInfoWindow;
    }

    public void clear() {
        mOverlays.clear();
        mInfoWindow = null;
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }
}
