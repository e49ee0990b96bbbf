/*
 * Extends BaseBean with one media item's id, name, type, link, size, cover, description and
 * play_time, all Strings.
 */
package com.privilor.hxs.bean;

public class MediaDataBean extends BaseBean {
    public String id;
    public String name;
    public String type;
    public String link;
    public String size;
    public String cover;
    public String descr;
    public String play_time;
}
