/*
 * Carries one fuel grade's price, grade number, id and selection flag. It implements Parcelable so
 * that it can travel in an Intent or Bundle.
 */
package com.garvoza.client.gasstation.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One fuel grade's price at a station, passed from the detail screen to the pay screen.
 */
public class OilData implements Parcelable {

    public double price;

    public String straightDown, gasNum;

    public long gasId;

    public boolean selected;

    public OilData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means
     * changing both methods in step.
     */
    protected OilData(Parcel in) {
        price = in.readDouble();
        straightDown = in.readString();
        gasNum = in.readString();
        gasId = in.readLong();
        // selected is stored as a byte, 1 for true and 0 for false.
        selected = in.readByte() != 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays.
     */
    public static final Creator<OilData> CREATOR = new Creator<OilData>() {
        @Override
        public OilData createFromParcel(Parcel in) {
            return new OilData(in);
        }

        @Override
        public OilData[] newArray(int size) {
            return new OilData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(price);
        dest.writeString(straightDown);
        dest.writeString(gasNum);
        dest.writeLong(gasId);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
