/*
 * Provides place lists for an address picker by two routes: a reverse geocode of a coordinate, and
 * a keyword search within a city. Keyword searches go through mHandler, which runs the search only
 * after 500 ms with no newer call to searchInCity. Both search callbacks turn map results into
 * Site objects and give them to the view. The reverse-geocode list is also kept in sitesTemp, so
 * clearing the keyword brings it back. onStart must run before searches, because the handler skips
 * the search while mPoiSearch is null; onDestroy cancels pending work and releases both search
 * objects.
 */
package com.garvoza.client.rentcar.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.base.view.decoration.GroupInfo;
import com.garvoza.client.lib.mapapi.core.EPoiInfo;
import com.garvoza.client.lib.mapapi.search.geocode.EGeoCoder;
import com.garvoza.client.lib.mapapi.search.geocode.EReverseGeoCodeOption;
import com.garvoza.client.lib.mapapi.search.geocode.EReverseGeoCodeResult;
import com.garvoza.client.lib.mapapi.search.geocode.OnGetEGeoCoderResultListener;
import com.garvoza.client.lib.mapapi.search.poi.EPoiCitySearchOption;
import com.garvoza.client.lib.mapapi.search.poi.EPoiResult;
import com.garvoza.client.lib.mapapi.search.poi.EPoiSearch;
import com.garvoza.client.lib.mapapi.search.poi.OnGetEPoiSearchResultListener;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.rentcar.contract.AddressContract;

import java.util.ArrayList;
import java.util.List;

public class AddressPresenter extends AddressContract.Presenter implements
        OnGetEPoiSearchResultListener, OnGetEGeoCoderResultListener {

    /**
     * Built with only a callback, so the handler uses the looper of the thread that creates the
     * presenter; returning false lets the message also reach the Handler's own handleMessage.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            // A search runs only if onStart has created mPoiSearch and both city and keyword are
            // non-empty; otherwise the delayed message is dropped with no view update.
            if (msg.what == SEARCH_SITE && mPoiSearch != null
                    && !TextUtils.isEmpty(mCity) && !TextUtils.isEmpty(mKeyword)) {
                mView.showSearching();
                // Always asks for the first page, with at most 20 results.
                EPoiCitySearchOption citySearchOption = new EPoiCitySearchOption()
                        .city(mCity).keyword(mKeyword)
                        .pageNum(0).pageCapacity(20);
                mPoiSearch.searchInCity(citySearchOption);
            }
            return false;
        }
    });
    private static final int SEARCH_SITE = 1;

    private String mCity;
    private String mKeyword;
    private List<Site> sitesTemp;

    private EPoiSearch mPoiSearch;

    @Override
    public void onStart() {
        mPoiSearch = EPoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public void startReverseGeoCode(double latitude, double longitude) {
        // A zero latitude or longitude counts as no position, so nothing is requested and the view
        // is not put into its searching state.
        if(latitude == 0 || longitude==0){
            return;
        }
        mView.showSearching();
        // The geocoder is created on first use and then reused; onDestroy releases it only if it
        // was created.
        if (geoCoder == null) {
            geoCoder = EGeoCoder.newInstance();
            geoCoder.setOnGetGeoCodeResultListener(this);
        }
        EReverseGeoCodeOption geoCodeOption = new EReverseGeoCodeOption();
        geoCodeOption.location(latitude, longitude);
        geoCoder.reverseGeoCode(geoCodeOption);
    }

    private EGeoCoder geoCoder;

    @Override
    public void searchInCity(String city, String keyword) {
        // Cancelling any pending message means only the last call within 500 ms searches: typing
        // "a" and then "ab" 200 ms apart leads to a single search for "ab".
        if (mHandler.hasMessages(SEARCH_SITE)) {
            mHandler.removeMessages(SEARCH_SITE);
        }
        if (TextUtils.isEmpty(keyword)) {
            // An empty keyword shows the list from the last reverse geocode again instead of
            // searching; until a reverse result has arrived, sitesTemp is still null and null is
            // passed to the view.
            recoverReverse();
        } else {
            mCity = city;
            mKeyword = keyword;
            mHandler.sendEmptyMessageDelayed(SEARCH_SITE, 500);
        }
    }

    @Override
    public void recoverReverse() {
        mView.showSites(sitesTemp);
    }

    @Override
    public void getCityData(Context context) {
        mRxManager.add(mModel.getCityData(context)
                .subscribe(new EObserver<List<GroupInfo>>() {

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<GroupInfo> groupInfos) {
                        mView.cityDataCallback(groupInfos);
                    }
                }));
    }

    @Override
    public void onDestroy() {
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        // Removing the pending message before destroying mPoiSearch keeps a delayed search from
        // running against a released searcher.
        mHandler.removeMessages(SEARCH_SITE);
        if (mPoiSearch != null) {
            mPoiSearch.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(EPoiResult result) {
        List<Site> sites = new ArrayList<>();

        // A null or failed result still reaches the view, as an empty list.
        if (result != null && result.isSucceed()) {
            List<EPoiInfo> poiInfos = result.getAllPoi();
            if (poiInfos != null) {
                for (int i = 0; i < poiInfos.size(); i++) {
                    EPoiInfo poiInfo = poiInfos.get(i);
                    // Entries lacking a name, an address or a location are left out, so the shown
                    // list can be shorter than the result.
                    if (TextUtils.isEmpty(poiInfo.name)
                            || TextUtils.isEmpty(poiInfo.address)
                            || poiInfo.location == null) {
                        continue;
                    }
                    Site site = new Site();
                    site.name = poiInfo.name;
                    site.address = poiInfo.address;
                    site.latitude = poiInfo.location.latitude;
                    site.longitude = poiInfo.location.longitude;
                    sites.add(site);
                }
            }
        }
        mView.showSites(sites);
    }

    @Override
    public void onGetReverseGeoCodeResult(EReverseGeoCodeResult result) {
        List<Site> sites = new ArrayList<>();

        if (result != null && result.isSucceed()) {
            List<EPoiInfo> poiInfos = result.getPoiList();
            if (poiInfos != null && !poiInfos.isEmpty()) {
                for (EPoiInfo poiInfo : poiInfos) {
                    Site site = new Site();
                    site.latitude = poiInfo.location.latitude;
                    site.longitude = poiInfo.location.longitude;
                    site.name = poiInfo.name;
                    site.address = poiInfo.address;
                    sites.add(site);
                }
            }
        }
        // Only reverse-geocode results are cached; keyword results are never stored, so
        // recoverReverse always restores the places found around the coordinate.
        sitesTemp = sites;
        mView.showSites(sites);
    }

}
