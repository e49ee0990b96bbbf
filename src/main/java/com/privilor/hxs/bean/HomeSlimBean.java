/*
 * Holds one article entry for display: id, name, avatar, info, number and image through plain
 * accessors, plus a public sex field used directly. Every value is a string, and none is checked.
 */
package com.privilor.hxs.bean;

/**
 * An article in the home page slimming row.
 */
public class HomeSlimBean {
    /**
     * Public with no accessors, unlike the other fields.
     */
    public String sex;
    private String id;
    private String name;
    private String avatar;
    private String info;
    /**
     * Held as text, so a count stored here must be parsed before arithmetic.
     */
    private String number;
    private String image;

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
