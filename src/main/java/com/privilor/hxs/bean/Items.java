/*
 * Holds a key and value pair that can travel in an Android Parcel. writeToParcel writes key then
 * value, and the Parcel constructor reads them back in the same order.
 */
package com.privilor.hxs.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A key and value line of an evaluation report.
 */
public class Items implements Parcelable {
    private String key;
    private String value;

    public Items() {
    }

    /**
     * Reads key before value; this order must match writeToParcel, or the two strings swap.
     */
    protected Items(Parcel in) {
        key = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this static CREATOR to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<Items> CREATOR = new Creator<Items>() {
        @Override
        public Items createFromParcel(Parcel in) {
            return new Items(in);
        }

        @Override
        public Items[] newArray(int size) {
            return new Items[size];
        }
    };

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
