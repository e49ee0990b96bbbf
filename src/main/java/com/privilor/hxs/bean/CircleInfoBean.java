package com.privilor.hxs.bean;

import android.text.TextUtils;

public class CircleInfoBean extends BaseBean {
    public String   id    ;//     圈子表ID
    public String   type_id  ;//   圈子分类ID -圈子分类表ID
    public String   admin_user_id ;//圈子管理员 -圈子管理员对应的系统管理员用户表ID
    public String   title;//圈子名称
    public String   descr;//圈子描述
    public String   images;//圈子图标
    public String   fans;//圈子人气值
    public String   diarys;//圈子下日记数量
    public String   state;//状态 显示 0隐藏  1显示
    public String   sort;//排序号
    public String   create_time;//创建时间
    public String   update_time;//更新时间

    // 当前用户是否关注该圈子 1- 是   0 -否
    public String   is_joinCircle;

    public PopularBean popularity;

    /**
     * Two instances with the same id are equal. For a non-CircleInfoBean argument, the check falls
     * back to the superclass. hashCode is derived from id.
     */
    @Override
    public boolean equals(Object o) {
        if(o instanceof CircleInfoBean){
          // TextUtils.equals treats two null ids as equal.
          return TextUtils.equals(id,((CircleInfoBean)o).id);
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
