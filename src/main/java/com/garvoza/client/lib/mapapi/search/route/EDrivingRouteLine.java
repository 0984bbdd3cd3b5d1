/*
 * Wraps a Baidu driving route line and its steps, turning Baidu LatLng points into ELatLng values
 * for callers. Only this package can create instances, and EDrivingRouteResult does so for each
 * route line. Every getter tolerates a missing wrapped line or step, returning 0 for numbers and
 * null for objects. Each call to getAllStep or getWayPoints builds new wrapper lists.
 */
package com.garvoza.client.lib.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.garvoza.client.lib.mapapi.model.ELatLng;

import java.util.ArrayList;
import java.util.List;

public class EDrivingRouteLine {
  private DrivingRouteLine mLine;

  EDrivingRouteLine(DrivingRouteLine line) {
    this.mLine = line;
  }

  public int getDistance() {
    return null == mLine ? 0 : mLine.getDistance();
  }

  public int getDuration() {
    return null == mLine ? 0 : mLine.getDuration();
  }

  /**
   * Returns null both when no line is wrapped and when the line has no steps, never an empty list.
   */
  public List<EDrivingStep> getAllStep() {
    return null != mLine ? step2EStep(mLine.getAllStep()) : null;
  }
  /**
   * Returns null if the line, its start node or that node's location is missing.
   */
  public ELatLng getStarting() {
    if (null == mLine || null == mLine.getStarting()) return null;
    LatLng latLng = mLine.getStarting().getLocation();
    return null != latLng ? new ELatLng(latLng.latitude, latLng.longitude) : null;
  }

  public ELatLng getTerminal() {
    if (null == mLine || null == mLine.getTerminal()) return null;
    LatLng latLng = mLine.getTerminal().getLocation();
    return null != latLng ? new ELatLng(latLng.latitude, latLng.longitude) : null;
  }

  /**
   * A null or empty step list maps to null. Every Baidu step, even a null one, gets its own
   * wrapper, kept in the same order.
   */
  private List<EDrivingStep> step2EStep(List<DrivingRouteLine.DrivingStep> steps) {
    if (null == steps || steps.isEmpty()) return null;
    List<EDrivingStep> list = new ArrayList<>();
    for (DrivingRouteLine.DrivingStep step : steps) {
      list.add(new EDrivingStep(step));
    }
    return list;
  }

  public static class EDrivingStep {
    private DrivingRouteLine.DrivingStep mStep;

    EDrivingStep(DrivingRouteLine.DrivingStep step) {
      this.mStep = step;
    }

    /**
     * Unlike getAllStep, an empty point list yields an empty list, not null. Null points are
     * skipped, so the result can be shorter than the source: three points with one null give two.
     */
    public List<ELatLng> getWayPoints() {
      if (null == mStep || null == mStep.getWayPoints()) return null;
      List<ELatLng> wayList = new ArrayList<>();
      for (LatLng point : mStep.getWayPoints()) {
        if (null != point) {
          wayList.add(new ELatLng(point.latitude, point.longitude));
        }
      }
      return wayList;
    }

    public int getDirection() {
      return null != mStep ? mStep.getDirection(): 0;
    }

    public ELatLng getEntrance() {
      if (null == mStep || null == mStep.getEntrance()) return null;
      LatLng latLng = mStep.getEntrance().getLocation();
      return null != latLng ? new ELatLng(latLng.latitude, latLng.longitude) : null;
    }
  }

}
