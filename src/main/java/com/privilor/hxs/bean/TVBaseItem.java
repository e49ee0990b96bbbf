/*
 * One video list item with titles, counts and image strings, plus a nested media block giving
 * size, name, cover, description and link.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class TVBaseItem {

    public String id;
    public String show_type;
    public String title;
    public String commend_num;
    public String views_num;
    public List<String> images;
    public Media media_data;
    public static class Media {

        public String size;
        public String name;
        public String cover;
        public String descr;
        public String link;
    }
}
