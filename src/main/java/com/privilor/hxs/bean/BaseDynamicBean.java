/*
 * Groups six lists of the same element type T, four with a title string; it extends nothing, so it
 * has no shared response fields.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class BaseDynamicBean<T> {
    public String diary_title;
    public String tag_title;
    public String daren_title;
    public String ad_title;

    public List<T> diary_list;
    public List<T> diary;
    public List<T> tag_list;
    public List<T> tag;
    public List<T> daren_list;
    public List<T> ad_list;
}
