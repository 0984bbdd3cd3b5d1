// Stand-in for the Baidu search SDK's RoutePlanSearch: a driving route made from the end and pass-by points
// (road distance = straight-line distance x 1.3, at 30 km/h), answered on the main looper.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchServer;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    private OnGetRoutePlanResultListener mListener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener l) {
        mListener = l;
    }

    public boolean drivingSearch(DrivingRoutePlanOption o) {
        if (o.from == null || o.to == null) throw new IllegalArgumentException("start or end point can not be null");
        List<LatLng> points = new ArrayList<>();
        points.add(o.from.getLocation());
        if (o.passBy != null) {
            for (PlanNode n : o.passBy) {
                if (n != null) points.add(n.getLocation());
            }
        }
        points.add(o.to.getLocation());
        final DrivingRouteResult result = new DrivingRouteResult();
        result.lines.add(new DrivingRouteLine(points));
        SearchServer.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onGetDrivingRouteResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        mListener = null;
    }
}
