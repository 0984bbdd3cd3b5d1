// Stand-in for the Baidu search SDK's GeoCoder: reverse geocoding answered by SearchServer from the point asked.
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.SearchServer;

public class GeoCoder {
    private OnGetGeoCoderResultListener mListener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener l) {
        mListener = l;
    }

    /**
     * Unlike the SDK's server lookup, this stub makes the address and five places within 150 m
     * from the point itself, and always gives the device's city.
     */
    public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
        if (option.location == null) throw new IllegalArgumentException("option or location can not be null");
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        result.address = SearchServer.address(option.location);
        result.poiList = SearchServer.places(null, SearchServer.city(), option.location, 150, 0, 5);
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
