/*
 * Carries one fare estimate, its price parts and whether the calculation succeeded, and travels
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor write and
 * read the nine fields in the same order. Adding or moving a field in one side without the other
 * shifts every later value.
 */
package com.garvoza.client.base.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class Budget implements Parcelable {
    public double startPrice;//起步价
    public int travelTime;
    public double money;//金额
    public boolean success;//是否计算成功
    public double mileagePrice;//里程费
    public double travelTimePrice;//时程费
    public String pay_detail;//支付详情
    public double mileage;//计费里程km
    public double weightPrice;//载重费
    public Budget() {
    }

    protected Budget(Parcel in) {
        startPrice = in.readDouble();
        travelTime = in.readInt();
        money = in.readDouble();
        // A boolean travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        success = in.readByte() != 0;
        mileagePrice = in.readDouble();
        travelTimePrice = in.readDouble();
        pay_detail = in.readString();
        mileage = in.readDouble();
        weightPrice = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(startPrice);
        dest.writeInt(travelTime);
        dest.writeDouble(money);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeDouble(mileagePrice);
        dest.writeDouble(travelTimePrice);
        dest.writeString(pay_detail);
        dest.writeDouble(mileage);
        dest.writeDouble(weightPrice);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses CREATOR to rebuild Budget objects and arrays from a Parcel.
     */
    public static final Creator<Budget> CREATOR = new Creator<Budget>() {
        @Override
        public Budget createFromParcel(Parcel in) {
            return new Budget(in);
        }

        @Override
        public Budget[] newArray(int size) {
            return new Budget[size];
        }
    };
}
