package com.privilor.hxs.tim.model;

/**
 * 消息列表里的一个会话
 */
public class ImConversationBean {
    /**
     * 对方 IM 账号
     */
    public String peer;
    public String nickName;
    public String avatarUrl;
    public String accountId;
    public String accountType;
    public String lastMessageText;
    public String timeText;
    /**
     * 是否可显示手机号，"1"/"0"，未知时为空
     */
    public String showPhone;
}
