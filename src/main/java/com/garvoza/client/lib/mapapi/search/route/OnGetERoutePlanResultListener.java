/*
 * Callback through which driving route planning hands back its result.
 */
package com.garvoza.client.lib.mapapi.search.route;

public interface OnGetERoutePlanResultListener {
    void onGetDrivingRouteResult(EDrivingRouteResult result);
}
