// Stand-in for the Baidu location SDK's LocationClient (a device): reports the location a run or test gives it
// (properties em.location.lat / em.location.lng / em.location.city, or setLocation), on start() and then every
// scanSpan ms when scanSpan >= 1000, on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchServer;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static LatLng sLocation;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) return;
            BDLocation loc = current();
            for (BDLocationListener l : new ArrayList<>(mListeners)) {
                l.onReceiveLocation(loc);
            }
            if (mOption.scanSpan >= 1000) mHandler.postDelayed(this, mOption.scanSpan);
        }
    };

    public LocationClient(Context context) {
    }

    /** Sets the device's position for tests; null goes back to the properties. */
    public static void setLocation(LatLng location) {
        sLocation = location;
    }

    /** Where the device is: set by a test, else the properties; it lies in SearchServer.city(). */
    public static LatLng position() {
        return sLocation != null ? sLocation : new LatLng(
                Double.parseDouble(System.getProperty("em.location.lat", "39.915")),
                Double.parseDouble(System.getProperty("em.location.lng", "116.404")));
    }

    private static BDLocation current() {
        LatLng p = position();
        String street = SearchServer.address(p);
        int n = street.indexOf('街') + 1;
        return new BDLocation(p.latitude, p.longitude, new Address(SearchServer.city(), street.substring(0, n), street.substring(n)),
                "在" + street.substring(0, n) + "路口附近");
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option;
    }

    public void registerLocationListener(BDLocationListener l) {
        if (!mListeners.contains(l)) mListeners.add(l);
    }

    public void start() {
        if (mStarted) return;
        mStarted = true;
        mHandler.post(mReport);
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mReport);
    }

    public boolean isStarted() {
        return mStarted;
    }
}
