package com.privilor.hxs.bean;

/**
 * A topic tag with its numbers.
 */
public class TopicTextBean {
    public String name;
    public String ico;
    public String total_diary_nums;
    public String user_diary_nums;
}
