/*
 * Holds one recommendation block: title, type and keywords, plus lists of articles, tags, users
 * and diary entries.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class RecommentNetBean {
    public String title;
    public String type;
    public String keywords;
    public List<TopicTextBean> article_list;
    public List<TagBean> tag_list;
    public List<UserInfoEntity> user_list;
    public List<DynamicContentBean> diary_list;
}
