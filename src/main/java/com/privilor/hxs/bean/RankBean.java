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
    private String rank;
    private String top_text;
    private String nums;
    private String btn_text;
    private List<RankItemBean> list;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRecord_date() {
        return record_date;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public String getTop_text() {
        return top_text;
    }

    public void setTop_text(String top_text) {
        this.top_text = top_text;
    }

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getBtn_text() {
        return btn_text;
    }

    public void setBtn_text(String btn_text) {
        this.btn_text = btn_text;
    }

    public List<RankItemBean> getList() {
        return list;
    }

    public void setList(List<RankItemBean> list) {
        this.list = list;
    }
}
