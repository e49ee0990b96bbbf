/*
 * Extends BaseBean with one circle row as Strings, plus a nested popularity object and a nested
 * CircleInfoBean with circle details.
 */
package com.privilor.hxs.bean;

public class MyCircleBean extends BaseBean {
    public String id;
    public String user_id;
    public String circle_id;
    public String create_time;
    public String update_time;
    public String state;
    public String title;
    public String descr;
    /**
     * A single String here, not the List<String> used for images in other beans.
     */
    public String images;
    public String is_joinCircle;

    /**
     * 当前活跃度
     */
    public CircleInfoPopularityBean popularity;
    /**
     * 圈子详情
     */
    public CircleInfoBean circleInfo;
}
