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

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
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

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getHead_img() {
            return head_img;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }
    }
}
