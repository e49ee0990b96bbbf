package com.privilor.hxs.bean;

/**
 * Content behind a copied share command: the picture and the page it opens.
 */
public class AppCommand {
    private String img;
    private String link;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
