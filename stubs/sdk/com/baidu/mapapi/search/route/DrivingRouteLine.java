// Stand-in for the Baidu search SDK's DrivingRouteLine: one step per leg between consecutive points,
// each leg going north-south first, then east-west.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteNode;
import com.baidu.mapapi.search.core.SearchServer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DrivingRouteLine {
    private final List<DrivingStep> steps = new ArrayList<>();
    private final RouteNode starting, terminal;
    private final int distance;

    /**
     * Unlike the SDK, which gets routes from Baidu's server, this stub takes the road distance as
     * the summed straight-line length of the legs times 1.3, rounded; for example, legs of 1000 m
     * and 500 m give 1950.
     */
    DrivingRouteLine(List<LatLng> points) {
        double metres = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng a = points.get(i - 1), b = points.get(i);
            metres += SearchServer.distance(a, b);
            steps.add(new DrivingStep(a, new LatLng(b.latitude, a.longitude), b));
        }
        distance = (int) Math.round(metres * 1.3);
        starting = RouteNode.location(points.get(0));
        terminal = RouteNode.location(points.get(points.size() - 1));
    }

    public int getDistance() {
        return distance;
    }

    /** Seconds at 30 km/h. */
    public int getDuration() {
        // With the 1950 m example, 1950 / 8.33 m/s gives 234 seconds.
        return (int) Math.round(distance / (30 / 3.6));
    }

    public List<DrivingStep> getAllStep() {
        return steps;
    }

    public RouteNode getStarting() {
        return starting;
    }

    public RouteNode getTerminal() {
        return terminal;
    }

    public static class DrivingStep {
        private final List<LatLng> wayPoints;

        DrivingStep(LatLng... points) {
            wayPoints = Arrays.asList(points);
        }

        public List<LatLng> getWayPoints() {
            return wayPoints;
        }

        /** Heading of the first stretch in degrees clockwise from north. */
        public int getDirection() {
            // Unlike real turns, this stub only ever gives 0 or 180.
            return wayPoints.get(1).latitude >= wayPoints.get(0).latitude ? 0 : 180;
        }

        public RouteNode getEntrance() {
            return RouteNode.location(wayPoints.get(0));
        }
    }
}
