/*
 * Data bean holding a default circle's title and id as strings.
 */
package com.privilor.hxs.base;

import com.privilor.hxs.bean.BaseBean;

/**
 * 默认的圈子
 */

public class DefCircleInfo extends BaseBean {
    public  String circle_title;
    public String circle_id;
}
