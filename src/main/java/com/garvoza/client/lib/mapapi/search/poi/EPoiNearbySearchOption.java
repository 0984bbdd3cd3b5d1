/*
 * Fluent options for a nearby POI search: keyword, center point, radius and paging. Each setter
 * returns this, so a whole option can be built in one expression.
 */
package com.garvoza.client.lib.mapapi.search.poi;

import com.garvoza.client.lib.mapapi.model.ELatLng;

/**
 * 周边检索参数。Fields are package-private so EPoiSearch reads them directly.
 */
public class EPoiNearbySearchOption {
    String mKeyword;
    ELatLng mLocation;
    int mRadius;
    /**
     * Paging defaults to page 0 with 10 results per page; keyword, location and radius stay null,
     * null and 0 unless set.
     */
    int mPageNum = 0;
    int mPageCapacity = 10;

    public EPoiNearbySearchOption keyword(String keyword) {
        this.mKeyword = keyword;
        return this;
    }

    public EPoiNearbySearchOption location(ELatLng location) {
        this.mLocation = location;
        return this;
    }

    public EPoiNearbySearchOption radius(int radius) {
        this.mRadius = radius;
        return this;
    }

    public EPoiNearbySearchOption pageNum(int num) {
        this.mPageNum = num;
        return this;
    }

    public EPoiNearbySearchOption pageCapacity(int num) {
        this.mPageCapacity = num;
        return this;
    }
}
