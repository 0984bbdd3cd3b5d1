/*
 * Ledger record for an account that can travel between Android components as a Parcelable,
 * flattening its nine public fields in one fixed order.
 */
package com.garvoza.client.personal.entry;

import android.os.Parcel;
import android.os.Parcelable;

public class AccountItem implements Parcelable {

    public long recordId; //记录主键ID

    public String recirdOrderNo; //记录订单编号

    public String recordMemo; // 记录账目备注

    public String recordPayType; // 支付方式

    public double recordBalance; //账户余额

    public int recordType; // 账目类型

    public double recordMoney; //账目金额

    public String recordFollowNo; //流水号

    public long recordCreatedStr; // 账目发生时间 时间戳



    /**
     * Reads fields in exactly the order writeToParcel writes them; changing the order, or a
     * field's type, in only one of the two shifts every later read.
     */
    protected AccountItem(Parcel in) {
        recordId = in.readLong();
        recirdOrderNo = in.readString();
        recordMemo = in.readString();
        recordPayType = in.readString();
        recordBalance = in.readDouble();
        recordType = in.readInt();
        recordMoney = in.readDouble();
        recordFollowNo = in.readString();
        recordCreatedStr = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(recordId);
        dest.writeString(recirdOrderNo);
        dest.writeString(recordMemo);
        dest.writeString(recordPayType);
        dest.writeDouble(recordBalance);
        dest.writeInt(recordType);
        dest.writeDouble(recordMoney);
        dest.writeString(recordFollowNo);
        dest.writeLong(recordCreatedStr);
    }

    @Override
    public int describeContents() {
        // Zero says the contents hold no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR to rebuild instances; newArray only allocates an array
     * of nulls.
     */
    public static final Creator<AccountItem> CREATOR = new Creator<AccountItem>() {
        @Override
        public AccountItem createFromParcel(Parcel in) {
            return new AccountItem(in);
        }

        @Override
        public AccountItem[] newArray(int size) {
            return new AccountItem[size];
        }
    };

}
