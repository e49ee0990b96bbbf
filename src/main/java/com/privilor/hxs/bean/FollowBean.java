/*
 * Holds one followed user for display: id, image, name, subtitle and a vip flag behind accessors,
 * plus public userId and sex fields read and written directly.
 */
package com.privilor.hxs.bean;

/**
 * A followed user on the home page.
 */
public class FollowBean {
    public String userId;
    public String sex;
    /**
     * Has a setter but no getter, so within this class id can be written but not read back.
     */
    private String id;
    private String image;
    private String name;
    private String subName;
    private boolean vip;

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }
}
