/*
 * Holds one list entry: id, title, content text, creation time and a list of image strings, all
 * stored and returned unchanged.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class ThinListDataBean extends BaseBean implements Serializable {
    private String content;
    private String create_time;
    private String id;
    /**
     * images is declared as ArrayList, not List, so a setter caller must pass an ArrayList; it is
     * returned by reference and may be null.
     */
    private ArrayList<String> images;
    private String title;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public ArrayList<String> getImages() {
        return images;
    }

    public void setImages(ArrayList<String> images) {
        this.images = images;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
