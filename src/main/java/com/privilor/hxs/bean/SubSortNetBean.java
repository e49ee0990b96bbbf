/*
 * Response shape for a sub-category: a list of content items plus a type_info block that describes
 * the category itself and its author. Only fields are declared. Counts, flags and times stay
 * strings; the one exception is is_buy, which is a boolean.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class SubSortNetBean {

    public List<Content> list;

    public TypeInfo type_info;

    /**
     * Each item carries a list of image strings, so it can have zero or several images.
     */
    public static class Content {
        public String id;
        public String price;
        public String title;
        public boolean is_buy;
        public String descr;
        public String show_type;
        public String commend_num;
        public List<String> images;
        public String views_num;
    }

    public static class TypeInfo {
        public String id;
        public String admin_user_id;
        public String big_type_id;
        public String create_time;
        public String is_mine;
        public String uid;
        public String is_follow;
        public String name;
        public String descr;
        public String images;
        public String views_num;
        public String update_time;
        public String sort;
        public Author author;

        public static class Author {
            public String nickname;
            public String head_img;

        }
    }
}
