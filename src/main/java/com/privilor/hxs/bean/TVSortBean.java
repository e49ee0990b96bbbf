/*
 * Row model for a video list. The type is either TV_TITLE (1) or TV_CONTENT (2), and the payload
 * is a HomeTitle or a list of videos.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class TVSortBean {
    public static final int TV_TITLE = 1;
    public static final int TV_CONTENT = 2;
    private int type;
    private HomeTitle title;
    private List<TVBaseItem> videos;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public HomeTitle getTitle() {
        return title;
    }

    public void setTitle(HomeTitle title) {
        this.title = title;
    }

    public List<TVBaseItem> getVideos() {
        return videos;
    }

    public void setVideos(List<TVBaseItem> videos) {
        this.videos = videos;
    }

    /**
     * These static accessors return the same constants as the fields, so either form can be used.
     */
    public static int getTvTitle() {
        return TV_TITLE;
    }

    public static int getTvContent() {
        return TV_CONTENT;
    }
}
