/*
 * Wraps a Baidu driving route result, exposing a success check and the route lines as
 * EDrivingRouteLine wrappers. ERoutePlanSearch builds it from the Baidu callback and passes it to
 * the registered listener.
 */
package com.garvoza.client.lib.mapapi.search.route;

import android.util.Log;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;

import java.util.ArrayList;
import java.util.List;

public class EDrivingRouteResult {
  private static final String TAG = "EDrivingRouteResult";
  private DrivingRouteResult mDrivingRouteResult;

  EDrivingRouteResult(DrivingRouteResult result) {
    this.mDrivingRouteResult = result;
  }

  /**
   * A null wrapped result counts as failure. The debug log prints the NO_ERROR constant, not the
   * result's own error code.
   */
  public boolean isSucceed() {
    if (mDrivingRouteResult == null) {
      Log.e(TAG, "mDrivingRouteResult is null");
      return false;
    }

    Log.d(TAG, "" + SearchResult.ERRORNO.NO_ERROR);
    return mDrivingRouteResult.error == SearchResult.ERRORNO.NO_ERROR;
  }

  /**
   * Returns null only when no result is wrapped; a missing route-line list gives an empty list.
   */
  public List<EDrivingRouteLine> getRouteLines() {
    if (null == mDrivingRouteResult) return null;
    List<DrivingRouteLine> routeLines=  mDrivingRouteResult.getRouteLines();
    List<EDrivingRouteLine> list = new ArrayList<>();
    if (null != routeLines) {
      for (DrivingRouteLine line : routeLines) {
        list.add(new EDrivingRouteLine(line));
      }
    }
    return list;
  }
}
