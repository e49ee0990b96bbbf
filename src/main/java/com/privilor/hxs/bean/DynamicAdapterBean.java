/*
 * Wraps one row of a mixed dynamic feed. type holds one of the int constants and decides which
 * payload field is set; the other fields stay null. Each constructor sets type from its argument
 * and fills one matching field, so rows can be built from data of different shapes. Callers read
 * type first and then the field it points to.
 */
package com.privilor.hxs.bean;

import com.privilor.hxs.util.ValidationUtils;

import java.util.List;

/**
 * 接口不同导致的一个数据bean;需要两个调用混合
 */

public class DynamicAdapterBean {

    /**
     * TYPE_NULL equals the default value of type, so a row whose constructor assigns no type reads
     * as this one.
     */
    public static final int TYPE_NULL = 0;
    /**
     * 文字类（有的有更多数据，有的没有）
     */
    public static final int TYPE_TITLE = 1;
    /**
     * 推荐人接口
     */
    public static final int TYPE_RECOMMENT_USER = 5;
    public static final int TYPE_RECOMMENT_USER_FOLLOW = 6;
    /**
     * 热门日记Item(两个)
     */
    public static final int TYPE_HOT_DYNAMIC = 10;
    /**
     * 热门话题Item(一个)
     */
    public static final int TYPE_HOT_TOPIC = 20;
    /**
     * 广告栏 Item(一个)
     */
    public static final int TYPE_DYNAMIC_AD = 30;
    /**
     * 日记内容
     */
    public static final int TYPE_DYNAMIC_CONTENT = 40;
    /**
     * 最新日记
     */
    public static final int TYPE_NEW_DYNAMIC = 50;
    public static final int TYPE_NEW_DYNAMIC_ITEM = 52;

    /**
     * 关注/广场添加好友
     */
    public static final int TYPE_ADDFRIEND_DYNAMIC = 60;

    /**
     * 地域列表
     */
    public static final int TYPE_DIARY_PROVINCE = 70;

    /**
     * 没有登陆的关注
     */
    public static final int TYPE_FOLLOW_NOLOGIN = 80;
    /**
     * 登陆没有关注人的关注
     */
    public static final int TYPE_FOLLOW_NOFOLLLOW = 81;

    public int type;
    public DynamicListBean dynamicListBean;

    public HotDynamicBean leftDynamicBean;
    public HotDynamicBean rightDynamicBean;

    public List<TagBean> tagListBean;
    public AdBean adBean;

    public DiaryProvinceBean diaryProvinceBean;

    public List<UserInfoEntity> recommendUserList;
    public String title;
    public boolean showAy;

    // 广场/关注中3个人
    public UserInfoEntity userDynamic;

    // 关注
    public DynamicContentBean dynamicContentBean;

    public List<DynamicDetailBean> newDynamicList;

    /**
     * Sets only type, for rows that carry no payload, such as TYPE_FOLLOW_NOLOGIN or
     * TYPE_FOLLOW_NOFOLLLOW.
     */
    public DynamicAdapterBean(int type) {
        this.type = type;
    }
    /**
     * Same as the two-argument title constructor with showAy set to true.
     */
    public DynamicAdapterBean(String title) {
       this(title,true);
    }

    public DynamicAdapterBean(String title, boolean hasDetailButton) {
        type = TYPE_TITLE;
        this.title = title;
        this.showAy = hasDetailButton;
    }

    /**
     * A true flag gives TYPE_RECOMMENT_USER_FOLLOW and false gives TYPE_RECOMMENT_USER; the list
     * constructor below can produce only the latter.
     */
    public DynamicAdapterBean(List<UserInfoEntity> recommendUserList, boolean isFollowTable) {
        type =isFollowTable?TYPE_RECOMMENT_USER_FOLLOW: TYPE_RECOMMENT_USER;
        this.recommendUserList = recommendUserList;
    }

    public DynamicAdapterBean(HotDynamicBean leftDynamicBean, HotDynamicBean rightDynamicBean) {
        type = TYPE_HOT_DYNAMIC;
        this.leftDynamicBean = leftDynamicBean;
        this.rightDynamicBean = rightDynamicBean;
    }


    public DynamicAdapterBean(AdBean adBean) {
        type = TYPE_DYNAMIC_AD;
        this.adBean = adBean;
    }

    public DynamicAdapterBean(DynamicListBean dynamicListBean) {
        type = TYPE_DYNAMIC_CONTENT;
        this.dynamicListBean = dynamicListBean;
    }

    public DynamicAdapterBean(DiaryProvinceBean dynamicListBean) {
        type = TYPE_DIARY_PROVINCE;
        this.diaryProvinceBean=dynamicListBean;
    }

    public DynamicAdapterBean(UserInfoEntity userDynamic) {
        type = TYPE_ADDFRIEND_DYNAMIC;
        this.userDynamic = userDynamic;
    }
    /**
     * 发现广场中数据
     * 可能是话题也可能是好友
     * @param dataList
     */
    public DynamicAdapterBean(List<? extends Object> dataList) {

            // If ValidationUtils.isEmpty treats the list as empty, no field is set and type stays
            // 0, TYPE_NULL. Otherwise only the class of the first element decides the type. For
            // example, a list whose element 0 is a TagBean becomes TYPE_HOT_TOPIC and the whole
            // list is cast to List<TagBean>, so later elements of another class are not caught
            // here.
            if (!ValidationUtils.isEmpty(dataList)){
                Object o = (Object) dataList.get(0);
                if(o instanceof UserInfoEntity){
                    type = TYPE_RECOMMENT_USER;
                    recommendUserList = (List<UserInfoEntity>) dataList;
                }else if (o instanceof TagBean){
                    type = TYPE_HOT_TOPIC;
                    tagListBean = (List<TagBean>) dataList;
                }
                else if (o instanceof DynamicDetailBean){
                    type = TYPE_NEW_DYNAMIC;
                    newDynamicList = (List<DynamicDetailBean>) dataList;
                }else {
                    // Any other first-element class, including a null first element, throws, so
                    // only the three listed element types are accepted.
                    throw new RuntimeException("不支持的类型:"+ o );
                }

            }

        }

    /**
     * A single DynamicContentBean row gets TYPE_NEW_DYNAMIC_ITEM and is stored in
     * dynamicContentBean.
     */
    public DynamicAdapterBean(DynamicContentBean ids) {
        type = TYPE_NEW_DYNAMIC_ITEM;
        this.dynamicContentBean = ids;
    }


}
