/*
 * Holds a member's profile (identity, company, balance, coupon, mileage and permission flags) and
 * moves it between Android components as a Parcelable. The Parcel constructor reads the eighteen
 * fields in exactly the order writeToParcel writes them. The two methods must change together,
 * because one misplaced read shifts every field after it. Other code gets instances through
 * CREATOR.
 */
package com.garvoza.client.base.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class Member implements Parcelable {
    public boolean memberInBlackList;//| 是否在黑名单 数据库不存
    public double memberMileage;// 会员累计里程

    public String memberGender;//| 性别

    public double memberBalance;//| 乘客余额
    public int limitAmounts;//| 乘客定额
    public String memberName;//| 会员中文名称
    public String memberHead;//| 头像

    public boolean memberCanSign;//| 是否可签单
    public String memberEcn;//| 紧急电话

    public String memberCompanyName;// 会员公司名称

    public String memberEcp;//| 应急授权

    public String memberUsual;//| 语音

    public double memberCoupon;//| 乘客优惠券

    public String memberType;//| 会员类型
    public String memberAccount;//| 会员绑定手机号码
    public long memberCompanyId;//| 会员公司id
    public String memberCarId;//| 会员车牌号码
    public long memberId;//| 会员ID

    /**
     * This is the only constructor, and it is protected, so only this package and subclasses can
     * call it directly.
     */
    protected Member(Parcel in) {
        // Booleans travel as one byte, written as 1 or 0; any non-zero byte reads back as true.
        memberInBlackList = in.readByte() != 0;
        memberMileage = in.readDouble();
        memberGender = in.readString();
        memberBalance = in.readDouble();
        limitAmounts = in.readInt();
        memberName = in.readString();
        memberHead = in.readString();
        memberCanSign = in.readByte() != 0;
        memberEcn = in.readString();
        memberCompanyName = in.readString();
        memberEcp = in.readString();
        memberUsual = in.readString();
        memberCoupon = in.readDouble();
        memberType = in.readString();
        memberAccount = in.readString();
        // The company id and member id are read with readLong, matching the writeLong calls on the
        // writing side.
        memberCompanyId = in.readLong();
        memberCarId = in.readString();
        memberId = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (memberInBlackList ? 1 : 0));
        dest.writeDouble(memberMileage);
        dest.writeString(memberGender);
        dest.writeDouble(memberBalance);
        dest.writeInt(limitAmounts);
        dest.writeString(memberName);
        dest.writeString(memberHead);
        dest.writeByte((byte) (memberCanSign ? 1 : 0));
        dest.writeString(memberEcn);
        dest.writeString(memberCompanyName);
        dest.writeString(memberEcp);
        dest.writeString(memberUsual);
        dest.writeDouble(memberCoupon);
        dest.writeString(memberType);
        dest.writeString(memberAccount);
        dest.writeLong(memberCompanyId);
        dest.writeString(memberCarId);
        dest.writeLong(memberId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android calls CREATOR to rebuild a Member, or an array of them, from a Parcel.
     */
    public static final Creator<Member> CREATOR = new Creator<Member>() {
        @Override
        public Member createFromParcel(Parcel in) {
            return new Member(in);
        }

        @Override
        public Member[] newArray(int size) {
            return new Member[size];
        }
    };
}
