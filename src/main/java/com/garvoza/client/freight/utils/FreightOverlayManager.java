/*
 * Builds the map overlays for a freight route and frames the camera around them. Callers store
 * state through setRouteLine, setWayPoints, setDriver and setMyLatLng. getOverlayOptions then
 * turns that state into one marker per step entrance, start and end markers, one merged route
 * polyline, a marker per way point and a driver marker. getZoomBounds and zoomToSpan combine the
 * markers already held in the inherited overlay list with the driver and own positions, so the
 * bounds depend on which overlays are on the map when zoomToSpan runs.
 */
package com.garvoza.client.freight.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;

import com.garvoza.client.base.util.OverlayManager;
import com.garvoza.client.freight.R;
import com.garvoza.client.freight.entry.WayPoint;
import com.garvoza.client.lib.app.App;
import com.garvoza.client.lib.mapapi.map.EBitmapDescriptor;
import com.garvoza.client.lib.mapapi.map.EBitmapDescriptorFactory;
import com.garvoza.client.lib.mapapi.map.EMap;
import com.garvoza.client.lib.mapapi.map.EMarker;
import com.garvoza.client.lib.mapapi.map.EMarkerOptions;
import com.garvoza.client.lib.mapapi.map.EOverlay;
import com.garvoza.client.lib.mapapi.map.EOverlayOptions;
import com.garvoza.client.lib.mapapi.map.EPolylineOptions;
import com.garvoza.client.lib.mapapi.model.ELatLng;
import com.garvoza.client.lib.mapapi.model.ELatLngBounds;
import com.garvoza.client.lib.mapapi.search.route.EDrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

public class FreightOverlayManager extends OverlayManager {

    /**
     * Route whose steps supply the node markers and the merged polyline; while it is null, every
     * route overlay is skipped.
     */
    private EDrivingRouteLine mRouteLine;
    private List<WayPoint> wayPoints;

    private Context context;
    private ELatLng driverLatLng;
    /**
     * Loaded on the first setDriver call with a usable position and kept afterwards, so later
     * calls only move the position.
     */
    private EBitmapDescriptor driverDescriptor;

    /**
     * Used only to widen the zoom bounds; no marker is drawn for it.
     */
    private ELatLng myLatLng;

    public FreightOverlayManager(EMap map) {
        super(map);
        context = App.getContext();
    }

    /**
     * Final, so subclasses customize only through getStartMarker, getTerminalMarker and
     * getLineColor. The result is a new list that is empty rather than null when no state is set.
     */
    @Nullable
    @Override
    public final List<EOverlayOptions> getOverlayOptions() {

        List<EOverlayOptions> options = new ArrayList<>();

        if (mRouteLine != null) {
            //路线点
            if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {
                for (EDrivingRouteLine.EDrivingStep step : mRouteLine.getAllStep()) {
                    if (step.getEntrance() != null) {
                        // Each node icon is turned against its step direction: a direction of 90
                        // gives a rotation of 360 - 90 = 270.
                        options.add(new EMarkerOptions()
                                .position(step.getEntrance())
                                .anchor(0.5f, 0.5f)
                                .zIndex(10)
                                .rotate(360 - step.getDirection())
                                .icon(EBitmapDescriptorFactory.fromAsset("lib_line_node.png")));
                    }
                }
            }

            //起点
            if (mRouteLine.getStarting() != null) {
                options.add(new EMarkerOptions()
                        .position(mRouteLine.getStarting())
                        .icon(getStartMarker() != null ?
                                getStartMarker() : EBitmapDescriptorFactory.fromAsset("lib_start.png"))
                        .zIndex(10));
            }

            //终点
            if (mRouteLine.getTerminal() != null) {
                options.add(new EMarkerOptions()
                        .position(mRouteLine.getTerminal())
                        .icon(getTerminalMarker() != null ?
                                getTerminalMarker() : EBitmapDescriptorFactory.fromAsset("lib_end.png"))
                        .zIndex(10));
            }

            //具体路线
            if (mRouteLine.getAllStep() != null && mRouteLine.getAllStep().size() > 0) {
                List<EDrivingRouteLine.EDrivingStep> allSteps = mRouteLine.getAllStep();
                int size = allSteps.size();
                List<ELatLng> points = new ArrayList<>();

                // consecutive steps share an end point, so drop the last point of every step but the final one
                for (int i = 0; i < size; i++) {
                    if (i == size - 1) {
                        points.addAll(allSteps.get(i).getWayPoints());
                    } else {
                        points.addAll(allSteps.get(i).getWayPoints()
                                .subList(0, allSteps.get(i).getWayPoints().size() - 1));
                    }
                }

                // A polyline needs at least two points, so a route that merges to a single point
                // shows only markers.
                if (points.size() >= 2) {
                    // getLineColor here returns a non-zero opaque blue, so the translucent
                    // fallback applies only when a subclass returns 0.
                    options.add(new EPolylineOptions()
                            .points(points)
                            .width(10)
                            .focus(true)
                            .color(getLineColor() != 0 ? getLineColor() : Color.argb(178, 0, 78, 255))
                            .zIndex(0));
                }

            }

        }

        if (wayPoints != null) {
            // One descriptor is shared by every way point marker instead of being loaded per
            // point.
            EBitmapDescriptor descriptor = EBitmapDescriptorFactory.fromResource(R.mipmap.hy_jing);
            for (int i = 0; i < wayPoints.size(); i++) {
                WayPoint wayPoint = wayPoints.get(i);
                options.add(new EMarkerOptions()
                        .position(new ELatLng(wayPoint.lat, wayPoint.lng))
                        .icon(descriptor));
            }
        }

        // Both checks are needed because setDriver with a zero coordinate clears only the position
        // and leaves the icon from an earlier call.
        if (driverDescriptor != null && driverLatLng != null) {
            options.add(new EMarkerOptions().position(driverLatLng).icon(driverDescriptor));
        }

        return options;
    }

    /**
     * Only markers among the inherited overlays add points, so polyline vertices that lie outside
     * the markers do not widen the bounds.
     */
    @Override
    protected ELatLngBounds getZoomBounds() {
        ELatLngBounds.Builder builder = new ELatLngBounds.Builder();

        if (mOverlayList.size() > 0) {
            for (EOverlay overlay : mOverlayList) {
                if (overlay instanceof EMarker) {
                    builder.include(((EMarker) overlay).getPosition());
                }
            }
        }

        if (driverLatLng != null) {
            builder.include(driverLatLng);
        }

        if (myLatLng != null) {
            builder.include(myLatLng);
        }

        return builder.build();
    }

    /**
     * Clears the driver and own positions; the route, way points and driver icon stay set.
     */
    @Override
    protected void clearData() {
        driverLatLng = null;
        myLatLng = null;
    }

    public void setRouteLine(EDrivingRouteLine mRouteLine) {
        this.mRouteLine = mRouteLine;
    }

    public void setWayPoints(List<WayPoint> wayPoints) {
        this.wayPoints = wayPoints;
    }

    @SuppressLint("InflateParams")
    public void setDriver(double lat, double lng) {
        // A zero latitude or longitude counts as no position: the driver marker is dropped and the
        // icon is not loaded.
        if (lat == 0 || lng == 0) {
            driverLatLng = null;
            return;
        }

        driverLatLng = new ELatLng(lat, lng);

        if (driverDescriptor == null) {
            driverDescriptor = EBitmapDescriptorFactory.fromResource(R.mipmap.driver);
        }
    }

    /**
     * Returning null makes getOverlayOptions fall back to the bundled start asset; a subclass may
     * override this to supply its own icon.
     */
    public EBitmapDescriptor getStartMarker() {
        return null;
    }

    public EBitmapDescriptor getTerminalMarker() {
        return null;
    }

    public void setMyLatLng(ELatLng latLng) {
        // A null argument keeps the previous position; clearData is the way to remove it.
        if (latLng != null) {
            myLatLng = latLng;
        }
    }

    public int getLineColor() {
        return Color.argb(255, 82, 152, 255);
    }

    @Override
    public void zoomToSpan() {
        if (eMap == null) {
            return;
        }

        ELatLngBounds bounds = getZoomBounds();
        // The animation is skipped when no bounds come back.
        if (bounds != null) {
            eMap.animateLatLngBounds(bounds, 600, 600);
        }
    }
}
