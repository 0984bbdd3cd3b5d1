/*
 * Lets the user search places by keyword within a city and save one of them as an address. Calls
 * to searchInCity are debounced through a Handler message. Each call cancels any pending search
 * and schedules a new one 600 ms later, so only the last keyword in that window reaches the POI
 * search. The search object is created in onStart and reports back through onGetPoiResult, which
 * filters the results into Site objects for the view. addOneAddress sends a chosen Site through
 * the model, and onDestroy releases the search and drops any pending message.
 */
package com.garvoza.client.base.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvoza.client.base.contract.AddAddressContract;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.mapapi.core.EPoiInfo;
import com.garvoza.client.lib.mapapi.search.poi.EPoiCitySearchOption;
import com.garvoza.client.lib.mapapi.search.poi.EPoiResult;
import com.garvoza.client.lib.mapapi.search.poi.EPoiSearch;
import com.garvoza.client.lib.mapapi.search.poi.OnGetEPoiSearchResultListener;
import com.garvoza.client.lib.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class AddAddressPresenter extends AddAddressContract.Presenter implements OnGetEPoiSearchResultListener {
    private static final String TAG = "AddAddressPresenter";
    /**
     * Stays null until onStart runs. handleMessage checks for null, so a message that fires before
     * onStart starts no search.
     */
    private EPoiSearch mPoiSearch;

    /**
     * City and keyword from the latest searchInCity call. The handler reads them when the delayed
     * message fires, so the search uses the values current at that moment.
     */
    private String mCity;
    private String mKeyword;

    @Override
    public void onStart() {
        mPoiSearch = EPoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    private static final int SEARCH_SITE = 1;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Skips the search when the keyword is empty or the search object is missing.
            // Returning false lets the Handler's own handleMessage run as well.
            if (msg.what == SEARCH_SITE && mPoiSearch != null && !TextUtils.isEmpty(mKeyword)) {
                mView.showSearching();
                EPoiCitySearchOption searchOption = new EPoiCitySearchOption()
                        .city(mCity)
                        .keyword(mKeyword)
                        .pageNum(0)
                        .pageCapacity(20);
                try {
                    mPoiSearch.searchInCity(searchOption);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    });

    /**
     * 城市内搜索
     *
     * @param cityName 当前城市名称
     * @param keyword  关键词
     */
    @Override
    public void searchInCity(String cityName, String keyword) {
        // Cancelling first means that even an empty keyword clears a search queued by an earlier
        // call.
        if (mHandler.hasMessages(SEARCH_SITE)) mHandler.removeMessages(SEARCH_SITE);
        if (TextUtils.isEmpty(keyword)) {
            LogUtil.e(TAG, "keyword is empty!");
            ((AddAddressContract.AAView) mView).showSites(null);
            return;
        }
        mCity = cityName;
        mKeyword = keyword;
        // Example: calls with "a" and then "ab" 300 ms apart send one search, for "ab", 600 ms
        // after the second call.
        mHandler.sendEmptyMessageDelayed(SEARCH_SITE, 600L);
    }

    @Override
    public void addOneAddress(Site site) {
        // A null site is ignored, and the loading indicator is not shown.
        if (site == null) return;

        mView.showLoading();
        // dismissLoading is called only in onError and onNext; onCompleted does nothing.
        mRxManager.add(((AddAddressContract.AAModel) mModel).addOneAddress(site)
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.dismissLoading();
                        mView.showMsg(ExceptionUtil.message(e));
                    }

                    @Override
                    public void onNext(Object o) {
                        mView.dismissLoading();
                        mView.addSucceed();
                    }
                }));
    }

    @Override
    public void onDestroy() {
        // Releases the search and removes the queued message, so the handler cannot start a search
        // after destroy.
        if (mPoiSearch != null) mPoiSearch.destroy();
        if (mHandler.hasMessages(SEARCH_SITE)) {
            mHandler.removeMessages(SEARCH_SITE);
        }
        super.onDestroy();
    }

    @Override
    public void onGetPoiResult(EPoiResult result) {
        List<Site> list = new ArrayList<>();

        // A null or failed result still sends an empty list to the view.
        if (result != null && result.isSucceed()) {
            List<EPoiInfo> poiList = result.getAllPoi();
            EPoiInfo poi;
            if (poiList != null) {
                for (int i = 0; i < poiList.size(); i++) {
                    poi = poiList.get(i);

                    // Keeps only POIs with a non-empty name and address and a location. For
                    // example, three results where one lacks an address give two sites.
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
        ((AddAddressContract.AAView) mView).showSites(list);
    }
}
