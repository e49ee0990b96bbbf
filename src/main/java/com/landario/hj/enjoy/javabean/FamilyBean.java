/*
 * Holds the profile of one family member, keyed by id: birthday, height, city and province, head
 * image, nickname, sex and vocation. All values are strings kept exactly as set, and
 * SelfUserInfo's user profile carries a list of these.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FamilyBean extends BaseBean implements Serializable {
    private String birthday;
    /**
     * body_high is text, not a number; a caller that needs a height must parse it and handle null
     * or non-numeric text.
     */
    private String body_high;
    private String city;
    private String head_img;
    /**
     * Nothing here compares or checks ids, so duplicate members pass through unchanged.
     */
    private String id;
    private String nickname;
    private String province;
    /**
     * sex is a raw string; the bean does not limit it to any set of values.
     */
    private String sex;
    private String vocation;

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

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getVocation() {
        return vocation;
    }

    public void setVocation(String vocation) {
        this.vocation = vocation;
    }
}
