package com.privilor.hxs.bean;

import java.util.List;

/**
 * One row of a mixed home list. The type constant decides which payload field a row uses, but
 * nothing in this class ties type to a payload or clears the other fields. Callers must set type
 * and its matching data together and read only the field that fits.
 */
public class HomeBaseBean {

    //首页 banner 头
    public static final int TYPE_HEADER = 0;

    //每个小模块的标题
    public static final int TYPE_TITLE = 1;

    //运动系统
    public static final int TYPE_SPORT = 2;

    //竞技商城
    public static final int TYPE_COMPETITIVE = 3;

    //尾巴
    public static final int TYPE_FOLLOW = 4;

    //体型展示
    public static final int TYPE_SLIM = 5;

    //视频专栏展示
    public static final int TYPE_TV = 6;

    /**
     * Defaults to 0, which is TYPE_HEADER, so a row built without setType is treated as a header
     * row.
     */
    private int type;

    private List<HomeHeaderBean> headers;

    private List<FollowBean> follows;

    private List<HomeSlimBean> slims;

    private HomeTvBean tvBean;

    /**
     * Returns the stored list itself. Changes made through it show up in this row.
     */
    public List<HomeHeaderBean> getHeaders() {
        return headers;
    }

    public void setHeaders(List<HomeHeaderBean> headers) {
        this.headers = headers;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Payload fields set after construction. Each is independent, and any of them may be null.
     */
    private HomeTitle title;

    /**
     * A list of AdScrollBean, not a single bean.
     */
    private List<AdScrollBean> sportSchedule;

    private CompetitiveBean competitiveBean;

    public HomeTitle getTitle() {
        return title;
    }

    public void setTitle(HomeTitle title) {
        this.title = title;
    }

    public List<AdScrollBean> getSportSchedule() {
        return sportSchedule;
    }

    public void setSportSchedule(List<AdScrollBean> sportSchedule) {
        this.sportSchedule = sportSchedule;
    }

    public CompetitiveBean getCompetitiveBean() {
        return competitiveBean;
    }

    public void setCompetitiveBean(CompetitiveBean competitiveBean) {
        this.competitiveBean = competitiveBean;
    }

    public List<FollowBean> getFollows() {
        return follows;
    }

    public void setFollows(List<FollowBean> follows) {
        this.follows = follows;
    }

    public List<HomeSlimBean> getSlims() {
        return slims;
    }

    public void setSlims(List<HomeSlimBean> slims) {
        this.slims = slims;
    }

    public HomeTvBean getTvBean() {
        return tvBean;
    }

    public void setTvBean(HomeTvBean tvBean) {
        this.tvBean = tvBean;
    }
}
