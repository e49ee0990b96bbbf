/*
 * Plain mutable holder for one video entry: id, title, name, number and image, all strings with no
 * checks, so any may be null or empty. Setters let it be built in code as well as filled from
 * data.
 */
package com.privilor.hxs.bean;

/**
 * A video in the home page TV row.
 */
public class TVItem {
    private String id;
    private String title;
    private String name;
    private String number;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
