// Stand-in for the Baidu search SDK's DistrictResult.
package com.baidu.mapapi.search.district;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class DistrictResult extends SearchResult {
    public LatLng centerPt;
    public String cityName;
}
