/*
 * One user in the list of people who liked a post. is_mine is an int, while is_follow is kept as a
 * raw string.
 */
package com.privilor.hxs.bean;

/**
 * 动态点赞用户信息
 */
public class DynamicLikeUserBean {

    public String id;
    public String nickname;
    public String user_id;
    public String ip;
    public String head_img;
    public String sex;
    public int is_mine;
    public String is_follow;
    public String create_time;
    public String v;
}
