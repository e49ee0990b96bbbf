package com.privilor.hxs.bean;

/**
 * Whether a paid lesson is bought.
 */
public class WKInfoBuyBean {

}
