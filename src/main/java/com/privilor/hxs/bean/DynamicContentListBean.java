/*
 * A flat model of the item a post reposts, which DynamicContentBean.parseDynamicRepostBean fills
 * from its own fields. All fields are public and hold raw strings or lists with no checks.
 */
package com.privilor.hxs.bean;

import com.privilor.hxs.bean.home.CaseBean;

import java.util.List;

/**
 * 转发来源bean
 */
public class DynamicContentListBean {
    public String id;
    public String link;
    public String title;
    public String descr;
    public MediaDataBean media_data;
    public String article_type_id;
    public String show_type;
    public String whisper_num;
    public String commend_num;
    public String views_num;
    public String source;
    public String online_time;
    public String create_time;
    public String update_time;
    public String user_id;
    public String state;
    public List<String> images;
    public String delExplainUrl;
    public String price;


    /**
     * Nothing in parseDynamicRepostBean sets user, info or community, so they are null on models
     * built that way.
     */
    public CaseBean.User user;
    public CaseBean.Info info;
    public CaseBean.Community community;


    @Override
    public String toString() {
        // Prints the string and list fields. price, user, info and community are left out of the
        // output.
        return "DynamicContentListBean{" +
                "id='" + id + '\'' +
                ", link='" + link + '\'' +
                ", title='" + title + '\'' +
                ", descr='" + descr + '\'' +
                ", media_data=" + media_data +
                ", article_type_id='" + article_type_id + '\'' +
                ", show_type='" + show_type + '\'' +
                ", whisper_num='" + whisper_num + '\'' +
                ", commend_num='" + commend_num + '\'' +
                ", views_num='" + views_num + '\'' +
                ", source='" + source + '\'' +
                ", online_time='" + online_time + '\'' +
                ", create_time='" + create_time + '\'' +
                ", update_time='" + update_time + '\'' +
                ", user_id='" + user_id + '\'' +
                ", state='" + state + '\'' +
                ", delExplainUrl='" + delExplainUrl + '\'' +
                ", images=" + images +
                '}';
    }
}
