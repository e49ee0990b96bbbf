/*
 * Public string fields describing one slimming way in detail; nothing is parsed or checked, so any
 * field may be null.
 */
package com.privilor.hxs.bean;

/**
 * A slimming way in detail.
 */
public class WaysDetailsBean {
    public String title;
    public String type;
    public String images;
    public String popularity;
    public String way_synopsis;
    public String theoretical_support;
    public String benefit;
    public String harm;
    public String careful_matter;
    public String healthy_assess;
    public String effect_assess;
    public String execution_difficulty;
}
