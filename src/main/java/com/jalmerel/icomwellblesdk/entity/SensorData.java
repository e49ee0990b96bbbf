/*
 * Parcelable holder of three int axis readings, written and read in x, y, z order as 12 bytes.
 * Values go in only through setters and come out only through the Parcel or toString, since there
 * are no getters.
 */
package com.jalmerel.icomwellblesdk.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class SensorData implements Parcelable {
    //  X轴数据
    private int x;
    //    Y轴数据
    private int y;
    //    Z轴数据
    private int z;


    public SensorData() {
    }


    /**
     * Reads x, y, z in the order writeToParcel writes them. All three are ints, so any reordering
     * would swap axes without error.
     */
    protected SensorData(Parcel in) {
        x = in.readInt();
        y = in.readInt();
        z = in.readInt();
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setZ(int z) {
        this.z = z;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "SensorData{" +
                "x=" + x +
                ", y=" + y +
                ", z=" + z +
                '}';
    }

    public static final Creator<SensorData> CREATOR = new Creator<SensorData>() {
        @Override
        public SensorData createFromParcel(Parcel in) {
            return new SensorData(in);
        }

        @Override
        public SensorData[] newArray(int size) {
            return new SensorData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(x);
        dest.writeInt(y);
        dest.writeInt(z);
    }
}
