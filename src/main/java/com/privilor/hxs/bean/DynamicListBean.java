/*
 * A list entry that splits a post between top-level counters and a nested content bean.
 * parseDynamicContentBean merges the two into one cached DynamicContentBean.
 */
package com.privilor.hxs.bean;

import com.privilor.hxs.util.ValidationUtils;

import java.util.List;

/**
 * 内容动态
 */
public class DynamicListBean {
    public String commend_num;
    public String comment_num;
    public String is_collect;
    public String is_commend;
    public String collect_num;
    public String nickname;
    public int type;
    public DynamicContentBean content;
    public String is_follow;
    public String head_img;
    public int is_mine;
    public List<TagBean> tag_list;
    public String v;


    /**
     * Public cache. If it is set from outside before the first parse call, that object is returned
     * unchanged.
     */
    public DynamicContentBean parseBean;


    public DynamicContentBean parseDynamicContentBean() {
        if (parseBean == null) {
            parseBean = new DynamicContentBean();
            // A fresh UserInfoEntity is created so that nickname, head_img and user_id can be
            // written into it.
            parseBean.user_info = new UserInfoEntity();
            parseBean.is_mine = is_mine;
            parseBean.user_info.nickname = nickname;
            parseBean.user_info.head_img = head_img;
            parseBean.setIsFollow(is_follow);
            // Falls back to content's tags when this list is empty and content is present;
            // otherwise this list is kept as is.
            parseBean.tag_list = ValidationUtils.isEmpty(tag_list) && content != null ? content.tag_list : tag_list;
            // The string overload normalises is_commend to "yes" or "no" before storing it.
            parseBean.setIsLike(is_commend);
            parseBean.setIs_collect(is_collect);
            parseBean.commend_num = commend_num;
            parseBean.comment_num = comment_num;
            parseBean.collect_num = collect_num;
            parseBean.v = v;
            // When content is null, id, type, content and the time fields keep their defaults
            // (null or 0).
            if (content != null) {
                parseBean.id = content.id;
                parseBean.nid = content.nid;
                parseBean.state = content.state;
                parseBean.type = content.type;
                parseBean.content = content.content;
                parseBean.user_id = content.user_id;
                // user_id is written both to the bean and to the new user_info.
                parseBean.user_info.user_id = content.user_id;
                parseBean.type_content = content.type_content;
                parseBean.images = content.images;
                parseBean.content = content.content;
                parseBean.create_time = content.create_time;
                parseBean.update_time = content.update_time;
                parseBean.content_list = content.content_list;
            }
        }
        return parseBean;
    }
}
