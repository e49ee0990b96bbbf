package com.privilor.hxs.bean;

/**
 * The number of unread member messages.
 */
public class VipUserUnReadMsgNumBean {
    public int unread;
}
