/*
 * Holds one post as public fields, plus isAdItemType and adLink for entries that stand for an ad
 * slot.
 */
package com.privilor.hxs.bean;

import com.privilor.hxs.util.ValidationUtils;

import java.util.List;

public class HotDynamicBean {
    public String sex;
    public String nickname;
    public String head_img;
    public String user_id;
    public String content;
    public List<String> images;
    public String commend_num;
    public String is_commend;
    public String is_collect;
    public String id;
    public String did;
    public String is_follow;

    //广告位item
    public boolean isAdItemType;
    public String adLink;

    /**
     * Returns the first image, or an empty string when ValidationUtils.isEmpty reports no images,
     * so callers never index an empty list.
     */
    public String getShowImage() {
        return ValidationUtils.isEmpty(images) ? "" : images.get(0);
    }
}
