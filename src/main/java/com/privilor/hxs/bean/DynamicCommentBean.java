package com.privilor.hxs.bean;

public class DynamicCommentBean extends BaseBean {
    /**
     * id : 日记评论表ID -日记评论表ID
     * data_id : 日记ID -日记表ID
     * type : 日记类型 1文章 3日记 5相册 -日记类型
     * user_id : 用户ID -用户表ID
     * reply_comment_id : 回复日记评论ID -回复日记评论ID
     * content : 评论内容
     * commend_num : 点赞数量 -点赞数量
     * comment_num : 评论数量 -评论数量
     * hot : 是否热门看表定义，暂时无用
     * state : 状态 1正常显示
     * create_time : 创建时间
     * update_time : 修改时间
     * ip : ip -用户IP
     * nickname : 用户昵称
     * head_img : 用户头像
     * reply_nickname : 回复用户昵称
     * parent_nickname : 被回复的日记评论昵称
     * parent_user_id : 被回复用户ID
     * parent_comment_id : 被回复的日记评论ID
     * time_specification : 时间表达方式  例如：
     * 1、1分钟内 -刚刚
     * 2、超过1分钟，60分钟内 -显示“XX分钟前”，XX为距离当前时间的分钟数
     * 3、同一天内 -显示“今天 HH:ii”，HH为小时数，ii为分钟数
     * 4、昨天 -显示“昨天 HH:ii”，HH为小时数，ii为分钟数
     * 5、其它日期 -显示“MM/DD HH:ii”，MM为月数，DD为天数，HH为小时数，ii为分钟数
     * 6、超过1年 -显示“YYYY/MM/DD”
     * v : 大V类型0不是大V，1金钻 2银钻,3黄会员...以后扩充
     */

    public String id;
    public String data_id;
    public String type;
    public String user_id;
    public String reply_comment_id;//回复哪条评论id
    public String content;
    /**
     * commend_num is an int, while comment_num is a string, so the two are handled differently.
     */
    public int commend_num;//点赞数量
    public String comment_num;//评论数量
    public String hot;
    public String state;
    public String create_time;
    public String update_time;
    public String ip;
    public String nickname;
    public String head_img;
    /**
     * 回复的用户nick
     * 非回复时候为空
     */
    public String reply_nickname;
    public String parent_nickname;
    public String parent_user_id;
    public String parent_comment_id;//父评论id
    public String time_specification;
    public String v;
    public String is_commend;//是否点赞
    public String sex;//性别
    public String is_adviser;//是否是顾问
    /**
     * 是否是自己的评论
     * 1是自己的
     */
    public int is_mine;
    /**
     * Nested replies use the same type, so the tree can be any depth.
     */
    public BaseListBean<DynamicCommentBean> commentChildren;//子评论
    /**
     * isTitle is set on the client and flags a header row rather than a real comment.
     */
    public boolean isTitle;

    public String admin_reply;
    public String admin_reply_time;
    public String admin_user_id;

}
