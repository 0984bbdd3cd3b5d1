/*
 * Callback through which a district search hands back its EDistrictResult.
 */
package com.garvoza.client.lib.mapapi.search.district;

public interface OnGetEDistricSearchResultListener {
    void onGetEDistrictResult(EDistrictResult result);
}
