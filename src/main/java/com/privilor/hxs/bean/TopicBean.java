package com.privilor.hxs.bean;

/**
 * A topic row.
 */
public class TopicBean {

}
