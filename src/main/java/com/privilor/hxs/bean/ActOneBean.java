/*
 * A minimal BaseBean record holding just an id and a link, both null until set.
 */
package com.privilor.hxs.bean;

public class ActOneBean extends BaseBean{
    public String id;
    public String link;
}
