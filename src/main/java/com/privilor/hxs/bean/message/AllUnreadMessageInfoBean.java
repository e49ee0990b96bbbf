/*
 * Holds unread information per message category, each an UnReadInfo with a count, a label and the
 * latest item, and sums the counts into one total.
 */
package com.privilor.hxs.bean.message;

import com.privilor.hxs.bean.BaseBean;

public class AllUnreadMessageInfoBean extends BaseBean {

    public UnReadInfo user_follow;
    public UnReadInfo commend;
    public UnReadInfo notice;
    public UnReadInfo comment;
    public UnReadInfo gene_report;

    /**
     * A null category counts as zero and gene_report is not added: notice 2, comment 1, commend 0
     * and user_follow 3 give 6, whatever gene_report holds.
     */
    public int getUnReadMassageCount() {
        int notices = notice == null ? 0 : notice.unread_num;
        int comments = comment == null ? 0 : comment.unread_num;
        int commends = commend == null ? 0 : commend.unread_num;
        int follows = user_follow == null ? 0 : user_follow.unread_num;
        return notices + comments + commends + follows;
    }

    public class UnReadInfo {
        public int unread_num;
        public String label;
        public LastInfo last_data;
    }

    public class LastInfo {
        public String fli_ls;
        public String image;
        public String link;
        public String admin_user_id;
        public String id;
        public String update_time;
        public String platform;
        public String state;
        public String title;
        public Object content;
        public int is_read;
        public String create_time;
    }

}
