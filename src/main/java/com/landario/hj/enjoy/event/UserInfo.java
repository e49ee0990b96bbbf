/*
 * Holds a user's profile: the id and token plus name, photo, birthday, place, job and body
 * measurements, with plain accessors. It can be built empty or from only an id and a token, and
 * every field can be changed later through its setter. Most values are Strings; only userId and
 * sex are ints.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class UserInfo implements Serializable {

    /**
     * Leaves every String null and userId and sex at 0; the fields are filled through the setters.
     */
    public UserInfo() {
    }

    /**
     * Sets only the id and token; the profile Strings stay null and sex stays 0 until their
     * setters run.
     */
    public UserInfo(int userId, String token) {
        this.userId = userId;
        this.token = token;
    }
    private String birthday;
    /**
     * A separate field from height, each with its own getter and setter; nothing here keeps the
     * two in step.
     */
    private String body_high;
    private String city;
    private String height;
    private String hipline;
    private String job;
    private String name;
    private String photo;
    private String province;
    /**
     * An int here, while LoginInfo.DataBean and WeightManagerEvent keep sex as a String, so moving
     * a value between them needs a conversion.
     */
    private int sex;
    private String token;
    private int userId;
    private String vocation;
    private String waistline;
    private String weight;

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getBody_high() {
        return body_high;
    }

    public void setBody_high(String body_high) {
        this.body_high = body_high;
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

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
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
