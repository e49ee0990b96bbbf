/*
 * Extends BaseBean with five switch values, one per event kind, each kept as a String.
 */
package com.privilor.hxs.bean;

public class PushSwitchBean extends BaseBean {
    public String comment;
    public String commend;
    public String weigh;
    public String share;
    public String follow;
}
