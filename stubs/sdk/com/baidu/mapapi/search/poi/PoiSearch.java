// Stand-in for the Baidu search SDK's PoiSearch: city and nearby searches answered by SearchServer from the query.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchServer;

public class PoiSearch {
    private OnGetPoiSearchResultListener mListener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener l) {
        mListener = l;
    }

    /**
     * Unlike the SDK's search of real places, this stub spreads places 5 km around a made-up city
     * centre, at most 30 in all.
     */
    public boolean searchInCity(PoiCitySearchOption o) {
        if (o.city == null || o.keyword == null) throw new IllegalArgumentException("option or city or keyword can not be null");
        answer(new PoiResult(SearchServer.places(o.keyword, o.city, SearchServer.cityCentre(o.city), 5000, o.pageNum, o.pageCapacity)));
        return true;
    }

    /**
     * In this stub a radius of zero or less becomes 1000 m.
     */
    public boolean searchNearby(PoiNearbySearchOption o) {
        if (o.location == null || o.keyword == null) throw new IllegalArgumentException("option or location or keyword can not be null");
        answer(new PoiResult(SearchServer.places(o.keyword, SearchServer.city(), o.location, o.radius > 0 ? o.radius : 1000, o.pageNum, o.pageCapacity)));
        return true;
    }

    private void answer(final PoiResult result) {
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetPoiResult(result);
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
