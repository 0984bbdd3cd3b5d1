/*
 * Holds one freight vehicle type: its area, company, load capacity, dimensions, sort order, name
 * and the cangointotown flag. It is Parcelable so it can be passed to other screens as an extra.
 * The Parcel constructor and writeToParcel must list all eleven fields in the same order, because
 * a Parcel stores values by position only.
 */
package com.garvoza.client.freight.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class FreightType implements Parcelable{

    /**
     * 区域id
     */
    public long areaId;

    /**
     * 是否可进入市区
     */
    public boolean cangointotown;

    /**
     * 载重
     */
    public double carryingCapacity;

    /**
     * 公司编号
     */
    public long companyId;

    /**
     * 公司
     */
    public String companyName;

    /**
     * 高
     */
    public double height;

    /**
     * 主键
     */
    public long id;

    /**
     * 长
     */
    public double len;

    /**
     * 宽
     */
    public double width;

    /**
     * 排序
     */
    public int sequence;

    /**
     * 类型
     */
    public String typeName;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any added, removed or
     * reordered field must change both methods together, or later values are read from the wrong
     * bytes.
     */
    protected FreightType(Parcel in) {
        areaId = in.readLong();
        // The boolean travels as a single byte, and any nonzero byte reads back as true.
        cangointotown = in.readByte() != 0;
        carryingCapacity = in.readDouble();
        companyId = in.readLong();
        companyName = in.readString();
        height = in.readDouble();
        id = in.readLong();
        len = in.readDouble();
        width = in.readDouble();
        sequence = in.readInt();
        typeName = in.readString();
    }

    /**
     * Android looks up this public static final CREATOR field by name to rebuild instances from a
     * Parcel, so it must keep this name and modifiers.
     */
    public static final Creator<FreightType> CREATOR = new Creator<FreightType>() {
        @Override
        public FreightType createFromParcel(Parcel in) {
            return new FreightType(in);
        }

        @Override
        public FreightType[] newArray(int size) {
            return new FreightType[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are held.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(areaId);
        dest.writeByte((byte) (cangointotown ? 1 : 0));
        dest.writeDouble(carryingCapacity);
        dest.writeLong(companyId);
        dest.writeString(companyName);
        dest.writeDouble(height);
        dest.writeLong(id);
        dest.writeDouble(len);
        dest.writeDouble(width);
        dest.writeInt(sequence);
        // The two strings are written fifth (companyName) and last (typeName). The constructor
        // above must read them at the same positions.
        dest.writeString(typeName);
    }
}
