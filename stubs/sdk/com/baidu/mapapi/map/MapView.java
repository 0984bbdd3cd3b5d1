// Stand-in for the Baidu map SDK's MapView (a renderer): shows as a plain view and keeps its BaiduMap state.
package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;

public class MapView extends View {
    private final BaiduMap mMap = new BaiduMap();

    public MapView(Context context) {
        super(context);
    }

    public BaiduMap getMap() {
        return mMap;
    }

    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        mMap.clear();
    }
}
