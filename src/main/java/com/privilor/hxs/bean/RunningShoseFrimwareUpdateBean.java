package com.privilor.hxs.bean;

/**
 * The latest running shoe firmware: its version number and file.
 */
public class RunningShoseFrimwareUpdateBean {
    public String version;
    public String resource_url;
}
