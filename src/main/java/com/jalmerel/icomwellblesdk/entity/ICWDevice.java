/*
 * Parcelable record of a scanned device: a name, a MAC address string and a signal strength.
 * writeToParcel writes name, macAddress, rssi in that order, and the Parcel constructor reads them
 * back in the same order when CREATOR rebuilds the object for the platform.
 */
package com.jalmerel.icomwellblesdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class ICWDevice implements Parcelable {

    private String name;
    private String macAddress;
    private int rssi;

    public ICWDevice() {
    }

    /**
     * Reads must follow writeToParcel exactly. Because name and address are both strings, swapping
     * the two readString calls would silently exchange them with no error.
     */
    protected ICWDevice(Parcel in) {
        name = in.readString();
        macAddress = in.readString();
        rssi = in.readInt();
    }

    public String getName() {
        return name;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public int getRssi() {
        return rssi;
    }

    public static final Creator<ICWDevice> CREATOR = new Creator<ICWDevice>() {
        @Override
        public ICWDevice createFromParcel(Parcel in) {
            return new ICWDevice(in);
        }

        @Override
        public ICWDevice[] newArray(int size) {
            return new ICWDevice[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 tells the platform that no file descriptors are packed in, which holds because only
        // strings and an int are written.
        return 0;
    }

    @Override
    public String toString() {
        return "ICWDevice{" +
                "name='" + name + '\'' +
                ", macAddress='" + macAddress + '\'' +
                ", rssi=" + rssi +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(macAddress);
        dest.writeInt(rssi);
    }
}
