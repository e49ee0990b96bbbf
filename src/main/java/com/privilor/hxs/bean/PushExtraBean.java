package com.privilor.hxs.bean;

/**
 * The order carried by an order push.
 */
public class PushExtraBean {

}
