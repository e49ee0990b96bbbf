/*
 * Holds one notice item with its title, content, link, image, timestamps and read flag.
 */
package com.privilor.hxs.bean.message;

import com.privilor.hxs.bean.BaseBean;

public class NoticeDataBean extends BaseBean {
    public String id;

    public String notice_time;

    public String title;

    public String fli_ls;

    public String content;

    public String link;

    public String image;

    public String admin_user_id;

    public String platform;

    public String state;

    /**
     * Read flag kept as an int, unlike the string fields around it.
     */
    public int is_read;

    public String create_time;

    public String update_time;


    public boolean sign = false;
}
