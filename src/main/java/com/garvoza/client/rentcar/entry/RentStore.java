/*
 * Holds a rental store's name, city, address, image, phone and position so it can be passed
 * between Android components as a Parcelable. The parcel constructor rebuilds a store by reading
 * the fields in the order writeToParcel writes them.
 */
package com.garvoza.client.rentcar.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class RentStore implements Parcelable {
    public long id;
    public String shopName;
    public String city;
    public String address;
    public String distanceStr;
    public String image;
    public String phone;
    public double lat;
    public double lng;

    /**
     * Empty constructor for building a store field by field.
     */
    public RentStore() {
    }

    /**
     * The read order (id, five strings, lat, lng) must match writeToParcel exactly. Reordering
     * only one side silently shifts values into the wrong fields.
     */
    protected RentStore(Parcel in) {
        id = in.readLong();
        shopName = in.readString();
        city = in.readString();
        address = in.readString();
        distanceStr = in.readString();
        image = in.readString();
        phone = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(shopName);
        dest.writeString(city);
        dest.writeString(address);
        dest.writeString(distanceStr);
        dest.writeString(image);
        dest.writeString(phone);
        // Position is written last as two doubles, latitude before longitude.
        dest.writeDouble(lat);
        dest.writeDouble(lng);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RentStore> CREATOR = new Creator<RentStore>() {
        public RentStore createFromParcel(Parcel in) {
            return new RentStore(in);
        }

        public RentStore[] newArray(int size) {
            return new RentStore[size];
        }
    };
}
