/*
 * Extends BaseBean with a user row: ids, nickname, head_img, ip, follow state and create time, all
 * Strings.
 */
package com.privilor.hxs.bean;

public class LikeUserBean extends BaseBean {
    public String id;
    public String user_id;
    public String nickname;
    public String head_img;
    public String ip;
    public String is_follow;
    public String create_time;
}
