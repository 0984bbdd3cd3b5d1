/*
 * Wraps a Baidu BaiduMap behind methods that take this package's types; most of them return early,
 * or return null, when the map or an argument is null. Every camera move goes through
 * animateMapStatus, so it is animated. For events, this object registers itself with the SDK as
 * the map-status and marker-click listener and converts each SDK callback into an EMapStatus or
 * EMarker before passing it on. Callbacks therefore reach the caller only after the matching
 * setter has run.
 */
package com.garvoza.client.lib.mapapi.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.model.ELatLngBounds;

public class EMap implements BaiduMap.OnMapStatusChangeListener, BaiduMap.OnMarkerClickListener
{
    public static final int MAP_TYPE_NORMAL = BaiduMap.MAP_TYPE_NORMAL;
    public static final int MAP_TYPE_SATELLITE = BaiduMap.MAP_TYPE_SATELLITE;
    public static final int MAP_TYPE_NONE = BaiduMap.MAP_TYPE_NONE;

    private static final String TAG = "EMap";

    private BaiduMap mMap;

    private OnEMapStatusChangeListener mapStatusChangeListener;

    private OnEMarkerClickListener markerClickListener;

    /**
     * Fallback zoom that animateLatLngZoom uses for a zoom of zero or less; setZoomLevel replaces
     * it with any positive value.
     */
    private float DEFAULT_ZOOM_LEVEL = 13;

    /**
     * Package-private; EMapView creates instances in getOnEMapReadyCallback.
     */
    EMap(BaiduMap map)
    {
        this.mMap = map;
    }

    /**
     * 以动画方式更新地图状态
     *
     * @param latitude
     * @param longitude
     */
    public void animateLatLng(double latitude, double longitude)
    {
        // A zero latitude or longitude is treated as no position, and the map is left unchanged.
        if (latitude == 0 || longitude == 0 || mMap == null)
        {
            return;
        }
        MapStatusUpdate m = MapStatusUpdateFactory.newLatLng(new LatLng(latitude, longitude));
        mMap.animateMapStatus(m);
    }

    /**
     * 设置地图中心点及缩放级别，以动画形式更新地图状态
     *
     * @param latitude
     * @param longitude
     * @param zoomLevel 地图缩放比例
     */
    public void animateLatLngZoom(double latitude, double longitude, float zoomLevel)
    {
        // A non-positive zoom falls back to DEFAULT_ZOOM_LEVEL, so animateLatLngZoom(lat, lng, 0)
        // zooms to 13 unless setZoomLevel has changed it.
        if (zoomLevel <= 0)
        {
            zoomLevel = DEFAULT_ZOOM_LEVEL;
        }
        if (latitude == 0 || longitude == 0 || mMap == null)
        {
            return;
        }
        MapStatusUpdate m = MapStatusUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude),
                zoomLevel);
        mMap.animateMapStatus(m);
    }

    /**
     * 以动画方式更新地图状态
     *
     * @param eLatLngBounds
     */
    public void animateLatLngBounds(ELatLngBounds eLatLngBounds)
    {
        if (eLatLngBounds == null || mMap == null)
        {
            return;
        }
        MapStatusUpdate m = MapStatusUpdateFactory.newLatLngBounds(eLatLngBounds.mBounds);
        mMap.animateMapStatus(m);
    }

    /**
     * 以动画方式更新地图状态
     */
    public void animateLatLngBounds(ELatLngBounds eLatLngBounds, int padding_width,
                                    int padding_height)
    {
        if (eLatLngBounds == null || mMap == null)
        {
            return;
        }
        // Both padding values go unchanged to the SDK along with the bounds.
        MapStatusUpdate m = MapStatusUpdateFactory.newLatLngBounds(eLatLngBounds.mBounds,
                padding_width, padding_height);
        mMap.animateMapStatus(m);
    }

    /**
     * 设置地图缩放
     *
     * @param zoom
     */
    public void setZoomTo(float zoom)
    {
        // A zoom of zero or less is ignored rather than applied.
        if (zoom <= 0 || mMap == null)
        {
            return;
        }
        mMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(zoom));
    }

    /**
     * @param zoom 默认13
     */
    public void setZoomLevel(float zoom)
    {
        if (zoom > 0)
        {
            // Only changes the fallback for later animateLatLngZoom calls; the map's current zoom
            // is untouched.
            this.DEFAULT_ZOOM_LEVEL = zoom;
        }
    }

    /**
     * 设置地图状态监听器
     *
     * @param l
     */
    public void setOnMapStatusChangeListener(OnEMapStatusChangeListener l)
    {
        if (mMap == null || l == null)
        {
            return;
        }
        // The listener is stored before registration, so the first SDK callback already finds it.
        this.mapStatusChangeListener = l;
        mMap.setOnMapStatusChangeListener(this);
    }

    /**
     * 设置定位数据
     *
     * @param data 定位数据
     */
    public void setMyLocationData(ELocationData data)
    {
        if (mMap == null || data == null)
        {
            return;
        }
        // Copies every field of ELocationData into the SDK's MyLocationData builder.
        MyLocationData locationData = new MyLocationData.Builder()
                .latitude(data.latitude)
                .longitude(data.longitude)
                .speed(data.speed)
                .direction(data.direction)
                .accuracy(data.accuracy)
                .satellitesNum(data.satellitesNum)
                .build();
        mMap.setMyLocationData(locationData);
    }

    /**
     * 设置Marker覆盖物点击事件监听者
     *
     * @param listener 响应Marker覆盖物点击事件
     */
    public void setOnMarkerClickListener(OnEMarkerClickListener listener)
    {
        if (listener == null || mMap == null)
        {
            return;
        }
        // The SDK sees this object as the listener, and onMarkerClick forwards to
        // markerClickListener.
        mMap.setOnMarkerClickListener(this);
        this.markerClickListener = listener;
    }

    /**
     * 地图覆盖物
     *
     * @param options 覆盖物参数
     * @return 覆盖物
     */
    public EOverlay addOverlay(EOverlayOptions options)
    {
        if (mMap == null || options == null)
        {
            return null;
        }

        Overlay overlay = null;
        // Only EMarkerOptions and EPolylineOptions are recognized; any other subclass adds nothing
        // and gets null back.
        if (options instanceof EMarkerOptions)
        {
            EMarkerOptions markerOptions = (EMarkerOptions) options;
            overlay = mMap.addOverlay(markerOptions.options);
        }
        else if (options instanceof EPolylineOptions)
        {
            EPolylineOptions polylineOptions = (EPolylineOptions) options;
            overlay = mMap.addOverlay(polylineOptions.options);
        }
        if (overlay == null)
        {
            return null;
        }
        else if (overlay instanceof Marker)
        {
            return new EMarker((Marker) overlay);
        }
        else
        {
            return new EOverlay(overlay);
        }
    }

    /**
     * 在此地图上显示InfoWindow
     *
     * @param eInfoWindow
     */
    public void showInfoWindow(EInfoWindow eInfoWindow)
    {
        // A null wrapper or a null wrapped window is ignored instead of being passed to the SDK.
        if (mMap == null || eInfoWindow == null || eInfoWindow.infoWindow == null)
        {
            return;
        }
        mMap.showInfoWindow(eInfoWindow.infoWindow);
    }

    /**
     * 隐藏当前的InfoWindow
     */
    public void hideInfoWindow()
    {
        if (mMap == null)
        {
            return;
        }
        mMap.hideInfoWindow();
    }

    /**
     * Converts only the center point, so other EMapStatus fields keep their defaults; a null
     * status or target yields null, and the caller's listener then receives null.
     */
    private EMapStatus getMapStatus(MapStatus status)
    {
        if (status == null || status.target == null)
        {
            return null;
        }
        ELatLng center = new ELatLng(status.target.latitude, status.target.longitude);
        EMapStatus eMapStatus = new EMapStatus();
        eMapStatus.target = center;
        return eMapStatus;
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status)
    {
        if (mapStatusChangeListener != null)
        {
            EMapStatus eMapStatus = getMapStatus(status);
            mapStatusChangeListener.onMapStatusChangeStart(eMapStatus);
        }
    }

    @Override
    public void onMapStatusChange(MapStatus status)
    {
        if (mapStatusChangeListener != null)
        {
            EMapStatus eMapStatus = getMapStatus(status);
            mapStatusChangeListener.onMapStatusChange(eMapStatus);
        }
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status)
    {
        if (mapStatusChangeListener != null)
        {
            EMapStatus eMapStatus = getMapStatus(status);
            mapStatusChangeListener.onMapStatusChangeFinish(eMapStatus);
        }
    }

    public interface OnEMapStatusChangeListener
    {
        /**
         * 地图状态发生变化时触发
         *
         * @param status
         */
        void onMapStatusChangeStart(EMapStatus status);

        /**
         * 地图状态改变结束
         *
         * @param status
         */
        void onMapStatusChangeFinish(EMapStatus status);

        /**
         * 地图状态改变时回调
         *
         * @param status
         */
        void onMapStatusChange(EMapStatus status);

    }

    @Override
    public boolean onMarkerClick(Marker marker)
    {
        // Each click wraps the clicked marker in a new EMarker, so instances are not reused. The
        // listener's return value goes back to the SDK, and false is returned when no listener is
        // set.
        if (markerClickListener != null)
        {
            return markerClickListener.onEMarkerClick(new EMarker(marker));
        }
        return false;
    }

    public interface OnEMarkerClickListener
    {
        boolean onEMarkerClick(EMarker eMarker);
    }

}
