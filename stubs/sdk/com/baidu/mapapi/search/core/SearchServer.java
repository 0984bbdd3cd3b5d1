// Stand-in for Baidu's map search server (not an SDK class): places, addresses and routes made from
// each query, answered on the main looper like the SDK.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class SearchServer {
    private static final int MAX_RESULTS = 30;

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static String city() {
        return System.getProperty("em.location.city", "北京市");
    }

    /** A street address from the coordinates: about 1 km per street, 11 m per number. */
    public static String address(LatLng p) {
        return "第" + ((int) Math.floor(p.longitude * 100) % 100 + 1) + "街" + ((int) Math.floor(p.latitude * 10000) % 1000 + 1) + "号";
    }

    public static LatLng offset(LatLng c, double northM, double eastM) {
        return new LatLng(c.latitude + northM / 111320, c.longitude + eastM / (111320 * Math.cos(Math.toRadians(c.latitude))));
    }

    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * A city's centre: for the device's city, where the location stand-in puts the device; for any
     * other, a base point moved by up to about 2 degrees, taken from the name's hash.
     */
    public static LatLng cityCentre(String name) {
        if (city().equals(name)) return LocationClient.position();
        int h = name.hashCode();
        return new LatLng(39.915 + ((h & 0xff) - 128) / 64.0, 116.404 + (((h >> 8) & 0xff) - 128) / 64.0);
    }

    /**
     * One page of places spread around c within radius metres (the first at c itself), named by keyword
     * and address; at most 30 in all.
     */
    public static List<PoiInfo> places(String keyword, String city, LatLng c, int radius, int page, int capacity) {
        List<PoiInfo> list = new ArrayList<>();
        for (int k = page * capacity; k < Math.min((page + 1) * capacity, MAX_RESULTS); k++) {
            double r = radius * k / (k + 2.0), a = k * 2.39996;
            PoiInfo info = new PoiInfo();
            info.location = offset(c, r * Math.cos(a), r * Math.sin(a));
            info.address = address(info.location);
            info.name = keyword == null ? info.address : keyword + "(" + info.address + ")";
            info.city = city;
            list.add(info);
        }
        return list;
    }
}
