/*
 * Extends BaseBean with the account data returned at registration: session token, profile,
 * location and body fields. Every field is a String, so weight and height must be parsed before
 * any arithmetic.
 */
package com.privilor.hxs.bean;

public class RegisterInfoBean extends BaseBean {
    public String descr;
    public String head_img;
    public String id;
    public String invited_code;
    public String is_shield;
    public String nickname;
    public String province;
    public String scale_descr;
    public String scale_name;
    public String sess_token;
    public String sex;
    public String user_id;
    public String city;
    public String birthday;
    public String vocation;
    public String start_weight;
    public String body_high;
}
