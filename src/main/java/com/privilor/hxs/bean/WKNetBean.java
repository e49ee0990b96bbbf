package com.privilor.hxs.bean;

/**
 * A lesson type.
 */
public class WKNetBean {

}
