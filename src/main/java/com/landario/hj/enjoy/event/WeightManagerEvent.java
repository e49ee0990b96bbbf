/*
 * Holds one person's card: id, name, photo, sex, telephone and twoCode, all six kept as Strings
 * with plain accessors and no checks.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class WeightManagerEvent implements Serializable {
    /**
     * A String id, where Sport and SportRecord use int ids, so the two can't be compared without
     * converting one of them.
     */
    private String id;
    private String name;
    private String photo;
    private String sex;
    private String telephone;
    /**
     * Stored and returned as given; nothing here checks its format.
     */
    private String twoCode;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTwoCode() {
        return twoCode;
    }

    public void setTwoCode(String twoCode) {
        this.twoCode = twoCode;
    }
}
