package com.privilor.hxs.bean;

/**
 * Sleep of one day.
 */
public class SDBean {

}
