/*
 * Searches for places by keyword within a city and shows the results as Site objects. searchInCity
 * stores the city and keyword and schedules a delayed Handler message. The handler then runs the
 * search, whose asynchronous answer arrives in onGetPoiResult through the listener registered in
 * onStart. onStart must run first, since the handler skips searching while mPoiSearch is null.
 */
package com.garvoza.client.personal.presenter;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.mapapi.core.EPoiInfo;
import com.garvoza.client.lib.mapapi.search.poi.EPoiCitySearchOption;
import com.garvoza.client.lib.mapapi.search.poi.EPoiResult;
import com.garvoza.client.lib.mapapi.search.poi.EPoiSearch;
import com.garvoza.client.lib.mapapi.search.poi.OnGetEPoiSearchResultListener;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.personal.contract.DesSearchContract;

import java.util.ArrayList;
import java.util.List;

public class DesSearchPresenter extends DesSearchContract.Presenter implements OnGetEPoiSearchResultListener{

    private static final String TAG="DesSearchPresenter";
    private static final int SEARCH_SITE=1;
    private EPoiSearch mPoiSearch;
    private String mCity;
    private String mKeyword;

    @Override
    public void onStart() {
        mPoiSearch= EPoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override
    public void searchInCity(String city, String query) {
        // Cancelling any pending search first debounces typing: if "ab" and then "abc" arrive
        // within 600 ms, only the search for "abc" runs.
        if(mHandler.hasMessages(SEARCH_SITE))mHandler.removeMessages(SEARCH_SITE);
        if(TextUtils.isEmpty(query)){
            LogUtil.e(TAG,"keyword is empty!");
            // An empty query clears the results with null instead of searching, and leaves the
            // previously stored city and keyword in place.
            mView.showSites(null);
            return;
        }
        mCity=city;
        mKeyword=query;
        mHandler.sendEmptyMessageDelayed(SEARCH_SITE,600);// 延迟搜索
    }

    @Override
    public void onGetPoiResult(EPoiResult poiResult) {
        // A failed or null result still reaches the view, as an empty list rather than null.
        List<Site> sites=new ArrayList<>();
        if(poiResult!=null&&poiResult.isSucceed()) {
            List<EPoiInfo> poiInfos = poiResult.getAllPoi();
            if (poiInfos != null) {
                for (int i = 0; i < poiInfos.size(); i++) {
                    EPoiInfo info = poiInfos.get(i);
                    // Entries missing a name, an address or a location are dropped.
                    if (!TextUtils.isEmpty(info.name)&&!TextUtils.isEmpty(info.address)&& info.location != null) {
                        Site site = new Site();
                        site.name = info.name;
                        site.address = info.address;
                        site.latitude = info.location.latitude;
                        site.longitude = info.location.longitude;
                        sites.add(site);
                    }
                }
            }
        }
        mView.showSites(sites);
    }

    @Override
    public void onDestroy() {
        // Pending searches are removed as well, so none starts after the presenter is torn down.
        if(mPoiSearch!=null) mPoiSearch.destroy();
        if(mHandler.hasMessages(SEARCH_SITE))mHandler.removeMessages(SEARCH_SITE);
        super.onDestroy();
    }

    private Handler mHandler=new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what==SEARCH_SITE&&mPoiSearch!=null){
                // Only the most recently stored keyword is searched, whichever message triggered
                // this.
                if(!TextUtils.isEmpty(mKeyword)){
                    mView.showSearching();
                    EPoiCitySearchOption option=new EPoiCitySearchOption();
                    // Requests only the first page, with up to 20 places.
                    option.city(mCity).keyword(mKeyword).pageNum(0).pageCapacity(20);
                    try {
                        mPoiSearch.searchInCity(option);
                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }
                }
            }
            // Returning false lets the Handler go on to its own handleMessage.
            return false;
        }
    });
}
