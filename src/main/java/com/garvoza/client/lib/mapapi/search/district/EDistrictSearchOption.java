/*
 * Fluent input for a district search. The package-private fields let search code in the same
 * package read them directly, and each setter returns this for chaining.
 */
package com.garvoza.client.lib.mapapi.search.district;

/**
 * 行政区划检索参数：城市名必填，区县名可空
 */
public class EDistrictSearchOption {
    String cityName;
    String districtName;

    public EDistrictSearchOption cityName(String cityName) {
        this.cityName = cityName;
        return this;
    }

    public EDistrictSearchOption districtName(String districtName) {
        this.districtName = districtName;
        return this;
    }
}
