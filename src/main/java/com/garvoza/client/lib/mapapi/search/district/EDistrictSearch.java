/*
 * Looks up the center coordinate of a district from a city name and an optional district name, and
 * reports the outcome asynchronously. A listener must be registered before searchDistrict will
 * issue a request. Registering it also makes this wrapper the SDK's listener, and
 * onGetDistrictResult converts each SDK result into an EDistrictResult for the caller's listener.
 * destroy releases the SDK instance once searching is done.
 */
package com.garvoza.client.lib.mapapi.search.district;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.garvoza.client.lib.mapapi.model.ELatLng;

/**
 * 已知行政区划名称，获得中心点坐标
 */
public class EDistrictSearch implements OnGetDistricSearchResultListener{
    private static final String TAG = "EDistrictSearch";

    private DistrictSearch districtSearch;

    private OnGetEDistricSearchResultListener districSearchListener;

    private EDistrictSearch() {
        // Each wrapper owns its own SDK search instance, which destroy releases.
        districtSearch = DistrictSearch.newInstance();

    }

    public static EDistrictSearch newInstance(){
        return new EDistrictSearch();
    }

    /**
     * 设置districSearch搜索结果监听者
     *
     * @param listener
     */
    public void setOnDistrictSearchListener(OnGetEDistricSearchResultListener listener) {
        if (listener == null && districtSearch == null) return;

        districSearchListener = listener;
        // The wrapper itself, not the caller's listener, is registered with the SDK, so it can
        // translate results before forwarding them.
        districtSearch.setOnDistrictSearchListener(this);

    }

    /**
     * 开始districSearch搜索
     *
     * @param option districSearch搜索参数类
     * @return 是否districSearch成功
     */
    public boolean searchDistrict(EDistrictSearchOption option) {
        // The return value only says whether the request was issued. The center itself arrives
        // later through the listener.
        if(districSearchListener == null){
            Log.e(TAG, "you invoking setOnDistrictSearchListener method ?");
            return false;
        }
        // cityName is required, while districtName is passed through as given, even if null.
        if (option == null || TextUtils.isEmpty(option.cityName)) {
            Log.e(TAG, "EDistrictSearchOption is null or cityName is empty");
            return false;
        }
        if (districtSearch == null) {
            Log.e(TAG, "DistrictSearch is null");
            return false;
        }

        DistrictSearchOption districtSearchOption =
                new DistrictSearchOption()
                        .cityName(option.cityName)
                        .districtName(option.districtName);

        boolean searchSuccess = false;
        // An IllegalStateException from the SDK is printed and becomes a false return instead of
        // propagating. In that case the listener is not called.
        try {
            searchSuccess = districtSearch.searchDistrict(districtSearchOption);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        return searchSuccess;

    }


    @Override
    public void onGetDistrictResult(DistrictResult districtResult) {
        if(districSearchListener == null) return;

        EDistrictResult result = new EDistrictResult();
        // A null result, any SDK error code, or a missing center all produce the same failed
        // result with the same fixed error text, so the listener cannot tell these cases apart.
        if(districtResult == null
                || districtResult.error != SearchResult.ERRORNO.NO_ERROR
                || districtResult.centerPt == null){
            result.setSucceed(false);
            result.setErrorStr("geocode fail");
        }else {
            result.setSucceed(true);
            result.setCenterPt(new ELatLng(districtResult.centerPt.latitude,districtResult.centerPt.longitude));
            // On success only the center and city name are copied from the SDK result.
            result.setCityName(districtResult.cityName);
        }
        districSearchListener.onGetEDistrictResult(result);
    }

    /**
     * 释放districtSearch资源
     */
    public void destroy() {
        if(districtSearch != null){
            districtSearch.destroy();
        }
    }

}
