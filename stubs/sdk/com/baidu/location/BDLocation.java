// Stand-in for the Baidu location SDK's BDLocation: a network fix with its address.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCacheLocation = 65;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final double latitude, longitude;
    private final Address address;
    private final String describe;

    BDLocation(double latitude, double longitude, Address address, String describe) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        this.describe = describe;
    }

    /**
     * Always 161, a network fix, in this stub; the SDK reports the kind of each fix, such as 61
     * for GPS.
     */
    public int getLocType() {
        return TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return 30;
    }

    public float getDirection() {
        return 0;
    }

    public Address getAddress() {
        return address;
    }

    public String getLocationDescribe() {
        return describe;
    }
}
