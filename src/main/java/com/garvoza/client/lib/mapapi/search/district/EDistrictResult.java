/*
 * Result of a district search. It is created and filled only through a package-private constructor
 * and setters, so code outside the package can only read it. Check isSucceed first: errorStr holds
 * the failure text, and centerPt and cityName stay null unless they were set.
 */
package com.garvoza.client.lib.mapapi.search.district;

import com.garvoza.client.lib.mapapi.model.ELatLng;

/**
 * 行政区划检索结果。Only EDistrictSearch fills it.
 */
public class EDistrictResult {
    private boolean mSucceed;
    private String errorStr;
    private ELatLng centerPt;
    private String cityName;

    EDistrictResult() {
    }

    public boolean isSucceed() {
        return mSucceed;
    }

    void setSucceed(boolean succeed) {
        this.mSucceed = succeed;
    }

    public String getErrorStr() {
        return errorStr;
    }

    void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    public ELatLng getCenterPt() {
        return centerPt;
    }

    void setCenterPt(ELatLng centerPt) {
        this.centerPt = centerPt;
    }

    public String getCityName() {
        return cityName;
    }

    void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
