package com.privilor.hxs.bean;

/**
 * An entry of a fans or follows list; the outer is_follow and user_id are the real ones for fans lists.
 */
public class UserFansBean {
    public String user_id;
    public String is_follow;
    public UserInfoEntity user_info;
}
