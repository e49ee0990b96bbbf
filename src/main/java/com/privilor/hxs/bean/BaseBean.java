/*
 * Converts beans to and from JSON with one shared, lazily created Gson and reuses that for Parcel
 * transport. writeToParcel writes the runtime class name and then the JSON text, and CREATOR reads
 * both back in that order to rebuild an object of the same class.
 */
package com.privilor.hxs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.privilor.hxs.intf.SerializationIntf;

public class BaseBean implements Parcelable, SerializationIntf {
    /**
     * It is static, so Gson skips it when serialising, and one instance serves every subclass.
     */
    private static Gson gson;

    @Override
    public String parserString() {
        if (gson == null)
            gson = new Gson();
        return gson.toJson(this);
    }

    @Override
    public Object parserObject(String info) {
        if (gson == null)
            gson = new Gson();
        // Uses getClass(), so a subclass gets its own type back, as a new object; this instance
        // itself is not filled in.
        return gson.fromJson(info, getClass());
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in step with createFromParcel: class name first, JSON second.
        dest.writeString(this.getClass().getName());
        dest.writeString(parserString());
    }

    public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel source) {
            try {
                // The new instance only supplies the type for parserObject, so the class needs a
                // public no-argument constructor; any failure prints the stack trace and yields
                // null.
                return (BaseBean) ((BaseBean) Class.forName(source.readString()).newInstance())
                        .parserObject(source.readString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };
}
