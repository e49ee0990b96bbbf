/*
 * Extends BaseNetBean with a user's contact fields, including chat_account and encode_phone, all
 * Strings.
 */
package com.privilor.hxs.bean;

public class ImUserBean extends BaseNetBean {
    public String mobile;
    public String user_id;
    public String nickname;
    public String head_img;
    public String chat_account;
    public String encode_phone;
}
