/*
 * A FrameLayout that builds a Baidu MapView when constructed, fills itself with it and keeps that
 * view's BaiduMap. The setters change map type, my-location display, buildings, gestures and zoom
 * controls, and each returns this so calls can chain. The map itself is exposed only as an EMap
 * through getOnEMapReadyCallback. The host must forward onResume, onPause and onDestroy, which
 * reach the inner MapView, while onLowMemory, onStart and onStop do nothing.
 */
package com.garvoza.client.lib.mapapi.map;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;

public class EMapView extends FrameLayout
{
    /**
     * MAP_TYPE holds the same string as BAIDU_MAPVIEW.
     */
    public static final String MAP_TYPE = "this_is_baidu_mapview";

    public static final String BAIDU_MAPVIEW = "this_is_baidu_mapview";

    public static final String GOOGLE_MAPVIEW = "this_is_google_mapview";

    /**
     * Normal地图
     */
    public static final int MAP_TYPE_NORMAL = 1;

    /**
     * 卫星地图
     */
    public static final int MAP_TYPE_SATELLITE = 2;

    /**
     * 空白地图, 即无底图
     */
    public static final int MAP_TYPE_NONE = 3;

    private BaiduMap mMap;

    private MapView mMapView;

    public EMapView(@NonNull Context context)
    {
        super(context);
        setBaiduMap(context);
    }

    public EMapView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        setBaiduMap(context);
    }

    public EMapView(@NonNull Context context, @Nullable AttributeSet attrs,
                    @AttrRes int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setBaiduMap(context);
    }

    /**
     * Every constructor calls this, so mMapView and mMap are set before any setter runs; the child
     * uses MATCH_PARENT in both directions to fill this layout.
     */
    private void setBaiduMap(@NonNull Context context)
    {
        LayoutParams layoutParams = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mMapView = new MapView(context);
        addView(mMapView, layoutParams);

        mMap = mMapView.getMap();
    }

    /**
     * The int goes straight to BaiduMap.setMapType; the MAP_TYPE constants of this class are not
     * translated on the way.
     */
    public EMapView setMapType(int mapType)
    {
        if (mMap != null)
        {
            mMap.setMapType(mapType);
        }
        return this;
    }

    public EMapView setMyLocationEnabled(boolean myEnable)
    {
        if (mMap != null)
        {
            mMap.setMyLocationEnabled(myEnable);
        }
        return this;
    }

    /**
     * 设置是否显示小区图层
     *
     * @param enable 是否显示
     */
    public EMapView setBuildingsEnabled(boolean enable)
    {
        if (mMap != null)
        {
            mMap.setBuildingsEnabled(enable);
        }
        return this;
    }

    /**
     * 是否启用旋转手势<br />
     * 即：地图手势操作中的地图旋转交互操作<br />
     *
     * @param enabled true 允许旋转<br />
     *                false 禁用旋转<br />
     */
    public EMapView setRotateGesturesEnabled(boolean enabled)
    {
        // Each UI-settings setter fetches getUiSettings afresh and skips the change when the map
        // or its settings are null.
        if (mMap != null && mMap.getUiSettings() != null)
        {
            mMap.getUiSettings().setRotateGesturesEnabled(enabled);
        }
        return this;
    }

    /**
     * 是否显示指南针<br />
     *
     * @param enabled 显示指南针，默认为 true<br />
     *                true：显示指南针<br />
     *                false：不显示指南针<br />
     */
    public EMapView setCompassEnabled(boolean enabled)
    {
        if (mMap != null && mMap.getUiSettings() != null)
        {
            mMap.getUiSettings().setCompassEnabled(enabled);
        }
        return this;
    }

    /**
     * 是否启用地图倾斜手势
     *
     * @param enabled true 允许倾斜<br />
     *                false 禁用倾斜<br />
     */
    public EMapView setTiltGesturesEnabled(boolean enabled)
    {
        //百度没有
        return this;
    }

    /**
     * 是否启用缩放手势<br />
     *
     * @param enabled 启用：true；关闭: false<br />
     */
    public EMapView setZoomGesturesEnabled(boolean enabled)
    {
        if (mMap != null && mMap.getUiSettings() != null)
        {
            mMap.getUiSettings().setZoomGesturesEnabled(enabled);
        }
        return this;
    }

    public EMapView setScrollGesturesEnabled(boolean enabled)
    {
        if (mMap != null && mMap.getUiSettings() != null)
        {
            mMap.getUiSettings().setScrollGesturesEnabled(enabled);
        }
        return this;
    }

    /**
     * 设置缩放按钮是否显示，目前只百度地图支持这个
     *
     * @param enabled 是否显示按钮
     */
    public EMapView setZoomControlsEnabled(boolean enabled)
    {
        // Acts on the MapView rather than the BaiduMap, because the view is what shows the zoom
        // buttons.
        if (mMapView != null)
        {
            mMapView.showZoomControls(enabled);
        }
        return this;
    }

    /**
     * Returns this without changing anything.
     */
    public EMapView setMyLocationButtonEnabled(boolean enabled)
    {
        return this;
    }

    /**
     * Calls onMapReady immediately on the calling thread with a new EMap that wraps the same
     * BaiduMap; it does nothing when the callback or the map is null.
     */
    public void getOnEMapReadyCallback(OnEMapReadyCallback mOnMapReadyCallback)
    {
        if (mOnMapReadyCallback != null && mMap != null)
        {
            mOnMapReadyCallback.onMapReady(new EMap(mMap));
            //默认禁用3D旋转
            if (mMap != null && mMap.getUiSettings() != null)
            {
                // This runs after onMapReady returns, so every call to this method turns
                // overlooking gestures off again.
                mMap.getUiSettings().setOverlookingGesturesEnabled(false);
            }
        }
    }

    /**
     * Forwards to the inner MapView; the host must call it from its own matching lifecycle method.
     */
    public final void onResume()
    {
        if (mMapView != null)
        {
            mMapView.onResume();
        }
    }

    public final void onPause()
    {
        if (mMapView != null)
        {
            mMapView.onPause();
        }
    }

    public final void onDestroy()
    {
        if (mMapView != null)
        {
            mMapView.onDestroy();
        }
    }

    public final void onLowMemory()
    {
        // no effect on BaiduMap
    }

    public final void onStart()
    {
        // no effect on BaiduMap
    }

    public final void onStop()
    {
        // no effect on BaiduMap
    }

    public interface OnEMapReadyCallback
    {
        void onMapReady(EMap map);
    }

}
