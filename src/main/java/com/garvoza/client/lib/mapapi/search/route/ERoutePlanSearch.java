/*
 * Adapts Baidu's RoutePlanSearch to an app-level listener. Callers get an instance from
 * newInstance, register an OnGetERoutePlanResultListener, then call drivingSearch with an
 * EDrivingRoutePlanOption. That order is required, because drivingSearch refuses to run without a
 * listener. This class registers itself as Baidu's listener, wraps driving results in
 * EDrivingRouteResult and forwards them, while the other route callbacks do nothing.
 */
package com.garvoza.client.lib.mapapi.search.route;

import android.util.Log;

import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

public class ERoutePlanSearch implements OnGetRoutePlanResultListener {
  private static final String TAG = "ERoutePlanSearch";
  private RoutePlanSearch mRoutePlanSearch;
  private OnGetERoutePlanResultListener routePlanResultListener;

  private ERoutePlanSearch(RoutePlanSearch search) {
    this.mRoutePlanSearch = search;
  }

  public static ERoutePlanSearch newInstance() {
    return new ERoutePlanSearch(RoutePlanSearch.newInstance());
  }

  /**
   * A null listener is ignored and the earlier one stays set. This object is registered with Baidu
   * only once a listener exists.
   */
  public void setOnGetRoutePlanResultListener(OnGetERoutePlanResultListener listener) {
    if (null == mRoutePlanSearch || null == listener) return;
    this.routePlanResultListener = listener;
    mRoutePlanSearch.setOnGetRoutePlanResultListener(this);
  }

  /**
   * Returns false without searching if no listener is set or the option is missing. Otherwise it
   * returns Baidu's answer, or false when Baidu throws IllegalStateException or
   * IllegalArgumentException, whose stack traces are printed. Results arrive through
   * onGetDrivingRouteResult.
   */
  public boolean drivingSearch(EDrivingRoutePlanOption option) {
    if (null == routePlanResultListener) {
      Log.e(TAG, "you invoking setOnGetRoutePlanResultListener method ?");
      return false;
    }
    if (null == option || null == option.mOption || null == mRoutePlanSearch) {
      Log.e(TAG, "option is null");
      return false;
    }
    boolean result = false;
    try {
      result = mRoutePlanSearch.drivingSearch(option.mOption);
    } catch (IllegalStateException e) {
      e.printStackTrace();
    } catch (IllegalArgumentException e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
  }


  @Override
  public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
  }

  @Override
  public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
  }

  /**
   * Wraps even a null result, which EDrivingRouteResult then reports as failed.
   */
  @Override
  public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {
    if (null != routePlanResultListener) {
      routePlanResultListener.onGetDrivingRouteResult(new EDrivingRouteResult(drivingRouteResult));
    }
  }

  @Override
  public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
  }

  @Override
  public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
  }

  /**
   * Releases the Baidu search, but the registered listener field stays set.
   */
  public void destroy() {
    if (null != mRoutePlanSearch) {
      mRoutePlanSearch.destroy();
    }
  }
}
