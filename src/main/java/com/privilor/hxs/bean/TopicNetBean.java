package com.privilor.hxs.bean;

/**
 * The topic of a topic page.
 */
public class TopicNetBean {
    public TopicTextBean tag;
}
