/*
 * Holds one course's details (ids, titles, description, pictures, labels, flags, view count, play
 * time, media, calories and an action list) and can be written to and rebuilt from an Android
 * Parcel. It is the innermost level of the schedule tree: SportScheduleInfoPlan parcels a list of
 * these through CREATOR and writeTypedList. Every value except labels is a string, counts and
 * flags included, so callers parse them as needed.
 */
package com.privilor.hxs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportScheduleInfoList implements Parcelable {

    private String course_id;
    private String title;
    private String small_title;
    private String descr;
    private String share_pic;
    private String images;
    private List<String> labels;
    private String is_work;
    private String views_num;
    private String play_time;
    private String meida_data;
    private String calories;
    private String action_list;
    private String is_watch;

    /**
     * The only declared constructor. It consumes the parcel in the order writeToParcel produces
     * it: six strings, the label list, then seven more strings. A mismatch between the two methods
     * can place values into the wrong fields.
     */
    protected SportScheduleInfoList(Parcel in) {
        course_id = in.readString();
        title = in.readString();
        small_title = in.readString();
        descr = in.readString();
        share_pic = in.readString();
        images = in.readString();
        // createStringArrayList pairs with writeStringList below and returns null when a null list
        // was written.
        labels = in.createStringArrayList();
        is_work = in.readString();
        views_num = in.readString();
        play_time = in.readString();
        meida_data = in.readString();
        calories = in.readString();
        action_list = in.readString();
        is_watch = in.readString();
    }


    public String getCourse_id() {
        return course_id;
    }

    public void setCourse_id(String course_id) {
        this.course_id = course_id;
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

    public String getDescr() {
        return descr;
    }

    public void setDescr(String descr) {
        this.descr = descr;
    }

    public String getShare_pic() {
        return share_pic;
    }

    public void setShare_pic(String share_pic) {
        this.share_pic = share_pic;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public List<String> getLabels() {
        return labels;
    }

    public void setLabels(List<String> labels) {
        this.labels = labels;
    }

    public String getIs_work() {
        return is_work;
    }

    public void setIs_work(String is_work) {
        this.is_work = is_work;
    }

    public String getViews_num() {
        return views_num;
    }

    public void setViews_num(String views_num) {
        this.views_num = views_num;
    }

    public String getPlay_time() {
        return play_time;
    }

    public void setPlay_time(String play_time) {
        this.play_time = play_time;
    }

    public String getMeida_data() {
        return meida_data;
    }

    public void setMeida_data(String meida_data) {
        this.meida_data = meida_data;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getAction_list() {
        return action_list;
    }

    public void setAction_list(String action_list) {
        this.action_list = action_list;
    }

    public String getIs_watch() {
        return is_watch;
    }

    public void setIs_watch(String is_watch) {
        this.is_watch = is_watch;
    }

    /**
     * Used by Parcel.createTypedArrayList in SportScheduleInfoPlan to rebuild course lists one
     * element at a time.
     */
    public static final Creator<SportScheduleInfoList> CREATOR = new Creator<SportScheduleInfoList>() {
        @Override
        public SportScheduleInfoList createFromParcel(Parcel in) {
            return new SportScheduleInfoList(in);
        }

        @Override
        public SportScheduleInfoList[] newArray(int size) {
            return new SportScheduleInfoList[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in constructor order. The flags argument is not used, and null strings or a
     * null label list come back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(course_id);
        parcel.writeString(title);
        parcel.writeString(small_title);
        parcel.writeString(descr);
        parcel.writeString(share_pic);
        parcel.writeString(images);
        // Position matters: labels sit between images and is_work in both directions, so moving
        // this call means moving the read at the matching point.
        parcel.writeStringList(labels);
        parcel.writeString(is_work);
        parcel.writeString(views_num);
        parcel.writeString(play_time);
        parcel.writeString(meida_data);
        parcel.writeString(calories);
        parcel.writeString(action_list);
        parcel.writeString(is_watch);
    }
}
