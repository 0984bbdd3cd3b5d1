/*
 * A mutable place that can pass between Android components as a Parcelable. writeToParcel and the
 * Parcel constructor must keep the same field order, and clear resets the object so it can be
 * filled again.
 */
package com.garvoza.client.base.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A place: coordinates, name, address and city.
 */
public class Site implements Parcelable {
    public double latitude;
    public double longitude;
    public String name;
    public String address;
    public String cityName;

    public Site() {
    }

    /**
     * Reads two doubles and then three strings, in exactly the order writeToParcel writes them;
     * changing one side without the other makes the parcel read wrong.
     */
    protected Site(Parcel in) {
        latitude = in.readDouble();
        longitude = in.readDouble();
        name = in.readString();
        address = in.readString();
        cityName = in.readString();
    }

    /**
     * Sets both coordinates to zero and all three texts to null, keeping the same object.
     */
    public void clear() {
        latitude = 0;
        longitude = 0;
        name = null;
        address = null;
        cityName = null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
        dest.writeString(name);
        dest.writeString(address);
        dest.writeString(cityName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static field by name to rebuild a Site, or an array of them, from a
     * parcel.
     */
    public static final Creator<Site> CREATOR = new Creator<Site>() {
        @Override
        public Site createFromParcel(Parcel in) {
            return new Site(in);
        }

        @Override
        public Site[] newArray(int size) {
            return new Site[size];
        }
    };
}
