/*
 * Carries a car filter between screens as a Parcelable. Each group is a boxed Long so that "not
 * chosen" can stay null, and null survives the parcel round trip. The getters return the same
 * public fields.
 */
package com.garvoza.client.rentcar.entry;

import android.os.Parcel;
import android.os.Parcelable;

/** The chosen filter: ids per group, null when not chosen. */
public class Screen implements Parcelable {
    public Long typeId, displacementId, transmissionId, brandId, seat;

    public Screen() {
    }

    public Long getTypeId() {
        return typeId;
    }

    public Long getDisplacementId() {
        return displacementId;
    }

    public Long getTransmissionId() {
        return transmissionId;
    }

    public Long getBrandId() {
        return brandId;
    }

    public Long getSeat() {
        return seat;
    }

    /**
     * readValue returns null where writeValue wrote null, so an unchosen group comes back null
     * rather than 0. The order must match writeToParcel.
     */
    protected Screen(Parcel in) {
        typeId = (Long) in.readValue(Long.class.getClassLoader());
        displacementId = (Long) in.readValue(Long.class.getClassLoader());
        transmissionId = (Long) in.readValue(Long.class.getClassLoader());
        brandId = (Long) in.readValue(Long.class.getClassLoader());
        seat = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records a type marker with each value, so null Longs can be written.
        dest.writeValue(typeId);
        dest.writeValue(displacementId);
        dest.writeValue(transmissionId);
        dest.writeValue(brandId);
        dest.writeValue(seat);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Screen> CREATOR = new Creator<Screen>() {
        public Screen createFromParcel(Parcel in) {
            return new Screen(in);
        }

        public Screen[] newArray(int size) {
            return new Screen[size];
        }
    };
}
