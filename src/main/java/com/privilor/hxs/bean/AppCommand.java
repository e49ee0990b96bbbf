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

    public String getLink() {
        return link;
    }
}
