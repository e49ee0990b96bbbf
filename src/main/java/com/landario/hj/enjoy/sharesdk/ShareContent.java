package com.landario.hj.enjoy.sharesdk;

import android.view.View;

/**
 * What the older screens share: a title (title or titleText), a text, the page's address
 * (titleUrl, siteUrl or url), a picture (a resource: logoResId, imageResId or imageRes) and,
 * optionally, a view whose picture is shared.
 */
public class ShareContent {
    public String title;
    public String titleText;
    public String text;
    public String titleUrl;
    public String siteUrl;
    public String url;
    public int logoResId;
    public int imageResId;
    public int imageRes;
    public View shareView;

    String title() {
        return title != null ? title : titleText;
    }

    String link() {
        return titleUrl != null ? titleUrl : siteUrl != null ? siteUrl : url;
    }
}
