/*
 * Holds one item from a collection list: general collection fields, nested note, diary and case
 * objects, and a flat set of d_-prefixed diary fields. pareCollectDynamicContentBean turns the
 * flat fields into a DynamicContentBean, so the diary can be shown by code that works on that
 * type. The result is cached in a private field and logged as JSON on each call.
 */
package com.privilor.hxs.bean;

import com.google.gson.Gson;
import com.privilor.hxs.bean.home.CaseBean;
import com.privilor.hxs.bean.home.NoteBean;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.ValidationUtils;

import java.util.List;

public class CollectInfoBean{ //收藏的基础数据数据类型

            public String id;
		    public String user_id;
    		// type : 2笔记收藏, 1:文章收藏, 3:日记收藏
    		public String type;
    		public String collection_type_name;
		    public String create_time; // 收藏时间
    		public String update_time; // 更新时间
		    public String link; // 取消收藏链接
    		//日记收藏链接没有   collection_delExplainUrl : 文章和笔记收藏取消链接
    public String data_id; // 收藏id: 判断是不是日记中用到了
    public String collection_descr; //简介
    public String collection_title; //标题
    public String collection_image; // 图片
    public String collection_state; //  状态
    public String collection_delExplainUrl;

         //笔记
    public NoteBean.Data notes;
    //日记(完全)
    public DiraryBean.Diary dynamic;

    public CaseBean.Data cases;

    /*
    日记
     */
    // author_head_img : 日记发布者头像
    public String author_head_img;
    // author_nickname : 日记发布者昵称
    public String author_nickname;
    public String d_id;
    public String d_nid;
    // d_type : 日记类型, 3日记, 4笔记, 1:文章
    public String d_type;
    // d_state : 日记是否已经删除, 0--未删除 1--已删除
    public String d_state;

    public UserInfoEntity d_user_info;

    public String d_content;

    public DynamicContentListBean d_content_list;

    public String d_create_time;
    public String d_time_specification;

    public String d_commend_num;
    public String d_comment_num;
    public String d_collect_num;
    public String d_type_content;

    //是否是关注用户的日记 0not true
    public String d_is_follow;

    //是否点赞过当前日记 0not 1true
    public String d_is_commend;

    //当前用户是否收藏过该日记 0not 1true
    public String d_is_collect;

    public List<TagBean> d_tag_list;
    public List<String> d_images;

    public String date_content;//内容
    public String show_days; //推广天数
    public String show_times; //推广次数
    public String ip; //用户ip


    /**
     * Cache for pareCollectDynamicContentBean. Nothing here clears it once set, so later edits to
     * the d_ fields do not reach it.
     */
    private DynamicContentBean collectDynamicContentBean;
    private DynamicContentBean dynamicContentBean;

    /**
     * The guard tests collectDynamicContentBean, so the bean is built on the first call and
     * reused on later calls.
     */
    public DynamicContentBean pareCollectDynamicContentBean(){
        // The bean is built only while the cache is empty. On that first call d_user_info must be
        // non-null, because its nickname, head_img, v and user_id are read without a check.
        if (collectDynamicContentBean == null){
            collectDynamicContentBean = new DynamicContentBean();

            collectDynamicContentBean.user_info = new UserInfoEntity();

            //初始化日记
            collectDynamicContentBean.id = this.d_id;
            //是否点赞过当前日记 0not 1true
            collectDynamicContentBean.setIsLike(ValidationUtils.isTrueString(this.d_is_commend));
            collectDynamicContentBean.setIsFollow(this.d_is_follow);

            collectDynamicContentBean.content = this.d_content;

            //初始化用户
            collectDynamicContentBean.user_info.nickname = this.d_user_info.nickname;
            collectDynamicContentBean.user_info.head_img = this.d_user_info.head_img;
            collectDynamicContentBean.user_info.is_follow = this.d_is_follow;
            collectDynamicContentBean.user_info.v = this.d_user_info.v;
            collectDynamicContentBean.user_id = this.d_user_info.user_id;

            collectDynamicContentBean.v = this.d_user_info.v;

            collectDynamicContentBean.nid = this.d_nid;
            // content_list and images are assigned by reference, so the built bean shares these
            // objects with this one.
            collectDynamicContentBean.content_list = d_content_list;

            collectDynamicContentBean.images = d_images;

            collectDynamicContentBean.commend_num = d_commend_num;
            collectDynamicContentBean.comment_num = d_comment_num;
            collectDynamicContentBean.collect_num = d_collect_num;

            collectDynamicContentBean.type_content = d_type_content;
            collectDynamicContentBean.is_follow = d_is_follow;

            //当前用户是否收藏过该日记 0not 1true
            collectDynamicContentBean.setIs_collect(d_is_collect);

            collectDynamicContentBean.create_time = d_create_time;
            // update_time comes from the collection record's own update_time, not from a
            // d_-prefixed field.
            collectDynamicContentBean.update_time = update_time;
            // This repeats the earlier setIsFollow call with the same d_is_follow value.
            collectDynamicContentBean.setIsFollow(d_is_follow);

            // IntParser.toInt converts the diary type string to an int.
            collectDynamicContentBean.type = IntParser.toInt(this.d_type);
            String d_time_specification = this.d_time_specification;
            // A null d_time_specification becomes an empty string, so the built bean never holds
            // null here.
            collectDynamicContentBean.time_specification = d_time_specification == null ? "" : d_time_specification;
        }
        // This logs the bean that is returned below.
        Logger.logInfoDefault(new Gson().toJson(collectDynamicContentBean));
        return collectDynamicContentBean;
    }

}
