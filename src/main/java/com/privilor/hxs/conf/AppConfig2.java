/*
 * Recommend-list query settings: a constant parameter and a static type any caller may overwrite.
 */
package com.privilor.hxs.conf;

/**
 * 推荐关注列表的查询参数(不按关键字筛选)
 */
public class AppConfig2 {
    public static final String RECOMMEND_PARAM = "";
    public static String recommendType = "";
}
