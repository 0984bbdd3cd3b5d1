/*
 * Data holder for one errand service type, with nested TypeTip, TypeService and TypeDetailed
 * entries that can be written to and read from an Android Parcel. In each nested class,
 * writeToParcel writes the fields in a fixed order and the protected constructor reads them back
 * in that same order, so the two must change together. TypeDetailed also sorts by seq. The outer
 * class is not Parcelable; MapPT passes a list of it on as JSON text instead.
 */
package com.garvoza.client.paotui.entry;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import java.util.List;

public class PTType {

    public boolean endAddress;// 是否有终点
    public String typepicture;// 类型图片
    public List<TypeTip> typeTips;// 类型提示
    public String allowTips;
    public long areaId;
    public long id;
    public String typeName;
    public List<TypeDetailed> typeDetailed;
    public List<TypeService> typeServise;

    public static class TypeTip implements Parcelable {

        public long id;
        public String ifCheck;
        public String tipspicture;
        public String tipQueryName;
        public String pid;
        public String tipName;
        public boolean isCheck;

        protected TypeTip(Parcel in) {
            id = in.readLong();
            ifCheck = in.readString();
            tipspicture = in.readString();
            tipQueryName = in.readString();
            pid = in.readString();
            tipName = in.readString();
            // A boolean travels as one byte: writeToParcel writes 1 for true and 0 for false, and
            // any non-zero byte reads back as true.
            isCheck = in.readByte() != 0;
        }

        /**
         * CREATOR is the static field Android looks up to rebuild a TypeTip from a Parcel;
         * newArray only allocates an empty array of the requested size.
         */
        public static final Creator<TypeTip> CREATOR = new Creator<TypeTip>() {
            @Override
            public TypeTip createFromParcel(Parcel in) {
                return new TypeTip(in);
            }

            @Override
            public TypeTip[] newArray(int size) {
                return new TypeTip[size];
            }
        };

        @Override
        public int describeContents() {
            // Returns 0 because no file descriptors are written into the parcel.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(ifCheck);
            dest.writeString(tipspicture);
            dest.writeString(tipQueryName);
            dest.writeString(pid);
            dest.writeString(tipName);
            dest.writeByte((byte) (isCheck ? 1 : 0));
        }
    }

    public static class TypeService implements Parcelable {

        public long id;
        public long pid;
        public String otherServices;
        public boolean isCheck;

        /**
         * Reads id, pid, otherServices and isCheck in the order writeToParcel writes them; a
         * mismatch would shift every field read after it.
         */
        protected TypeService(Parcel in) {
            id = in.readLong();
            pid = in.readLong();
            otherServices = in.readString();
            isCheck = in.readByte() != 0;
        }

        public static final Creator<TypeService> CREATOR = new Creator<TypeService>() {
            @Override
            public TypeService createFromParcel(Parcel in) {
                return new TypeService(in);
            }

            @Override
            public TypeService[] newArray(int size) {
                return new TypeService[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeLong(pid);
            dest.writeString(otherServices);
            dest.writeByte((byte) (isCheck ? 1 : 0));
        }
    }

    public static class TypeDetailed implements Comparable<TypeDetailed>, Parcelable {

        public String name;

        public int seq;// 显示顺序
        public int isRequire;// 是否必填
        public long pid;
        public String prompt;// 输入框提示
        public int isShow;// 是否展示

        /**
         * The read order is name, seq, isRequire, pid, prompt, isShow, matching writeToParcel,
         * with isRequire and isShow carried as ints rather than booleans.
         */
        protected TypeDetailed(Parcel in) {
            name = in.readString();
            seq = in.readInt();
            isRequire = in.readInt();
            pid = in.readLong();
            prompt = in.readString();
            isShow = in.readInt();
        }

        public static final Creator<TypeDetailed> CREATOR = new Creator<TypeDetailed>() {
            @Override
            public TypeDetailed createFromParcel(Parcel in) {
                return new TypeDetailed(in);
            }

            @Override
            public TypeDetailed[] newArray(int size) {
                return new TypeDetailed[size];
            }
        };

        @Override
        public int compareTo(@NonNull TypeDetailed o) {
            // Sorts by ascending seq: comparing seq 1 with seq 3 gives 1 - 3 = -2, so the entry
            // with seq 1 comes first.
            return seq - o.seq;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeInt(seq);
            dest.writeInt(isRequire);
            dest.writeLong(pid);
            dest.writeString(prompt);
            dest.writeInt(isShow);
        }
    }
}
