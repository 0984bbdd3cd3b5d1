/*
 * Wraps an SDK LatLngBounds so callers deal only in ELatLng points. The nested Builder converts
 * each included point to an SDK LatLng, and build() hands the finished SDK bounds to the private
 * constructor. getCenter converts the SDK center back into an ELatLng.
 */
package com.garvoza.client.lib.mapapi.model;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * 地理内矩形范围的封装
 *
 */
public class ELatLngBounds {

    public LatLngBounds mBounds;

    private ELatLngBounds(LatLngBounds bounds) {
        mBounds = bounds;
    }

    public ELatLng getCenter(){
        // mBounds is public and can be reassigned, so a null value gives a null center instead of
        // an exception.
        if(mBounds == null){
            return null;
        }
        LatLng center = mBounds.getCenter();
        return new ELatLng(center.latitude,center.longitude);

    }

    public static class Builder {
        private final LatLngBounds.Builder mBuilder = new LatLngBounds.Builder();

        /**
         * <p>
         * 构造LatLngBounds
         * </p>
         *
         */
        public ELatLngBounds build() {
            return new ELatLngBounds(mBuilder.build());
        }

        /**
         * 包含坐标点
         *
         * @param point
         *            坐标
         * @return Builder
         */
        public Builder include(ELatLng point) {
            // A null point is skipped, so an include chain keeps going and that point does not
            // widen the bounds.
            if (point == null) {
                return this;
            }

            mBuilder.include(new LatLng(point.latitude, point.longitude));
            return this;
        }
    }

}
