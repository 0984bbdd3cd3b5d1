/*
 * Holds one stop, with a phone number, address, contact name and latitude/longitude. It is
 * Parcelable so it can be handed between screens, with the constructor and writeToParcel using the
 * same field order.
 */
package com.garvoza.client.freight.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class WayPoint implements Parcelable {

    public String phone;

    public String address;

    public String contacts;

    public double lat;

    public double lng;


    /**
     * Leaves the strings null and both coordinates at 0.0. Parcel strings accept null, so such a
     * point still survives a round trip.
     */
    public WayPoint() {
    }

    public WayPoint(String phone, String address, String contacts, double lat, double lng) {
        this.phone = phone;
        this.address = address;
        this.contacts = contacts;
        this.lat = lat;
        this.lng = lng;
    }

    /**
     * Reads the three strings first and then the two doubles, mirroring writeToParcel; both
     * methods must change together.
     */
    protected WayPoint(Parcel in) {
        phone = in.readString();
        address = in.readString();
        contacts = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    public static final Creator<WayPoint> CREATOR = new Creator<WayPoint>() {
        @Override
        public WayPoint createFromParcel(Parcel in) {
            return new WayPoint(in);
        }

        @Override
        public WayPoint[] newArray(int size) {
            return new WayPoint[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(phone);
        dest.writeString(address);
        dest.writeString(contacts);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }
}
