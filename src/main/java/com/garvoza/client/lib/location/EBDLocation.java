/*
 * Holds one location fix as plain values: the package-private setters let the location client in
 * this package fill an instance, and code elsewhere reads it through the public getters. A
 * successful fix carries coordinates, radius, direction, address and city, while a failed one
 * carries a false succeed flag and an error text.
 */
package com.garvoza.client.lib.location;

public class EBDLocation
{
    private double mLatitude;

    private double mLongitude;

    private float mRadius;

    private String mAddress;

    private String mCity;

    private float mAccuracy;

    private float direction;

    /**
     * True only when the fix was filled from a usable result, so check it before reading the
     * coordinates, which otherwise stay 0.
     */
    private boolean mSucceed;

    private String errorStr;

    public String getCity()
    {
        return mCity;
    }

    void setCity(String mCity)
    {
        this.mCity = mCity;
    }

    public String getAddress()
    {
        return mAddress;
    }

    void setAddress(String mAddress)
    {
        this.mAddress = mAddress;
    }

    /**
     * Package-private, so only code in this package creates instances.
     */
    EBDLocation()
    {
    }

    public double getLatitude()
    {
        return mLatitude;
    }

    void setLatitude(double mLatitude)
    {
        this.mLatitude = mLatitude;
    }

    public double getLongitude()
    {
        return mLongitude;
    }

    public float getAccuracy()
    {
        return mAccuracy;
    }

    void setAccuracy(float mAccuracy)
    {
        this.mAccuracy = mAccuracy;
    }

    void setLongitude(double mLongitude)
    {
        this.mLongitude = mLongitude;
    }

    public float getRadius()
    {
        return mRadius;
    }

    void setRadius(float mRadius)
    {
        this.mRadius = mRadius;
    }

    public float getDirection()
    {
        return direction;
    }

    void setDirection(float direction)
    {
        this.direction = direction;
    }

    void setSucceed(boolean mSucceed)
    {
        this.mSucceed = mSucceed;
    }

    public boolean isSucceed()
    {
        return mSucceed;
    }

    public String getErrorStr()
    {
        return errorStr;
    }

    void setErrorStr(String errorStr)
    {
        this.errorStr = errorStr;
    }
}
