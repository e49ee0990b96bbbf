package com.landario.hj.enjoy.event;

import java.io.Serializable;

/**
 * One row of a user-info form: its key (the label's string id), label, value and unit; an address
 * row also keeps the province and city it was picked from.
 */
public class UserInfoItem implements Serializable {
    private int index;
    private String title;
    private String content;
    private String unit;
    private String province;
    private String city;
    private int dividerHeight;

    public UserInfoItem(int index, String title, String content, String unit) {
        this.index = index;
        this.title = title;
        this.content = content;
        this.unit = unit;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUnit() {
        return unit;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    /** Space (px) below the row, setting the rows apart in groups. */
    public UserInfoItem setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
        return this;
    }

    public int getDividerHeight() {
        return dividerHeight;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
