/*
 * Holds what EGeoCoder produces for one reverse-geocoding request: a success flag, error text, the
 * converted POI list and summary address fields taken from its first entry. The constructor and
 * setters are package-private, so only code in this package fills it in. Callers read the public
 * fields and the getters.
 */
package com.garvoza.client.lib.mapapi.search.geocode;

import com.garvoza.client.lib.mapapi.core.EPoiInfo;
import com.garvoza.client.lib.mapapi.model.ELatLng;

import java.util.List;

/**
 * 反向地理编码查询结果类，包括返回位置地址信息，位置地址周边poi，位置所在行政区域
 */
public class EReverseGeoCodeResult {
    private final static String TAG = "EReverseGeoCodeResult";

    public String address;
    public String name;
    public String province;
    public String countryName;
    public String city;
    private boolean mIsSucceed;
    private String errorStr;
    /**
     * Stays null on failure, and also when no returned POI had a location.
     */
    private ELatLng mLatLng;
    /**
     * EGeoCoder sets this only on success, to a list that may be empty.
     */
    private  List<EPoiInfo> mListPoi;

    EReverseGeoCodeResult() {}

    public List<EPoiInfo> getPoiList() {
        return mListPoi;
    }

    public boolean isSucceed() {
        return mIsSucceed;
    }

    public String getErrorStr() {
        return errorStr;
    }

    void setSucceed(boolean succeed) {
        this.mIsSucceed = succeed;
    }

    void setErrorStr(String errorStr) {
        this.errorStr = errorStr;
    }

    void setEPoi(List<EPoiInfo> listPoi) {
        this.mListPoi = listPoi;
    }

    public ELatLng getLocation(){
        return mLatLng;
    }

    void setELatLng(ELatLng latLng){
        this.mLatLng = latLng;
    }

}
