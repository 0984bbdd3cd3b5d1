// Stand-in for the Baidu search SDK's DistrictSearch: the centre comes from SearchServer, made from the names asked.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.search.core.SearchServer;

/**
 * Unlike the SDK, which asks Baidu's server, this stub makes the centre from the joined city and
 * district names, and the result never carries an error.
 */
public class DistrictSearch {
    private OnGetDistricSearchResultListener mListener;

    public static DistrictSearch newInstance() {
        return new DistrictSearch();
    }

    public void setOnDistrictSearchListener(OnGetDistricSearchResultListener l) {
        mListener = l;
    }

    public boolean searchDistrict(DistrictSearchOption o) {
        if (o.cityName == null) throw new IllegalArgumentException("option or city name can not be null");
        final DistrictResult result = new DistrictResult();
        result.cityName = o.cityName;
        result.centerPt = SearchServer.cityCentre(o.districtName == null ? o.cityName : o.cityName + o.districtName);
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetDistrictResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
