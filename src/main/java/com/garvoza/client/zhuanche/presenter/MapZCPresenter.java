/*
 * Backs the map screen: it fetches nearby drivers, events and an appointment time from the model,
 * and finds an airport or train station in the stored city through a POI search. onStart must run
 * first, because it creates mPoiSearch and registers this presenter as its result listener.
 * queryAirport and queryTrainStation set search_type, then either answer from a cached Site or
 * start a city search. The asynchronous result lands in onGetPoiResult, which reads search_type to
 * choose which cache to fill and which code to hand the view. After one successful search, later
 * requests of that kind never reach the search again.
 */
package com.garvoza.client.zhuanche.presenter;

import android.text.TextUtils;

import com.garvoza.client.base.entry.Driver;
import com.garvoza.client.base.entry.Event;
import com.garvoza.client.base.entry.Site;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.exception.ExceptionUtil;
import com.garvoza.client.lib.mapapi.core.EPoiInfo;
import com.garvoza.client.lib.mapapi.search.poi.EPoiCitySearchOption;
import com.garvoza.client.lib.mapapi.search.poi.EPoiResult;
import com.garvoza.client.lib.mapapi.search.poi.EPoiSearch;
import com.garvoza.client.lib.mapapi.search.poi.OnGetEPoiSearchResultListener;
import com.garvoza.client.lib.rxmvp.EObserver;
import com.garvoza.client.lib.utils.LogUtil;
import com.garvoza.client.zhuanche.contract.MapZCContract;

import java.util.List;

import rx.Observable;

public class MapZCPresenter extends MapZCContract.Presenter implements OnGetEPoiSearchResultListener {


    private static final String TAG = "MapZCPresenter";

    private static final int SEARCH_AIRPORT = 1; //  搜索机场
    private static final int SEARCH_STATION = 2; //  搜索火车站

    private EPoiSearch mPoiSearch;

    /**
     * Shared between the query methods and the callback, so a result is filed under whichever type
     * was set last. If a second query starts before the first result returns, both results are
     * treated as the later type.
     */
    private int search_type;// 搜索的类型 机场 or 火车站

    /**
     * Set only in onGetPoiResult and never cleared here; once non-null, it lets queryAirport
     * answer without searching.
     */
    public Site airportSite; // 缓存的机场site，不再请求服务器
    public Site stationSite; // 缓存的火车站site， 不再请求服务器

    @Override public void onStart() {
        mPoiSearch = EPoiSearch.newInstance();
        mPoiSearch.setOnGetPoiSearchResultListener(this);
    }

    @Override public void queryNearDrivers(double latitude, double longitude) {
        // A value of exactly 0 in either coordinate is treated as having no position, so the call
        // logs and returns without touching the view.
        if (latitude == 0 || longitude == 0) {
            LogUtil.e(TAG, "dai jia latitude or longitude is 0");
            return;
        }
        Observable<List<Driver>> observable =
            mModel.queryZhuanCheDriver(latitude, longitude);
        mRxManager.add(observable.subscribe(new EObserver<List<Driver>>() {
            @Override public void onNext(List<Driver> drivers) {
                mView.showDriver(drivers);
            }

            @Override public void onError(Throwable throwable) {
                mView.showMsg(ExceptionUtil.message(throwable));
                // On error the view also receives a null driver list after the message.
                mView.showDriver(null);
            }
        }));
    }

    @Override public void queryAirport() {
        search_type = SEARCH_AIRPORT;
        if (airportSite != null) {
            mView.searchResult(airportSite, SEARCH_AIRPORT);
        } else {
            searchInCity("机场");
        }
    }

    @Override public void queryTrainStation() {
        search_type = SEARCH_STATION;
        if (stationSite != null) {
            mView.searchResult(stationSite, SEARCH_STATION);
        } else {
            searchInCity("火车站");
        }
    }

    @Override public void queryEvent() {
        Observable<List<Event>> observable = mModel.queryEvent();
        mRxManager.add(observable.subscribe(new EObserver<List<Event>>() {
            @Override public void onNext(List<Event> events) {
                mView.showEvents(events);
            }

            @Override public void onError(Throwable throwable) {
                // Failures are only printed; the view is not told.
                throwable.printStackTrace();
            }
        }));
    }

    @Override public void queryAppointmentTime() {
        Observable<Long> observable = mModel.queryAppointmentTime();
        mRxManager.add(observable.subscribe(new EObserver<Long>() {

            @Override public void onNext(Long aLong) {
                // The view receives the server value plus 600000, so 1000000 arrives as 1600000.
                mView.setAppointmentTime(aLong + 600000L);
            }

            @Override public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }
        }));
    }

    /**
     * 关键字 在 当前city 搜索，返回第一个结果
     *
     * @param keyword 搜索的关键字
     */
    private void searchInCity(String keyword) {
        // The city is read from the shared preferences key "city" and is null if it was never
        // stored; it is passed to the option as it is.
        String cityName =
            App.getMyPreferences().getString("city", null);
        if (TextUtils.isEmpty(keyword)) {
            LogUtil.e(TAG, " keyword is empty!");
            return;
        }
        EPoiCitySearchOption option =
            new EPoiCitySearchOption().city(cityName).keyword(keyword).pageNum(0).pageCapacity(20);
        try {
            mPoiSearch.searchInCity(option);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    //  poi 搜索回调
    @Override public void onGetPoiResult(EPoiResult poiResult) {
        // A null or failed result is ignored, so the view hears nothing from that search.
        if (poiResult != null && poiResult.isSucceed()) {
            List<EPoiInfo> poiInfos = poiResult.getAllPoi();
            if (poiInfos != null) {
                EPoiInfo poi;
                for (int i = 0; i < poiInfos.size(); i++) {
                    poi = poiInfos.get(i);
                    // Entries missing a name, an address or a location are skipped. For example,
                    // if the first POI has no address and the second is complete, the second is
                    // used.
                    if (TextUtils.isEmpty(poi.name) || TextUtils.isEmpty(poi.address) || poi.location
                        == null) {
                        continue;
                    }
                    // The first complete entry is copied into a new Site, cached for its type and
                    // sent to the view, and then the loop stops.
                    if (search_type == SEARCH_AIRPORT) {
                        airportSite = new Site();
                        airportSite.name = poi.name;
                        airportSite.address = poi.address;
                        airportSite.latitude = poi.location.latitude;
                        airportSite.longitude = poi.location.longitude;
                        mView.searchResult(airportSite, SEARCH_AIRPORT);
                        break;
                    } else if (search_type == SEARCH_STATION) {
                        stationSite = new Site();
                        stationSite.name = poi.name;
                        stationSite.address = poi.address;
                        stationSite.latitude = poi.location.latitude;
                        stationSite.longitude = poi.location.longitude;
                        mView.searchResult(stationSite, SEARCH_STATION);
                        break;
                    }
                    // If search_type matches neither constant, the loop still ends at the first
                    // complete entry without using it.
                    break;
                }
            }
        }
    }
}
