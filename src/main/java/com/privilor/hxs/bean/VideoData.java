package com.privilor.hxs.bean;

/**
 * The shop page video and the goods it links to ("0" for none).
 */
public class VideoData {
    public String video_url;
    public String video_cover;
    public String goods_id;
}
