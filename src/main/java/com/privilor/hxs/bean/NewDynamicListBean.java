/*
 * Groups three lists for one feed page: ads, diary entries and recommended users.
 */
package com.privilor.hxs.bean;

import java.util.List;

/**
 * 最新列表
 */
public class NewDynamicListBean {

    public List<AdBean> ad;

    public List<DynamicDetailBean> diary;

    public List<UserInfoEntity> recommend;
}
