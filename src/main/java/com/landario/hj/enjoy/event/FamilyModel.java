/*
 * Holds one family member's profile as flat fields with getters and setters. Most values,
 * including age, height, weight and the girths, are Strings, while id and sex are int. Nothing
 * converts or validates them, so any arithmetic needs parsing first, and a missing measurement
 * reads as null rather than 0.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FamilyModel implements Serializable {
    private String age;
    /**
     * Birthday and age are separate fields, and nothing here derives one from the other, so they
     * can disagree.
     */
    private String birthday;
    private String city;
    /**
     * The body measurements are kept as text, so an empty or non-numeric value is not rejected
     * here.
     */
    private String height;
    private String hipline;
    /**
     * Primitive int; a profile without an id reads as 0.
     */
    private int id;
    private String job;
    private String name;
    private String photo;
    private String province;
    /**
     * An int here, whereas FamilyUserListEvent keeps sex as a String; converting between them is
     * up to the caller.
     */
    private int sex;
    private String waistline;
    private String weight;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHipline() {
        return hipline;
    }

    public void setHipline(String hipline) {
        this.hipline = hipline;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJob() {
        return job;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getWaistline() {
        return waistline;
    }

    public void setWaistline(String waistline) {
        this.waistline = waistline;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
