/*
 * The home page response split into sections. Most sections pair a title with a list of item
 * beans. column is a direct list, and icon and ad both reuse AdBean.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class HomeNetBean {

    public VBean v;
    public TvBean tv;
    public CourseBean course;
    public MicroClassBean micro_class;
    public ArticleBean article;
    public List<ColumnBean> column;
    /**
     * icon and ad share the AdBean type but are separate lists.
     */
    public List<AdBean> icon;
    public List<AdBean> ad;


    public static class ArticleBean {

        public String title;
        public String type_id;
        /**
         * Each ArticleBean carries a type_id, while TvBean and MicroClassBean carry big_type_id
         * instead.
         */
        public List<HomeNetArtBean> list;

    }

    public static class TvBean {

        public String title;
        public String big_type_id;
        public List<HomeNetTvBean> list;

    }

    public static class VBean {

        public String title;
        public List<HomeNetVipBean> list;

    }

    public static class ColumnBean {

        public String id;
        public String name;
        /**
         * images is a single String here, not a list.
         */
        public String images;
        public String price;
        public String views_num;
        public String sort;
        public String descr;
        public String big_type_id;
        public String admin_user_id;
        public String create_time;
        public String update_time;
        public String uid;
        /**
         * A nested author with only nickname and head_img.
         */
        public AuthorBean author;


        public static class AuthorBean {

            public String nickname;
            public String head_img;
        }
    }

    public static class CourseBean {

        public String title;
        public List<HomeNetCourseBean> list;

    }

    public static class MicroClassBean {

        public String title;
        public String big_type_id;
        public List<HomeNetMicroBean> list;

    }
}
