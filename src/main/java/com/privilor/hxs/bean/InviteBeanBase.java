package com.privilor.hxs.bean;

import java.util.List;

/**
 * The user's invite code and the friends invited with it.
 */
public class InviteBeanBase {
    private String invite_code;
    private int total;
    private List<ListBean> list;

    public String getInvite_code() {
        return invite_code;
    }

    public int getTotal() {
        return total;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * An invited friend; end marks the last avatar shown when the row is cut short.
     */
    public static class ListBean {
        public String sex;
        private String user_id;
        private String nickname;
        private String head_img;
        private boolean end;

        public String getHead_img() {
            return head_img;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
