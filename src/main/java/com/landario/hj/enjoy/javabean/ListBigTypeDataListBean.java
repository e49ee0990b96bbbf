/*
 * Holds one list entry with an id, title, link, creation time, a show_type string and a list of
 * image strings, all stored and returned unchanged.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class ListBigTypeDataListBean extends BaseBean implements Serializable {
    private String create_time;
    private String id;
    /**
     * images is returned by reference and may be null or empty; a caller taking the first image
     * must check the size first.
     */
    private List<String> images;
    private String link;
    /**
     * show_type is a plain string; the bean does not limit it to known values.
     */
    private String show_type;
    private String title;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getShow_type() {
        return show_type;
    }

    public void setShow_type(String show_type) {
        this.show_type = show_type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
