/*
 * Public-field model for one row drawn by ListItemPTAAdapter. The boolean flags choose which parts
 * of the row are visible, content is the row text and ResId is the picture resource. Three
 * constructors fill different subsets of fields, and anything left unset keeps Java's default of
 * false or 0.
 */
package com.landario.hj.enjoy.event;

/**
 * 每个item属性值
 * showTv_split_type---是否展示title--类型
 * showTv_line---是否展示小白线
 * showIv_right_arrow---是否展示右箭头
 * content---item的内容，如身高体重、感言、鸡蛋等
 * ResId---记录资源ID，如有的需要用照片，有的用图标显示
 */
public class ListItemPTA {
    public boolean showTv_split_type;
    public boolean showTv_line;
    public boolean showIv_right_arrow;
    public String content;
    public int ResId;
    /**
     * When true, the adapter shows the unread dot view; when false, it hides it.
     */
    public boolean isHasUnread;
    /**
     * 0 means no extra image. Any other value is passed to ImageLoadHelper.display by the adapter
     * and the image view is made visible.
     */
    public int isShowRukoImg=0;

    public ListItemPTA() {
    }

    public ListItemPTA(boolean showTv_split_type, boolean showTv_line, boolean showIv_right_arrow, boolean isHasUnread,int isShowRukoImg, String content, int resId) {
        this.showTv_split_type = showTv_split_type;
        this.showTv_line = showTv_line;
        this.showIv_right_arrow = showIv_right_arrow;
        this.content = content;
        this.isHasUnread = isHasUnread;
        this.isShowRukoImg=isShowRukoImg;
        ResId = resId;
    }

    /**
     * Leaves isShowRukoImg at 0, so the row has no extra image unless that field is set
     * afterwards.
     */
    public ListItemPTA(boolean showTv_split_type, boolean showTv_line, boolean showIv_right_arrow, boolean isHasUnread, String content, int resId) {
        this.showTv_split_type = showTv_split_type;
        this.showTv_line = showTv_line;
        this.showIv_right_arrow = showIv_right_arrow;
        this.content = content;
        this.isHasUnread = isHasUnread;
        ResId = resId;
    }

    /**
     * Leaves every flag false and isShowRukoImg at 0, so the adapter hides the title, line, arrow,
     * dot and extra image, and shows only the text and picture.
     */
    public ListItemPTA(int resId, String content) {
        ResId = resId;
        this.content = content;
    }
}
