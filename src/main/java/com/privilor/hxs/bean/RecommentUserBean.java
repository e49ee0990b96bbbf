/*
 * Holds a user entry as public Strings; the class is marked deprecated.
 */
package com.privilor.hxs.bean;

@Deprecated
public class RecommentUserBean {

    public String user_id;
    public String nickname;
    public String head_img;
    public String title;
    public String is_follow;
}
