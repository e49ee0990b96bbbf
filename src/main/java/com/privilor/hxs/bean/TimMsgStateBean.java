package com.privilor.hxs.bean;

/**
 * What to do after a failed chat message: retry 1 resend, 2 log in again.
 */
public class TimMsgStateBean {
    public int retry;
}
