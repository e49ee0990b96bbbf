/*
 * Holds a ranking page: the user's avatar, name, date, rank and display texts, and the rows of the
 * ranking as a list. The private fields are strings or a list read through getters only, so they
 * can only be set by reflection; sex is public.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * A ranking: the user's own place and the list.
 */
public class RankBean {
    public String sex;
    private String head_img;
    private String nickname;
    private String record_date;
    /**
     * Rank as text; parse it before any numeric use.
     */
    private String rank;
    private String top_text;
    private String nums;
    private String btn_text;
    private List<RankItemBean> list;

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRecord_date() {
        return record_date;
    }

    public String getRank() {
        return rank;
    }

    public String getTop_text() {
        return top_text;
    }

    public String getNums() {
        return nums;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public List<RankItemBean> getList() {
        return list;
    }
}
