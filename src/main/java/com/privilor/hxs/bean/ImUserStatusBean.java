/*
 * Extends BaseNetBean with a user id and two switch values kept as Strings.
 */
package com.privilor.hxs.bean;

/**
 * 用户IM开关状态
 */
public class ImUserStatusBean extends BaseNetBean {
    public String user_id;
    public String showPhone;//IM是否显示手机号
    public String showPersonalHomePage;//是否显示个人主页
}
