/*
 * Extends BaseBean with three display Strings for a heart share.
 */
package com.privilor.hxs.bean;

public class ShareHeartBean extends BaseBean {
    public String info;//心率日期
    public String times;//心率检测次数
    public String result;//平均心率
}
