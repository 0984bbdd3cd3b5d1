/*
 * A route line record that can be passed between components as a Parcelable. It holds the cities,
 * addresses, per-type area ids and fares, company, line id and key. The Parcel constructor reads
 * the fields in exactly the order writeToParcel writes them, and CREATOR lets Android rebuild
 * instances, for example for the list that ZXAdapter.getList hands to the next screen.
 */
package com.garvoza.client.zhuanxian.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class CityLine implements Parcelable {
    public String startAddress, startCity, endAddress, endCity;
    public int baocheAreaId, pincheAreaId, jihuoAreaId;
    public String name;
    public int companyId;
    public String companyName;
    public long lineId;
    public String appKey;
    public double baocheMoney, pincheMoney, jihuoMoney;

    /**
     * The read order must match writeToParcel field for field. If a field is added to one and not
     * the other, every later value shifts, for example an int is read where a string was written.
     */
    protected CityLine(Parcel in) {
        startAddress = in.readString();
        startCity = in.readString();
        baocheAreaId = in.readInt();
        pincheAreaId = in.readInt();
        jihuoAreaId = in.readInt();
        name = in.readString();
        endCity = in.readString();
        companyId = in.readInt();
        endAddress = in.readString();
        companyName = in.readString();
        lineId = in.readLong();
        appKey = in.readString();
        baocheMoney = in.readDouble();
        pincheMoney = in.readDouble();
        jihuoMoney = in.readDouble();
    }

    /**
     * This order is not the declaration order: name and endCity sit between the area ids and
     * companyId. Add new fields to this sequence, not to the field list, and mirror them in the
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(startAddress);
        dest.writeString(startCity);
        dest.writeInt(baocheAreaId);
        dest.writeInt(pincheAreaId);
        dest.writeInt(jihuoAreaId);
        dest.writeString(name);
        dest.writeString(endCity);
        dest.writeInt(companyId);
        dest.writeString(endAddress);
        dest.writeString(companyName);
        dest.writeLong(lineId);
        dest.writeString(appKey);
        dest.writeDouble(baocheMoney);
        dest.writeDouble(pincheMoney);
        dest.writeDouble(jihuoMoney);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the flattened object holds no file descriptors.
        return 0;
    }

    /**
     * Android finds this through a public static final field that must be named CREATOR, so the
     * name and modifiers cannot change.
     */
    public static final Creator<CityLine> CREATOR = new Creator<CityLine>() {
        @Override
        public CityLine createFromParcel(Parcel in) {
            return new CityLine(in);
        }

        @Override
        public CityLine[] newArray(int size) {
            return new CityLine[size];
        }
    };
}
