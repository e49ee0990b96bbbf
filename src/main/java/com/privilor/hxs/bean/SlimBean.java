/*
 * Holds a list of monthly rows, each with only an integer state; the list itself has no getter
 * here.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * A slimming report by month.
 */
public class SlimBean {
    private List<ListBean> list;

    public static class ListBean {
        private int isState;

        public int getIsState() {
            return isState;
        }
    }
}
