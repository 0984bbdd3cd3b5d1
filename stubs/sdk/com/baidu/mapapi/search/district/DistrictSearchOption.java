// Stand-in for the Baidu search SDK's DistrictSearchOption.
package com.baidu.mapapi.search.district;

public class DistrictSearchOption {
    String cityName, districtName;

    public DistrictSearchOption cityName(String c) {
        cityName = c;
        return this;
    }

    public DistrictSearchOption districtName(String d) {
        districtName = d;
        return this;
    }
}
