/*
 * Supplies candidate places for choosing a location in three ways: sites near a point through
 * reverse geocoding, sites matching a keyword in a city through POI search, and a city's center
 * through district search. Keyword searches are debounced through a Handler message with a 500 ms
 * delay. An empty keyword restores the list from the last reverse geocode, which is kept in
 * sitesTemp. The POI and district search objects are created in onStart, while the geocoder is
 * created on first use. All three report to this presenter's listener methods, which turn results
 * into Site lists or a city move for the view.
 */
package com.garvoza.client.base.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvoza.client.base.contract.ChoiceSiteContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mapapi.core.EPoiInfo;
import com.garvoza.client.lib.mapapi.search.district.EDistrictResult;
import com.garvoza.client.lib.mapapi.search.district.EDistrictSearch;
import com.garvoza.client.lib.mapapi.search.district.EDistrictSearchOption;
import com.garvoza.client.lib.mapapi.search.district.OnGetEDistricSearchResultListener;
import com.garvoza.client.lib.mapapi.search.geocode.EGeoCoder;
import com.garvoza.client.lib.mapapi.search.geocode.EReverseGeoCodeOption;
import com.garvoza.client.lib.mapapi.search.geocode.EReverseGeoCodeResult;
import com.garvoza.client.lib.mapapi.search.geocode.OnGetEGeoCoderResultListener;
import com.garvoza.client.lib.mapapi.search.poi.EPoiCitySearchOption;
import com.garvoza.client.lib.mapapi.search.poi.EPoiResult;
import com.garvoza.client.lib.mapapi.search.poi.EPoiSearch;
import com.garvoza.client.lib.mapapi.search.poi.OnGetEPoiSearchResultListener;
import com.garvoza.client.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class ChoiceSitePresenter extends ChoiceSiteContract.Presenter implements OnGetEGeoCoderResultListener,
        OnGetEPoiSearchResultListener, OnGetEDistricSearchResultListener {

    /**
     * Created lazily by startReverseGeoCode, so it stays null if that method is never called;
     * onDestroy checks for this.
     */
    private EGeoCoder geoCoder;
    private EPoiSearch mPoiSearch;
    private EDistrictSearch districtSearch;
    /**
     * Holds the last reverse-geocode list so recoverReverse can show it again after a keyword
     * search is cleared. It is null until the first reverse-geocode result arrives.
     */
    private List<Site> sitesTemp;

    @Override
    public void onStart() {
        mPoiSearch = EPoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
        districtSearch = EDistrictSearch.newInstance();
        districtSearch.setOnDistrictSearchListener(this);
    }

    @Override
    public void startReverseGeoCode(double latitude, double longitude) {
        // A zero in either coordinate counts as no position and starts no search; for example, (0,
        // 116.4) is ignored without showing the searching state.
        if (latitude == 0 || longitude == 0) return;

        mView.showSearching();
        if (geoCoder == null) {
            geoCoder = EGeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
        EReverseGeoCodeOption option = new EReverseGeoCodeOption();
        option.location(latitude, longitude);
        geoCoder.reverseGeoCode(option);
    }

    @Override
    public void onDestroy() {
        if (geoCoder != null) geoCoder.destroy();
        // Removes the queued keyword search so it cannot run against a destroyed search object.
        mHandler.removeMessages(SEARCH_SITE);
        if (mPoiSearch != null) mPoiSearch.destroy();
        if (districtSearch != null) districtSearch.destroy();
        super.onDestroy();
    }

    @Override
    public void onGetReverseGeoCodeResult(EReverseGeoCodeResult result) {
        List<Site> list = new ArrayList<>();
        // A null or failed result still stores and shows an empty list, which replaces the
        // previous sitesTemp.
        if (result != null && result.isSucceed()) {
            List<EPoiInfo> poiInfoList = result.getPoiList();
            if (poiInfoList != null && !poiInfoList.isEmpty()) {
                Site site;
                for (EPoiInfo info : poiInfoList) {
                    // Skips null entries only. Unlike the POI filter, entries without a name or
                    // address are kept.
                    if (info != null) {
                        site = new Site();
                        site.latitude = info.location.latitude;
                        site.longitude = info.location.longitude;
                        site.name = info.name;
                        site.address = info.address;
                        list.add(site);
                    }
                }
            }
        }
        // Stored before showing, so a later recoverReverse returns this same list.
        sitesTemp = list;
        ((ChoiceSiteContract.CSCView) mView).showSites(list);
    }

    private static final int SEARCH_SITE = 1;
    /**
     * Runs on the looper of the thread that constructs the presenter. It reads mCity and mKeyword
     * when the message fires, not when it was queued.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // No search starts before onStart or when the keyword is empty.
            if (msg.what == SEARCH_SITE && mPoiSearch != null && !TextUtils.isEmpty(mKeyword)) {
                mView.showSearching();
                // Requests the first page, with at most 20 results.
                EPoiCitySearchOption searchOption = new EPoiCitySearchOption()
                        .city(mCity)
                        .keyword(mKeyword)
                        .pageNum(0)
                        .pageCapacity(20);
                try {
                    mPoiSearch.searchInCity(searchOption);
                } catch (IllegalStateException e) {
                    // The exception is printed and not reported to the view.
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

    private static final String TAG = "ChoiceSitePresenter";
    private String mCity;
    private String mKeyword;

    @Override
    public void onGetPoiResult(EPoiResult result) {
        List<Site> list = new ArrayList<>();

        if (result != null && result.isSucceed()) {
            List<EPoiInfo> poiList = result.getAllPoi();
            EPoiInfo poi;
            if (poiList != null) {
                for (int i = 0; i < poiList.size(); i++) {
                    poi = poiList.get(i);

                    // Keeps only POIs with a non-empty name and address and a location.
                    if (!TextUtils.isEmpty(poi.name) && !TextUtils.isEmpty(poi.address) && poi.location != null) {
                        Site site = new Site();
                        site.name = poi.name;
                        site.address = poi.address;
                        site.latitude = poi.location.latitude;
                        site.longitude = poi.location.longitude;
                        list.add(site);
                    }
                }
            }
        }
        ((ChoiceSiteContract.CSCView) mView).showSites(list);
    }

    /**
     * 城市内搜索
     *
     * @param cityName 当前城市名称
     * @param keyword  关键词
     */
    @Override
    public void searchInCity(String cityName, String keyword) {
        // Cancels any queued search, even when the new keyword turns out empty.
        if (mHandler.hasMessages(SEARCH_SITE)) mHandler.removeMessages(SEARCH_SITE);
        if (TextUtils.isEmpty(keyword)) {
            // The log text mentions cityName, but only the keyword is checked; an empty city is
            // passed on to the search option.
            LogUtil.e(TAG, "cityName or keyword is empty!");
            // An empty keyword shows the stored nearby list instead of searching.
            recoverReverse();
            return;
        }
        mCity = cityName;
        mKeyword = keyword;
        // Debounce window of 500 ms; each new call within it restarts the wait.
        mHandler.sendEmptyMessageDelayed(SEARCH_SITE, 500L);
    }

    /**
     * 恢复定位
     */
    @Override
    public void recoverReverse() {
        ((ChoiceSiteContract.CSCView) mView).showSites(sitesTemp);
    }

    @Override
    public void onGetEDistrictResult(EDistrictResult result) {
        if (result != null && result.isSucceed()) {
            // Only a successful result moves the view to the city and its center point; a failed
            // search leaves the view unchanged.
            mView.toNewCity(result.getCityName(), result.getCenterPt());
        }
    }

    @Override
    public void toCity(String cityName) {
        // Nothing is sent before onStart or for an empty city name; the answer arrives in
        // onGetEDistrictResult.
        if (districtSearch != null && !TextUtils.isEmpty(cityName)) {
            EDistrictSearchOption districtSearchOption = new EDistrictSearchOption().cityName(cityName);
            districtSearch.searchDistrict(districtSearchOption);
        }
    }
}
