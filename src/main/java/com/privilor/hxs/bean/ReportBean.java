/*
 * Holds a tab's title and type string and makes them Parcelable, so the tab can be put into
 * Android Intents or Bundles and rebuilt on the other side. writeToParcel writes title then type,
 * and the protected Parcel constructor, reached through CREATOR, reads them in that same order.
 */
package com.privilor.hxs.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tab of the body composition screen: the item title and its key (bmi, bfr, ...).
 */
public class ReportBean implements Parcelable {
    private String title;
    private String type;

    public ReportBean() {
    }

    /**
     * Read order must stay in step with writeToParcel; a new field has to be added at the same
     * position in both places.
     */
    protected ReportBean(Parcel in) {
        title = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(type);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ReportBean> CREATOR = new Creator<ReportBean>() {
        @Override
        public ReportBean createFromParcel(Parcel in) {
            return new ReportBean(in);
        }

        @Override
        public ReportBean[] newArray(int size) {
            return new ReportBean[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
