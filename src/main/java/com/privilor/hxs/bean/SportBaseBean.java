/*
 * Wraps a list of sport entries, each an id, a name and a calorie figure, all as strings; the list
 * is null when the data lacks it.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * A sport category page.
 */
public class SportBaseBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String name;
        private String calory;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCalory() {
            return calory;
        }
    }
}
