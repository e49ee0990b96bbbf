/*
 * Holds one collected entry: its title, image, link and creation time, plus the author's nickname
 * and head image. Every field is a String stored and returned as given, with no parsing or checks,
 * and each is null until its setter runs.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class CollectListBean extends BaseBean implements Serializable {
    private String author_head_img;
    private String author_nickname;
    private String collection_image;
    private String collection_title;
    /**
     * create_time stays text; the bean neither parses nor formats it, so sorting by it compares
     * strings unless a caller parses it first.
     */
    private String create_time;
    private String id;
    /**
     * link is handed back unchanged; nothing here checks that it is well formed.
     */
    private String link;

    public String getAuthor_head_img() {
        return author_head_img;
    }

    public void setAuthor_head_img(String author_head_img) {
        this.author_head_img = author_head_img;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public void setAuthor_nickname(String author_nickname) {
        this.author_nickname = author_nickname;
    }

    public String getCollection_image() {
        return collection_image;
    }

    public void setCollection_image(String collection_image) {
        this.collection_image = collection_image;
    }

    public String getCollection_title() {
        return collection_title;
    }

    public void setCollection_title(String collection_title) {
        this.collection_title = collection_title;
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

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
