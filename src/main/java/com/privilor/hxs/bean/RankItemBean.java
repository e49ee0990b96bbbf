/*
 * Holds one ranking row: avatar, name, count and loss are read through getters, while the integer
 * type and the nickname can also be set.
 */
package com.privilor.hxs.bean;

/**
 * A row of a ranking; type tells the row kind.
 */
public class RankItemBean {
    public String sex;
    /**
     * Settable, so a row's kind can be assigned after it is built; it is 0 until then.
     */
    private int type;
    private String head_img;
    private String nickname;
    private String nums;
    private String loss;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNums() {
        return nums;
    }

    public String getLoss() {
        return loss;
    }
}
