/*
 * Adapts the Baidu LocationClient to this package's own listener type. Callers create it with a
 * Context, call registerLocationListener, optionally call setLocOption, and then call start; start
 * refuses to run until a listener is registered. Each fix the SDK delivers arrives in
 * onReceiveLocation, which copies it into a new EBDLocation, marks it succeeded or failed by
 * location type and forwards it to the registered listener.
 */
package com.garvoza.client.lib.location;

import android.content.Context;
import android.util.Log;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class ELocationClient implements BDLocationListener
{
    private static final String TAG = "ELocationClient";

    private LocationClient mClient;

    private boolean mIsStarted = false;

    /**
     * Set only through registerLocationListener; both start and onReceiveLocation log an error and
     * return while it is null.
     */
    private EBDLocationListener mLocationListener;

    private boolean isOnce = true;

    public ELocationClient(Context context)
    {
        mClient = new LocationClient(context);
    }

    public void start()
    {
        if (mLocationListener == null)
        {
            Log.e(TAG, "invoking registerLocationListener method ? ");
            return;
        }

        if (mClient == null)
        {
            Log.e(TAG, "mClient is null ");
            return;
        }
        mClient.start();
    }

    //最小 1s
    public void setLocOption(ELocationClientOption option)
    {
        if (option != null && mClient != null)
        {
            // Clamps the scan interval to at least 1000 ms, so 500 becomes 1000 and 5000 stays
            // 5000.
            int scanSpan = option.scanSpan > 1000 ? option.scanSpan : 1000;

            // location options
            LocationClientOption locationOption = new LocationClientOption();
            // Requests BD-09 coordinates with address, direction and location description, GPS on
            // and high-accuracy mode; only scanSpan comes from the caller's option.
            locationOption.setCoorType("bd09ll");
            locationOption.setOpenGps(true);
            locationOption.setIsNeedAddress(true);
            locationOption.setNeedDeviceDirect(true);
            locationOption.setIsNeedLocationDescribe(true);
            locationOption.setScanSpan(scanSpan);
            locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
            mClient.setLocOption(locationOption);
        }
        else
        {
            Log.e(TAG, "option,mClient is null");
        }
    }

    public void stop()
    {
        if (mClient != null)
        {
            mClient.stop();
        }
    }

    public boolean isStarted()
    {
        return mClient != null && mClient.isStarted();
    }

    public void registerLocationListener(EBDLocationListener mLocationListener)
    {
        if (mClient != null && mLocationListener != null)
        {
            this.mLocationListener = mLocationListener;
            // Registers this adapter with the SDK rather than the caller's listener, so every
            // result passes through the conversion in onReceiveLocation.
            mClient.registerLocationListener(this);
        }
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation)
    {
        if (mLocationListener == null)
        {
            Log.e(TAG, "invoking registerLocationListener method ? ");
            return;
        }
        int locType = bdLocation.getLocType();
        EBDLocation ebdLocation = new EBDLocation();
        // Only GPS, network, offline and cache results count as success; any other type yields a
        // failed EBDLocation whose error text ends with the type code.
        if (locType == BDLocation.TypeGpsLocation
                || locType == BDLocation.TypeNetWorkLocation
                || locType == BDLocation.TypeOffLineLocation
                || locType == BDLocation.TypeCacheLocation)
        {
            String locationDescribe = bdLocation.getLocationDescribe();
            Address address = bdLocation.getAddress();
            String poiInfo = "";
            // Drops the first character of a description longer than one character, so a
            // 5-character description keeps its last 4; a null or one-character value is used as
            // is.
            if (locationDescribe != null && locationDescribe.length() > 1)
            {
                poiInfo = locationDescribe.substring(1);
            }
            else
            {
                poiInfo = locationDescribe;
            }
            String city = address.city;
            // Street and street number are joined with no separator, followed by a space and the
            // description text.
            String addr = String
                    .format("%s%s %s", address.street, address.streetNumber, poiInfo);
            ebdLocation.setLatitude(bdLocation.getLatitude());
            ebdLocation.setLongitude(bdLocation.getLongitude());
            ebdLocation.setRadius(bdLocation.getRadius());
            ebdLocation.setDirection(bdLocation.getDirection());
            ebdLocation.setAddress(addr);
            ebdLocation.setCity(city);
            ebdLocation.setSucceed(true);
        }
        else
        {
            ebdLocation.setErrorStr("location fail, error code is" + locType);
            ebdLocation.setSucceed(false);
        }
        mLocationListener.onReceiveLocation(ebdLocation);
    }

    @Override
    public void onConnectHotSpotMessage(String s, int i)
    {

    }
}
