/*
 * Describes a schedule by its text fields and a list of plans, and can travel inside an Android
 * Parcel. Parcel support forms a tree: this bean writes its plans through SportScheduleInfoPlan,
 * and each plan writes its courses through SportScheduleInfoList. Every level must read its fields
 * in the same order it writes them.
 */
package com.privilor.hxs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class SportScheduleInfoBean  implements Parcelable {


    private String id;
    private String title;
    private String small_title;
    private String suit_crowds;
    private String level;
    private String banner;
    private String share_content;
    private List<SportScheduleInfoPlan> plan_list;

    /**
     * Reads fields in exactly the order writeToParcel writes them: seven strings, then the plan
     * list. Adding, removing or reordering a field in one method without the other makes every
     * later read land in the wrong field.
     */
    protected SportScheduleInfoBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        small_title = in.readString();
        suit_crowds = in.readString();
        level = in.readString();
        banner = in.readString();
        share_content = in.readString();
        // If writeTypedList was given a null list, this returns null rather than an empty list, so
        // plan_list can be null after unparceling.
        plan_list = in.createTypedArrayList(SportScheduleInfoPlan.CREATOR);
    }

    /**
     * Required by Parcelable. Android uses it to rebuild single instances and arrays of this type.
     */
    public static final Creator<SportScheduleInfoBean> CREATOR = new Creator<SportScheduleInfoBean>() {
        @Override
        public SportScheduleInfoBean createFromParcel(Parcel in) {
            return new SportScheduleInfoBean(in);
        }

        @Override
        public SportScheduleInfoBean[] newArray(int size) {
            return new SportScheduleInfoBean[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSuit_crowds() {
        return suit_crowds;
    }

    public void setSuit_crowds(String suit_crowds) {
        this.suit_crowds = suit_crowds;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getShare_content() {
        return share_content;
    }

    public void setShare_content(String share_content) {
        this.share_content = share_content;
    }

    public List<SportScheduleInfoPlan> getPlan_list() {
        return plan_list;
    }

    public void setPlan_list(List<SportScheduleInfoPlan> plan_list) {
        this.plan_list = plan_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. String fields may be null, and Parcel writes them and reads
     * them back as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(small_title);
        parcel.writeString(suit_crowds);
        parcel.writeString(level);
        parcel.writeString(banner);
        parcel.writeString(share_content);
        parcel.writeTypedList(plan_list);
    }
}
