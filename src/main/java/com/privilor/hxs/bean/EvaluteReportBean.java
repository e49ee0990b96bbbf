/*
 * An evaluation report that Android can pass between components as a Parcelable. The Parcel
 * constructor reads fields in exactly the order writeToParcel writes them, so any added field has
 * to go into both at the same position.
 */
package com.privilor.hxs.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class EvaluteReportBean implements Parcelable{
    private String oneWeight;
    private String twoWeight;
    private String threeWeight;
    private List<Items> itemses;
    private String heatVaule;
    private String heartVaule;
    /**
     * An int here, unlike most beans that keep sex as a string.
     */
    private int sex;

    public String eval_id;

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public EvaluteReportBean() {
    }

    /**
     * The read order must match writeToParcel field for field. A mismatch shifts every later
     * value.
     */
    protected EvaluteReportBean(Parcel in) {
        oneWeight = in.readString();
        twoWeight = in.readString();
        threeWeight = in.readString();
        // Items must supply its own CREATOR for this typed list to be rebuilt.
        itemses = in.createTypedArrayList(Items.CREATOR);
        heatVaule = in.readString();
        heartVaule = in.readString();
        sex = in.readInt();
        eval_id = in.readString();
    }

    /**
     * Android looks up this static CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<EvaluteReportBean> CREATOR = new Creator<EvaluteReportBean>() {
        @Override
        public EvaluteReportBean createFromParcel(Parcel in) {
            return new EvaluteReportBean(in);
        }

        @Override
        public EvaluteReportBean[] newArray(int size) {
            return new EvaluteReportBean[size];
        }
    };

    public String getOneWeight() {
        return oneWeight;
    }

    public void setOneWeight(String oneWeight) {
        this.oneWeight = oneWeight;
    }

    public String getTwoWeight() {
        return twoWeight;
    }

    public void setTwoWeight(String twoWeight) {
        this.twoWeight = twoWeight;
    }

    public String getThreeWeight() {
        return threeWeight;
    }

    public void setThreeWeight(String threeWeight) {
        this.threeWeight = threeWeight;
    }

    public List<Items> getItemses() {
        return itemses;
    }

    public void setItemses(List<Items> itemses) {
        this.itemses = itemses;
    }

    public String getHeatVaule() {
        return heatVaule;
    }

    public void setHeatVaule(String heatVaule) {
        this.heatVaule = heatVaule;
    }

    public String getHeartVaule() {
        return heartVaule;
    }

    public void setHeartVaule(String heartVaule) {
        this.heartVaule = heartVaule;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(oneWeight);
        dest.writeString(twoWeight);
        dest.writeString(threeWeight);
        // Written as a typed list so that createTypedArrayList can read it back with
        // Items.CREATOR.
        dest.writeTypedList(itemses);
        dest.writeString(heatVaule);
        dest.writeString(heartVaule);
        dest.writeInt(sex);
        dest.writeString(eval_id);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
