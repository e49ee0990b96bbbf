package com.privilor.hxs.bean;

/**
 * A gene check agreement or check item.
 */
public class GeneDataBean2 {

}
