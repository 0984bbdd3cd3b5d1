/*
 * Runs keyword POI searches, either within a city or around a point, through the SDK PoiSearch and
 * delivers the results asynchronously. setOnGetPoiSearchResultListener must be called first: it
 * stores the caller's listener and registers this wrapper with the SDK. Invalid options are
 * reported twice, by a false return and by an immediate failed EPoiResult sent to the listener.
 * Valid requests complete later in onGetPoiResult, which filters and converts the SDK POIs.
 * destroy releases the SDK instance.
 */
package com.garvoza.client.lib.mapapi.search.poi;

import android.text.TextUtils;
import android.util.Log;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.garvoza.client.lib.mapapi.core.EPoiInfo;
import com.garvoza.client.lib.mapapi.model.ELatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * POI
 */
public class EPoiSearch implements OnGetPoiSearchResultListener {

    private static final String TAG = "EPoiSearch";

    private final PoiSearch mPoiSearch;

    private OnGetEPoiSearchResultListener mListener;

    private EPoiSearch() {
        mPoiSearch = PoiSearch.newInstance();
    }

    public static EPoiSearch newInstance() {
        return new EPoiSearch();
    }


    /**
     * 设置poi搜索结果监听者
     *
     * @param listener
     */
    public void setOnGetPoiSearchResultListener(OnGetEPoiSearchResultListener listener) {
        // A null listener is ignored, so any earlier listener stays registered.
        if (mPoiSearch == null || listener == null) return;
        mListener = listener;
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    /**
     * 启动POI城市检索，获取查询结果
     *
     * @param searchOption 城市poi检索参数类
     * @return 是否检索成功
     */
    public boolean searchInCity(EPoiCitySearchOption searchOption) {
        // With no listener there is nobody to notify, so this check only returns false, unlike the
        // option check below, which also calls the listener.
        if (mListener == null) {
            Log.e(TAG, "you invoking setOnGetPoiSearchResultListener method ?");
            return false;
        }
        // Both keyword and city must be non-empty. The listener receives the failure
        // synchronously, before this method returns false, so a caller handling both can see the
        // failure twice.
        if (searchOption == null || TextUtils.isEmpty(searchOption.mKeyword) || TextUtils.isEmpty(searchOption.mCity)) {
            Log.e(TAG, "option is null, or Keyword is empty\n" +
                    "you should avoid keyword is empty");
            EPoiResult result = new EPoiResult();
            result.setSucceed(false);
            result.setErrorStr("EPoiCitySearchOption is null or keyword is empty");
            mListener.onGetPoiResult(result);
            return false;
        }
        // Page index and capacity are passed as set on the option, which starts at page 0 with 10
        // results per page.
        final PoiCitySearchOption mOption =
                new PoiCitySearchOption()
                        .city(searchOption.mCity)
                        .keyword(searchOption.mKeyword)
                        .pageNum(searchOption.mPageNum)
                        .pageCapacity(searchOption.mPageCapacity);
        boolean isSuccess = false;
        // An IllegalStateException becomes a false return, and in that case the listener is not
        // called.
        try {
            isSuccess = mPoiSearch.searchInCity(mOption);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * 启动周边POI检索，获取查询结果
     *
     * @param searchOption 周边poi检索参数类
     * @return 是否检索成功
     */
    public boolean searchNearby(EPoiNearbySearchOption searchOption) {
        if (mListener == null) {
            Log.e(TAG, "you invoking setOnGetPoiSearchResultListener method ?");
            return false;

        }

        // A nearby search needs a keyword and a center. The radius is not checked and is passed to
        // the SDK as is.
        if (searchOption == null || TextUtils.isEmpty(searchOption.mKeyword) || searchOption.mLocation == null) {
            Log.e(TAG, "something is null,or keyword is empty");
            EPoiResult result = new EPoiResult();
            result.setSucceed(false);
            result.setErrorStr("something is null,or keyword is empty");
            mListener.onGetPoiResult(result);
            return false;
        }
        final PoiNearbySearchOption mOption =
                new PoiNearbySearchOption()
                        .pageCapacity(searchOption.mPageCapacity)
                        .pageNum(searchOption.mPageNum)
                        .keyword(searchOption.mKeyword)
                        .radius(searchOption.mRadius)
                        .location(new LatLng(searchOption.mLocation.latitude, searchOption.mLocation.longitude)
                        );
        boolean isSuccess = false;
        try {
            isSuccess = mPoiSearch.searchNearby(mOption);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return isSuccess;
    }


    /**
     * 销毁检索实例
     */
    public void destroy() {
        if (mPoiSearch != null)
            mPoiSearch.destroy();
    }


    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (mListener == null) return;
        EPoiResult result = new EPoiResult();
        // A null result or any SDK error code gives a failed result with the same fixed text.
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            result.setSucceed(false);
            result.setErrorStr("poi fail,error");
        } else {
            List<EPoiInfo> infos = new ArrayList<>();
            List<PoiInfo> poiInfos = poiResult.getAllPoi();
            if (poiInfos != null) {
                for (int i = 0; i < poiInfos.size(); i++) {
                    PoiInfo info = poiInfos.get(i);
                    // Entries lacking a name, an address or a location are skipped. For example, a
                    // page of 10 where 2 lack an address yields 8 infos. City is not copied here.
                    if (TextUtils.isEmpty(info.name) || TextUtils.isEmpty(info.address) || info.location == null)
                        continue;
                    EPoiInfo mInfo = new EPoiInfo();
                    mInfo.name = info.name;
                    mInfo.address = info.address;
                    mInfo.location = new ELatLng(info.location.latitude, info.location.longitude);
                    infos.add(mInfo);
                }
            }
            // Success is reported even when every entry was filtered out, so the list can be
            // empty.
            result.setSucceed(true);
            result.setPoiInfo(infos);
        }
        mListener.onGetPoiResult(result);
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {

    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

    }

}
