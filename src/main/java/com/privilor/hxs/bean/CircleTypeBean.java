package com.privilor.hxs.bean;

public class CircleTypeBean extends BaseBean {
    /**
     * state and sort are strings, so any numeric ordering has to parse them first.
     */
    public String   id    ;//     圈子分类ID
    public String   admin_user_id ;//圈子管理员 -圈子管理员对应的系统管理员用户表ID
    public String   title;//分类名称
    public String   state;//状态 显示 0隐藏  1显示
    public String   sort;//排序号
    public String   create_time;//创建时间
    public String   update_time;//更新时间
}
