/*
 * One property group of an item, with a title, a key and its selectable ListBean options.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class GoodPropertie extends BaseBean {


    public String title;
    public String key;
    public List<ListBean> list;


    public static class ListBean {
        public String name;
        public String img;
        public int value;
    }
}
