/*
 * Holds one feed item as public fields: every scalar is a String, images is a list of strings, and
 * media_data nests a MediaDataBean.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class HomeNetTvBean {
    public String id;
    public String user_id;
    public String commend_num;
    public String whisper_num;
    public String create_time;
    public String update_time;
    public String state;
    public String relate_uid;
    public String title;
    public String descr;
    public String article_id;
    public String article_type_id;
    public String vote_theme_id;
    public String views_num;
    public String wb_share_num;
    public String wx_share_num;
    public String qq_share_num;
    public List<String> images;
    public String show_type;
    public String online_time;
    public String source;
    public String link;
    /**
     * Nested media record with its own id, link, cover and play_time; it is separate from the
     * images list above.
     */
    public MediaDataBean media_data;
    public String admin_user_id;
    public String type_name;
}
