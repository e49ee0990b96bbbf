/*
 * The full detail of a post, which parseDynamicContentBean maps once into a cached
 * DynamicContentBean so it can be shown in the same way as list items. A repost held in
 * content_list is turned into its flat repost model on the way.
 */
package com.privilor.hxs.bean;

import com.privilor.hxs.util.ValidationUtils;

import java.util.List;

public class DynamicDetailBean extends BaseBean {
    public String id;
    public UserInfoEntity user_info;
    public String content;
    public int type;
    public int is_mine;
    public String is_collect;
    public String is_commend;
    public String is_follow;//是否关注
    public String commend_num;
    public String comment_num;
    public String collect_num;
    public String create_time;
    public String update_time;
    public String type_content;
    public List<String> images;
    public String is_private;
    public String v;
    public String nid;
    public List<TagBean> tag_list;
    public DynamicContentBean content_list;
    public String user_id;
    public String nickname;
    public String head_img;
    public String sex;
    private DynamicContentBean parseBean;


    /**
     * Builds the bean on the first call and returns the same instance afterwards. v, user_id,
     * nickname, head_img and sex are not carried over.
     */
    public DynamicContentBean parseDynamicContentBean() {
        if (parseBean == null) {
            parseBean = new DynamicContentBean();
            parseBean.user_info = user_info;
            parseBean.id = id;
            parseBean.content = content;
            parseBean.type = type;
            parseBean.is_mine = is_mine;
            parseBean.setIs_collect(is_collect);
            // Passes a boolean, so the like state is stored as "yes" or "no" whatever form
            // is_commend had.
            parseBean.setIsLike(ValidationUtils.isTrueString(is_commend));
            parseBean.setIsFollow(is_follow);
            parseBean.commend_num = commend_num;
            parseBean.comment_num = comment_num;
            parseBean.collect_num = collect_num;
            parseBean.create_time = create_time;
            parseBean.update_time = update_time;
            parseBean.images = images;
            parseBean.is_private = is_private;
            parseBean.type_content = type_content;
            parseBean.nid = nid;
            parseBean.tag_list = tag_list;
            // When content_list is null, the result's content_list stays null.
            if (content_list != null) parseBean.content_list = content_list.parseDynamicRepostBean();
        }
        return parseBean;
    }
}
