package com.privilor.hxs.bean;

/**
 * Whether the user is muted (is_gag) and the message to show.
 */
public class UserPowerBean {
    public String is_gag;
    public String gag_msg;
}
