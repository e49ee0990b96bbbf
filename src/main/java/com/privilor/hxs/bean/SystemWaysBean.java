/*
 * Response holding a list of ways, each with descriptive and rating fields stored as strings.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class SystemWaysBean {

    public List<WaysBean> list;

    /**
     * WaysBean is a non-static inner class, so each instance holds a reference to an enclosing
     * SystemWaysBean and needs one to be created with new.
     */
    public class WaysBean extends BaseBean {

        public String id;
        public String images;
        public String title;
        public String wayDay;
        public String type_msg;
        public String type;
        public String way_synopsis;
        public String execution_difficulty;
        public String healthy_assess;
        public String effect_assess;
        public String popularity;
    }
}
