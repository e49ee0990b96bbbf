/*
 * Holds one picture entry as five strings. id, title and image have both getters and setters,
 * while link and type have only setters, so these accessors store them but never read them back.
 */
package com.privilor.hxs.bean;

/**
 * One picture in a home scroll row: an ad, a course or a column.
 */
public class AdScrollBean {
    private String id;
    private String title;
    private String image;
    private String link;
    private String type;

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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setType(String type) {
        this.type = type;
    }
}
