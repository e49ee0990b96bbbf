/*
 * Holds one user entry as public String fields, including follow state in is_follow.
 */
package com.privilor.hxs.bean;

public class HomeNetVipBean {
    public String user_id;
    public String nickname;
    public String head_img;
    public String v;
    public String id;
    public String title;
    public String is_follow;
}
