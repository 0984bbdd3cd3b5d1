// Stand-in for the Baidu search SDK's DrivingRoutePlanOption.
package com.baidu.mapapi.search.route;

import java.util.List;

public class DrivingRoutePlanOption {
    PlanNode from, to;
    List<PlanNode> passBy;

    /**
     * Unlike the SDK, which sends the policy with the request, this stub ignores it, as it does
     * the city below.
     */
    public DrivingRoutePlanOption policy(DrivingPolicy p) {
        return this;
    }

    public DrivingRoutePlanOption from(PlanNode n) {
        from = n;
        return this;
    }

    public DrivingRoutePlanOption to(PlanNode n) {
        to = n;
        return this;
    }

    public DrivingRoutePlanOption passBy(List<PlanNode> nodes) {
        passBy = nodes;
        return this;
    }

    public DrivingRoutePlanOption currentCity(String city) {
        return this;
    }

    public enum DrivingPolicy {
        ECAR_DIS_FIRST
    }
}
