/*
 * Groups a plan's id, titles, image and can_watch flag with its list of courses, and parcels
 * itself for Android. It sits between SportScheduleInfoBean, which parcels a list of plans, and
 * SportScheduleInfoList, which it parcels as course_list.
 */
package com.privilor.hxs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportScheduleInfoPlan  implements Parcelable{

    private String plan_id;
    private String title;
    private String small_title;
    private String images;
    private String can_watch;
    private List<SportScheduleInfoList> course_list;

    /**
     * Reads five strings and then the course list, mirroring writeToParcel, so the two methods
     * must change together.
     */
    protected SportScheduleInfoPlan(Parcel in) {
        plan_id = in.readString();
        title = in.readString();
        small_title = in.readString();
        images = in.readString();
        can_watch = in.readString();
        // Returns null, not an empty list, when the course list was written as null.
        course_list = in.createTypedArrayList(SportScheduleInfoList.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(plan_id);
        dest.writeString(title);
        dest.writeString(small_title);
        dest.writeString(images);
        dest.writeString(can_watch);
        // writeTypedList writes a length marker and then each course through
        // SportScheduleInfoList.writeToParcel. The matching createTypedArrayList reads the marker
        // first.
        dest.writeTypedList(course_list);
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds plans when SportScheduleInfoBean calls createTypedArrayList with it.
     */
    public static final Creator<SportScheduleInfoPlan> CREATOR = new Creator<SportScheduleInfoPlan>() {
        @Override
        public SportScheduleInfoPlan createFromParcel(Parcel in) {
            return new SportScheduleInfoPlan(in);
        }

        @Override
        public SportScheduleInfoPlan[] newArray(int size) {
            return new SportScheduleInfoPlan[size];
        }
    };

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmall_title() {
        return small_title;
    }

    public void setSmall_title(String small_title) {
        this.small_title = small_title;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getCan_watch() {
        return can_watch;
    }

    public void setCan_watch(String can_watch) {
        this.can_watch = can_watch;
    }

    public List<SportScheduleInfoList> getCourse_list() {
        return course_list;
    }

    public void setCourse_list(List<SportScheduleInfoList> course_list) {
        this.course_list = course_list;
    }
}
