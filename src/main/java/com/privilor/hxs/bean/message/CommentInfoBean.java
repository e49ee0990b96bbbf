/*
 * Carries one comment-style message: top-level fields about the sender, state and read flag, plus
 * a nested Content for what was written and what it quotes.
 */
package com.privilor.hxs.bean.message;

import com.privilor.hxs.bean.BaseBean;

public class CommentInfoBean extends BaseBean {
    public String id;
    public String user_id;
    public String from_user_id;
    public String is_follow;
    public String ip;
    public String hash;
    public String action;
    public String create_time;
    public String update_time;
    public String state;
    public String is_read;
    public String extra_sign;
    public String is_adviser;
    public Content content;

    /**
     * A non-static inner class, so each Content instance is tied to an enclosing CommentInfoBean.
     */
    public class Content {
        public String sender;
        public String sex;
        public String sender_head_img;
        public String content_txt;
        public String quote;
        public String data_id;
        public String link;
        public String comment_content;
        public String quote_image;
        public String quote_create_time;
        public String quote_data_id;
        /**
         * Groups the quoted item's ids together with its parent and reply comment ids.
         */
        public QuoteArrId quote_arr_id;
        public String quote_type;
        public String quote_type_content;
        public String extra_sign;

    }

    public class QuoteArrId {
        public String data_id;
        public String type;
        public String id;
        public String parent_comment_id;
        public String reply_comment_id;
    }
}
