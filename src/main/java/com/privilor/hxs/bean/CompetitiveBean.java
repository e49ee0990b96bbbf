/*
 * Mutable holder for one row; every field is set and read through a matching accessor, with no
 * checks and no derived values. All text fields are strings, including number and id, so numeric
 * use needs parsing first.
 */
package com.privilor.hxs.bean;

/**
 * A micro class row on the home page.
 */
public class CompetitiveBean {
    private String name;
    private String info;
    /**
     * info and info1 are two separate texts; nothing here links or orders them.
     */
    private String info1;
    private String comImage;
    private String number;
    private String subTitle;
    private String id;
    /**
     * position is the only int and is stored exactly as given; nothing in this class ties it to
     * the row's place in a list.
     */
    private int position;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getInfo1() {
        return info1;
    }

    public void setInfo1(String info1) {
        this.info1 = info1;
    }

    public String getComImage() {
        return comImage;
    }

    public void setComImage(String comImage) {
        this.comImage = comImage;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
