/*
 * Empty common supertype for the order head, body and foot beans.
 */
package com.privilor.hxs.bean.order;

import com.privilor.hxs.bean.BaseBean;


public class OrderBase extends BaseBean {

}
