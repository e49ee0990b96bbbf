/*
 * Wraps a list of TVItem entries behind a getter and setter; the list stays null until set.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class HomeTvBean {
    private List<TVItem> videos;

    public List<TVItem> getVideos() {
        return videos;
    }

    public void setVideos(List<TVItem> videos) {
        this.videos = videos;
    }
}
