/*
 * Groups four BaseDynamicBean sections, each typed to a different item class: AdBean,
 * UserInfoEntity, HotDynamicBean and TagBean.
 */
package com.privilor.hxs.bean;

public class HotDiaryBean {
    public BaseDynamicBean<AdBean> hot_ad;
    public BaseDynamicBean<UserInfoEntity> hot_daren;
    public BaseDynamicBean<HotDynamicBean> hot_diary;
    public BaseDynamicBean<TagBean> hot_tag;
}
