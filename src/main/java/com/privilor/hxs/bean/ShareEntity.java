/*
 * Holds what a share action needs: source and url type as ints, plus titles, text, images, urls
 * and an article id.
 */
package com.privilor.hxs.bean;

public class ShareEntity {
    public int shareFrom;//0 原生界面 1H5分享
    public int urlType;
    public String shareTitle;
    /**
     * Only shareDescribe defaults to an empty string; the other String fields start null.
     */
    public String shareDescribe= "";
    public String shareType;//app 跳转目的地
    public String articleMediaUrl;
    public String articleType;
    public String beforeImg;
    public String afterImg;
    public String shareUrl;
    public String shareImg;
    public String webToAppUrl;
    public String share_act_title;
    public String share_act_titile_sub;
    /*
      分享依赖的文章ID
    */
    public String articleId;
}
