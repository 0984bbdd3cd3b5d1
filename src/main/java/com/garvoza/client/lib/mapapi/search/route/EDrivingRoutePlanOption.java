/*
 * Builds a Baidu driving route option through a chained API that takes ELatLng points. Each setter
 * forwards to the wrapped option and returns this, so calls can chain. The constructor fixes the
 * policy to ECAR_DIS_FIRST, and ERoutePlanSearch reads the package-visible mOption when it
 * searches.
 */
package com.garvoza.client.lib.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.PlanNode;
import com.garvoza.client.lib.mapapi.model.ELatLng;

import java.util.ArrayList;
import java.util.List;

public class EDrivingRoutePlanOption {
  /**
   * Package-visible so that ERoutePlanSearch.drivingSearch can hand it straight to Baidu.
   */
  DrivingRoutePlanOption mOption;

  public EDrivingRoutePlanOption() {
    mOption = new DrivingRoutePlanOption()
        .policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_DIS_FIRST);
  }

  public EDrivingRoutePlanOption from(ELatLng node) {
    if (null != mOption) {
      mOption.from(toPlanNode(node));
    }
    return this;
  }

  public EDrivingRoutePlanOption to(ELatLng node) {
    if (null != mOption) {
      mOption.to(toPlanNode(node));
    }
    return this;
  }

  public EDrivingRoutePlanOption passBy(List<ELatLng> nodes) {
    if (null != mOption) {
      mOption.passBy(toPlanNodes(nodes));
    }
    return this;
  }

  public EDrivingRoutePlanOption currentCity(String city) {
    if (null != mOption) {
      mOption.currentCity(city);
    }
    return this;
  }

  private PlanNode toPlanNode(ELatLng eNode) {
    if (null == eNode) return null;
    return PlanNode.withLocation(new LatLng(eNode.latitude, eNode.longitude));
  }

  /**
   * A null or empty list becomes null. Null entries turn into null plan nodes instead of being
   * dropped, so size and order are kept.
   */
  private List<PlanNode> toPlanNodes(List<ELatLng> nodes) {
    if (null == nodes || nodes.isEmpty()) return null;
    List<PlanNode> list = new ArrayList<>();
    for (ELatLng node : nodes) {
      list.add(toPlanNode(node));
    }
    return list;
  }
}
