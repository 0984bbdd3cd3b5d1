/*
 * Carries one optional fee line between Android components as a Parcelable; RentData.setFees reads
 * its tag and itemMoney to fill the matching fee field.
 */
package com.garvoza.client.rentcar.entry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An optional fee: tag 1 child seat, 2 driver (per day), 3 GPS (per day), 4 no-deductible (per day, capped), 5 refuel.
 */
public class RentFee implements Parcelable {
    public String showText;
    public double itemMoney;
    public int tag;
    public boolean isOpen;

    /**
     * isOpen is not a parameter, so it starts false here.
     */
    public RentFee(String showText, double itemMoney, int tag) {
        this.showText = showText;
        this.itemMoney = itemMoney;
        this.tag = tag;
    }

    /**
     * Reads string, double, int, then byte, in the order writeToParcel writes them; changing one
     * side alone scrambles the fields. The byte holds isOpen, and any nonzero value reads as true.
     */
    protected RentFee(Parcel in) {
        showText = in.readString();
        itemMoney = in.readDouble();
        tag = in.readInt();
        isOpen = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(showText);
        dest.writeDouble(itemMoney);
        dest.writeInt(tag);
        dest.writeByte((byte) (isOpen ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RentFee> CREATOR = new Creator<RentFee>() {
        public RentFee createFromParcel(Parcel in) {
            return new RentFee(in);
        }

        public RentFee[] newArray(int size) {
            return new RentFee[size];
        }
    };
}
