/*
 * One article entry from the home data. Counts and ids are kept as strings, and each share
 * platform has its own counter.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class HomeNetArtBean {

    public String type_name;
    /**
     * relate_user carries display data, while relate_uid is a separate id field. The two are not
     * checked against each other.
     */
    public RelateUserBean relate_user;
    public String relate_uid;
    public String id;
    public String link;
    public String title;
    public String descr;
    public String article_type_id;
    public String show_type;
    public String whisper_num;
    public String commend_num;
    public String views_num;
    public String source;
    public String online_time;
    public String create_time;
    public String update_time;
    public String article_id;
    public String user_id;
    public String vote_theme_id;
    public String state;
    public String admin_user_id;
    /**
     * Separate per-platform share counts. No total is computed here.
     */
    public String wb_share_num;
    public String qq_share_num;
    public String wx_share_num;
    public List<String> images;

    public static class RelateUserBean {
        public String nickname;
        public String head_img;
    }
}
