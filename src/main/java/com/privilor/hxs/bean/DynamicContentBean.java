/*
 * Holds one dynamic post and, in the same object, the fields of the item it reposts. Like and
 * follow state are each kept in two fields, and the accessors read and write both, so either the
 * server field or the local one can make the state true. The content type and the repost model are
 * each built on first request and then cached. Later changes to type_content or to the copied
 * fields therefore do not reach the cached objects.
 */
package com.privilor.hxs.bean;

import android.text.TextUtils;

import com.privilor.hxs.util.ValidationUtils;

import java.util.List;

/**
 * 动态内容bean
 */
public class DynamicContentBean extends BaseBean{
    private static final long serialVersionUID = 1L;

    public String id;
    public UserInfoEntity user_info;
    public String content;
    public int type;
    public int is_mine;
    /**
     * Read through getIsCollect, which turns the raw string into a boolean.
     */
    private String is_collect;
    private String is_commend;
    public String is_follow;
    public String commend_num;
    public String comment_num;
    public String collect_num;
    public String create_time;
    public String update_time;
    public String is_private;
    public String type_content;
    public String nid;
    public List<TagBean> tag_list;
    public String nickname;
    public String head_img;
    public String sex;
    public String is_white;
    /**
     * 原文
     */
    public DynamicContentListBean content_list;
    /**
     * Cache for parseDynamicRepostBean. It stays null until that method is first called, and after
     * that it is reused as is.
     */
    private DynamicContentListBean repostBean;//转发来源
    public String v;

    /**
     * Returns is_follow when it is non-empty and falls back to the private isFollow otherwise. For
     * example, if is_follow is "" and isFollow holds a value set earlier, that value is returned.
     */
    public String getIsFollow() {
        return TextUtils.isEmpty(is_follow)?isFollow:is_follow;
    }

    /**
     * Writes both fields so that getIsFollow returns the new value whichever of the two it reads.
     */
    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
        is_follow = isFollow;
    }

    /**
     * 点赞状态，不能直接调用，使用getIsLike方法
     */
    private String isLike;

    /**
     * 关注状态，不能直接调用，使用getIsFollow方法
     */
    private String isFollow;

    /**
     * 是否赞过
     */
    public boolean getIsLike() {
        // True if either field reads as true, so a server-provided is_commend still counts before
        // setIsLike has ever been called.
        return ValidationUtils.isTrueString(isLike) || ValidationUtils.isTrueString(is_commend);
    }

    /**
     * Stores "yes" or "no" in both fields, so the two sources stay in agreement after any local
     * change.
     */
    public void setIsLike(boolean isLike) {
        this.isLike = isLike ? "yes" : "no";
        this.is_commend = isLike ? "yes" : "no";

    }

    public void setIsLike(String isLike) {
        // Normalises an arbitrary string through ValidationUtils.isTrueString, so only "yes" or
        // "no" is ever stored.
        setIsLike(ValidationUtils.isTrueString(isLike));
    }

    /**
     * 是否收藏
     *
     * @return
     */
    public boolean getIsCollect() {
        return ValidationUtils.isTrueString(is_collect);
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    private PublicDynamicContentType contentType;

    /**
     * 获取动态类型
     */
    public PublicDynamicContentType getPublicDynamicContentType() {
        // Parses type_content only once. After this the cached contentType is returned even if
        // type_content changes.
        if (contentType == null) {
            contentType = PublicDynamicContentType.parse(type_content);
        }
        return contentType;
    }

    /**
     * 把转播来源对象转化成统一模型
     *
     * @return
     */
    public DynamicContentListBean parseDynamicRepostBean() {
        // The model is built only on the first call. Lists and objects such as images and
        // media_data are assigned by reference, so both beans share them.
        if (repostBean == null) {
            repostBean = new DynamicContentListBean();
            repostBean.id = id;
            repostBean.link = link;
            repostBean.title = title;
            repostBean.descr = descr;
            repostBean.media_data = media_data;
            repostBean.article_type_id = article_type_id;
            repostBean.show_type = show_type;
            repostBean.whisper_num = whisper_num;
            repostBean.commend_num = commend_num;
            repostBean.views_num = views_num;
            repostBean.source = source;
            repostBean.online_time = online_time;
            repostBean.create_time = create_time;
            repostBean.update_time = update_time;
            repostBean.user_id = user_id;
            repostBean.images = images;
            repostBean.state = state;
            repostBean.delExplainUrl = delExplainUrl;
        }
        return repostBean;
    }

    public String whisper_num;
    public String state;
    public String admin_user_id;
    public String source;
    public String user_id;
    public String views_num;
    public String online_time;
    public String ip;
    /*价格*/
    public String price;
    public String big_type_id;

    public String link;
    public String descr;
    public MediaDataBean media_data;
    public String article_type_id;
    public String show_type;
    public String title;

    private String delExplainUrl;

    public List<String> images;
    public String channel;
    public String sensitive_words;
    public String time_specification;
    public String data_type;
    public String did;

}
