/*
 * Holds one user's profile: identity, body traits, status values, a sync flag and unit settings,
 * set through one full constructor or setters. It has no logic beyond a toString that prints id,
 * sex, age and height only.
 */
package com.landario.hj.enjoy.libbodyfat.entity;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * User profile. It is Serializable; the Bitmap field is transient, so headion is not kept when an
 * instance is serialized.
 */
public class UserInfos implements Serializable {

    public static final int ID_VISITOR = 0x7F; // 游客ID

    /**
     * Fixed version id for Java serialization; changing it makes earlier serialized profiles fail
     * to load.
     */
    private static final long serialVersionUID = 1L;

    private int id;
    private String name;
    private int sex;

    /**
     * age is a float and birthday is a separate String; nothing here keeps the two in step.
     */
    private float age;
    private String birthday;
    private transient Bitmap headion;
    private float height;
    private float weight;
    /**
     * Stored as given; this class never computes it from height and weight.
     */
    private float bmi;
    private int wei_status;
    private int bmi_status;

    private String dataChartName;
    private String email;
    private int syncflag;
    private float mubiao;
    private int weidanwei;

    private int tdanwei;

    /**
     * Stores every argument as given, with no validation; the Bitmap reference is shared with the
     * caller.
     */
    public UserInfos(int id, String name, int sex, float age, String birthday,
                     Bitmap headion, float height, float weight, float bmi, int wei_status, int bmi_status, String dataChartName, String email, int syncflag, float mubiao, int weidanwei, int tdanwei) {
        this.id = id;
        this.name = name;
        this.sex = sex;
        this.age = age;
        this.birthday = birthday;
        this.headion = headion;
        this.height = height;
        this.weight = weight;
        this.bmi = bmi;
        this.wei_status = wei_status;
        this.bmi_status = bmi_status;
        this.dataChartName = dataChartName;
        this.email = email;
        this.syncflag = syncflag;
        this.mubiao = mubiao;
        this.weidanwei = weidanwei;
        this.tdanwei = tdanwei;
    }

    /**
     * Leaves every field at its default: numbers 0, and strings and the Bitmap null.
     */
    public UserInfos() {
        super();
    }

    public int getTdanwei() {
        return tdanwei;
    }

    public void setTdanwei(int tdanwei) {
        this.tdanwei = tdanwei;
    }

    public float getBmi() {
        return bmi;
    }

    public void setBmi(float bmi) {
        this.bmi = bmi;
    }

    public int getWei_status() {
        return wei_status;
    }

    public void setWei_status(int wei_status) {
        this.wei_status = wei_status;
    }

    public int getBmi_status() {
        return bmi_status;
    }

    public void setBmi_status(int bmi_status) {
        this.bmi_status = bmi_status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public float getAge() {
        return age;
    }

    public void setAge(float age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Returns null for an instance rebuilt by deserialization, because transient fields come back
     * at their default.
     */
    public Bitmap getHeadion() {
        return headion;
    }

    public void setHeadion(Bitmap headion) {
        this.headion = headion;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public String getDataChartName() {
        return dataChartName;
    }

    public void setDataChartName(String dataChartName) {
        this.dataChartName = dataChartName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getSyncflag() {
        return syncflag;
    }

    public void setSyncflag(int syncflag) {
        this.syncflag = syncflag;
    }

    public float getMubiao() {
        return mubiao;
    }

    public void setMubiao(float mubiao) {
        this.mubiao = mubiao;
    }

    public int getWeidanwei() {
        return weidanwei;
    }

    public void setWeidanwei(int weidanwei) {
        this.weidanwei = weidanwei;
    }

    @Override
    public String toString() {
        // For example, id 3, sex 1, age 25.0 and height 170.0 give "UserInfos [id=3, sex=1,
        // age=25.0, height=170.0]"; name, email and the other fields are left out.
        return "UserInfos [id=" + id + ", sex=" + sex + ", age=" + age
                + ", height=" + height + "]";
    }


}
