/*
 * Describes one ad as public string fields and can turn itself into a HotDynamicBean, so it can
 * sit among dynamic items; the converted bean is flagged as an ad item and takes the ad's id,
 * image, link and title.
 */
package com.privilor.hxs.bean;

import java.util.Arrays;

public class AdBean extends BaseBean implements StaticClass {
    public String id;
    public String title;
    public String link;
    public String width;
    public String height;
    public String image;
    /**
     * 降序
     */
    public String sort;
    /**
     * 状态，1:显示状态，2:隐藏，默认1
     */
    public String state;
    public String admin_user_id;
    public String create_time;
    public String update_time;
    /**
     * 允许关闭 1:不允许，0:允许，默认0
     */
    public String allow_close;
    // yes:flow list
    public String fli_ls;
    // 广告跳转类型：1是内链相应的type，2是活动，3是日记详情
    public String ad_jump_type;
    // 内链对应活动type的关键字
    public String ad_type_keywords;

    /**
     * 转换成分享动态bean
     */
    public HotDynamicBean parseHotDynamicBean() {
        // Each call builds a new bean and leaves this ad unchanged.
        HotDynamicBean dyBean = new HotDynamicBean();
        dyBean.isAdItemType = true;
        dyBean.id = this.id;
        // Arrays.asList gives a fixed-size one-element list; a null image yields a list holding
        // one null, not an empty list.
        dyBean.images = Arrays.asList(this.image);
        dyBean.adLink = this.link;
        // A fixed display name is set for every converted ad, whatever the ad's own fields hold.
        dyBean.nickname = "好享瘦";
        dyBean.content = this.title;

        return dyBean;
    }
}
