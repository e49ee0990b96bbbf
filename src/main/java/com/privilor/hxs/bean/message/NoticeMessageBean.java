/*
 * Groups a notice_time with the NoticeDataBean items listed under it.
 */
package com.privilor.hxs.bean.message;

import com.privilor.hxs.bean.BaseBean;

import java.util.List;

public class NoticeMessageBean extends BaseBean {
    public String notice_time;
    public List<NoticeDataBean> notice_data;
}
