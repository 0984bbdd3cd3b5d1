/*
 * Carries one location fix for the map. Builder fills latitude, longitude and direction into a
 * single instance. Speed, accuracy and satellite count have no builder setters, so they keep their
 * zero defaults.
 */
package com.garvoza.client.lib.mapapi.map;

/**
 * 定位数据，EMap.setMyLocationData 读取这些字段
 */
public class ELocationData
{
    double latitude;
    double longitude;
    float speed;
    float direction;
    float accuracy;
    int satellitesNum;

    public static class Builder
    {
        private final ELocationData data = new ELocationData();

        public Builder latitude(double latitude)
        {
            data.latitude = latitude;
            return this;
        }

        public Builder longitude(double longitude)
        {
            data.longitude = longitude;
            return this;
        }

        public Builder direction(float direction)
        {
            data.direction = direction;
            return this;
        }

        /**
         * Returns the same instance every time, so setter calls made after build change the object
         * already handed out.
         */
        public ELocationData build()
        {
            return data;
        }
    }
}
