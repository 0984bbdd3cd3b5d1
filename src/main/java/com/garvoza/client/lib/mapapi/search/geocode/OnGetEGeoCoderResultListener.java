/*
 * Callback through which a reverse geocode hands back its result.
 */
package com.garvoza.client.lib.mapapi.search.geocode;

public interface OnGetEGeoCoderResultListener {
    void onGetReverseGeoCodeResult(EReverseGeoCodeResult result);
}
