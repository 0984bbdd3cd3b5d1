/*
 * Callback through which a POI search hands back its EPoiResult.
 */
package com.garvoza.client.lib.mapapi.search.poi;

public interface OnGetEPoiSearchResultListener {
    void onGetPoiResult(EPoiResult result);
}
