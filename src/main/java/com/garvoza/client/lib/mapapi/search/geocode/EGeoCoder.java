/*
 * Turns a coordinate into address information through the SDK GeoCoder and delivers the answer
 * asynchronously. A listener must be set before reverseGeoCode will issue a request, and setting
 * it registers this wrapper with the SDK. onGetReverseGeoCodeResult converts the SDK's POI list
 * into EPoiInfo objects and fills an EReverseGeoCodeResult from the first usable one before
 * forwarding it. destroy frees the SDK instance.
 */
package com.garvoza.client.lib.mapapi.search.geocode;

import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.garvoza.client.lib.mapapi.core.EPoiInfo;
import com.garvoza.client.lib.mapapi.model.ELatLng;

import java.util.ArrayList;
import java.util.List;

public class EGeoCoder implements OnGetGeoCoderResultListener {


    private static final String TAG = "EGeoCoder";

    private final GeoCoder geoCoder;

    private OnGetEGeoCoderResultListener mGeoCoderResultListener;

    private EGeoCoder() {
        geoCoder = GeoCoder.newInstance();

    }

    public static EGeoCoder newInstance() {
        return new EGeoCoder();
    }


    /**
     * 反向地理编码
     *
     * @param option 反向地理编码参数类
     * @return
     */
    public boolean reverseGeoCode(EReverseGeoCodeOption option) {
        // Without a listener the result would have nowhere to go, so the request is refused up
        // front.
        if (mGeoCoderResultListener == null) {
            Log.e(TAG, "you invoking setOnGetGeoCodeResultListener method ?");
            return false;
        }
        // A missing option or location returns false without contacting the SDK and without
        // notifying the listener.
        if (option == null || option.mLocation == null) {
            Log.e(TAG, "location is null");
            return false;

        }

        LatLng latLng = new LatLng(option.mLocation.latitude, option.mLocation.longitude);
        boolean res = false;
        // An IllegalStateException from the SDK becomes a false return. A true return only means
        // the request was issued.
        try {
            res = geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return res;
    }


    /**
     * 设置地理编码查询监听者
     *
     * @param listener 地理编码查询监听者
     */
    public void setOnGetGeoCodeResultListener(OnGetEGeoCoderResultListener listener) {
        // A null listener is ignored, so any earlier listener stays in place.
        if (listener == null || geoCoder == null) return;
        mGeoCoderResultListener = listener;
        geoCoder.setOnGetGeoCodeResultListener(this);


    }

    /**
     * 使用完GeoCoder后必须调用{@link #destroy()},释放资源
     */
    public void destroy() {
        if (geoCoder != null) {
            geoCoder.destroy();
        }
    }


    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
        if (mGeoCoderResultListener == null) return;
        EReverseGeoCodeResult result = new EReverseGeoCodeResult();
        if (reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
            List<PoiInfo> mBDPoiInfos =
                    reverseGeoCodeResult.getPoiList();
            List<EPoiInfo> returnList = new ArrayList<>();
            // POIs without a location are dropped, so the converted list can be shorter than the
            // SDK's.
            if (mBDPoiInfos != null && !mBDPoiInfos.isEmpty()) {
                for (PoiInfo info : mBDPoiInfos) {
                    if (info.location == null) continue;
                    EPoiInfo mPoiInfo = new EPoiInfo();
                    mPoiInfo.name = info.name;
                    mPoiInfo.address = info.address;
                    mPoiInfo.city = info.city;
                    mPoiInfo.location = new ELatLng(info.location.latitude, info.location.longitude);
                    returnList.add(mPoiInfo);
                }

            }
            // Summary fields come from the first kept POI. For example, if the SDK returns three
            // POIs and the first lacks a location, the second supplies city, name, address and
            // location. Country and province are set to empty strings. If no POI survives, these
            // fields stay null, yet the result is still marked as succeeded, with an empty list.
            if (!returnList.isEmpty()) {
                EPoiInfo poiRegionInfo = returnList.get(0);
                result.countryName = "";
                result.province = "";
                result.city = poiRegionInfo.city;
                result.name = poiRegionInfo.name;
                result.address = poiRegionInfo.address;
                result.setELatLng(poiRegionInfo.location);

            }
            result.setEPoi(returnList);
            result.setSucceed(true);
        } else {
            result.setSucceed(false);
            // The SDK error code is appended to the text so the caller can see which failure
            // occurred.
            result.setErrorStr("geocode fail,error -->" + reverseGeoCodeResult.error);
        }
        mGeoCoderResultListener.onGetReverseGeoCodeResult(result);
    }

}
