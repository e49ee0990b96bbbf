/*
 * Holds one header icon: its image, name, type and url behind getters and setters, with no checks
 * on any value.
 */
package com.privilor.hxs.bean;

/**
 * An icon in the home page header.
 */
public class HomeHeaderBean {
    private String id;
    private String image;
    private String name;
    /**
     * The type is text, and this class does not interpret it.
     */
    private String type;
    private String url;

    /**
     * Id has a setter but no getter, so within this class it is written and never read.
     */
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
