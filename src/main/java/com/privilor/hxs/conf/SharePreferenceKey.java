/*
 * Lists the stored preference entries, pairing each key string with a default whose boxed type is
 * set by its literal: true or false gives Boolean, 0 gives Integer, 0L gives Long, and quoted text
 * gives String. Callers pass a constant, as WebUrls does with INVITECODE through SpUtil, and read
 * its default with the getter for that type.
 */
package com.privilor.hxs.conf;

/**
 * 描述:SharePreference的key管理
 */
public enum SharePreferenceKey {
    /**
     * Key, 默认值
     */
    FIRST_RUN("", true),
    PUSH_SWITCH("wejhgrwegfr", null),
    READ_PLANUPDATE("readPlanUpdate", false),
    USER_HASPLAN("user_hasplan", false),
    //提示评论密码已读
    KGSAYSREAD("kgsaysRead2.7.5", false),
    //声集分享已读
    PUBLICCIRCIEREAD3("publicCircieRead3.2int", 0),
    // 体重功能更新
    WEIGHT_FUNCTION_UPDATE_READ("weight_function_update_read", false),

    BIND_BONG_MAC("BIND_BONG_MAC", ""),//BONG5绑定mac地址
    BONG5_SET_ALARM("BONG5_SET_ALARM", false),//BONG5设置闹钟
    SESSION_GENERATE_TIME("sessionGenerateTime", 0L),
    SESSION_ID("session_id", ""),
    USER_INFO("foaUpSpE_R_I", null),
    /**硬件连接信息**/
    HARDWARE_INFO("hardwareInfo", null),
    /**用户信息**/
    USER_INFO_OLD("foaUpSpE_R_I_OLD", null),

    ACCOUNT_INFO("ACCOUNT_INFO", null),
    REGISTER_INFO("REGISTER_INFO", null),
    HOME_SHOW_DIALOG("HOME_SHOW_DIALOG", null),
    /** 关注动态时间*/
    FOLLOW_DYNAMIC_TIME("FOLLOW_DYNAMIC_TIME", 0L),

    /**首页小红点标志*/
    FIRST_TIPS("TIPS",0),
    DIARY_TIPS("DIARY_TIPS", 0),
    /** 消息的未读数*/
    USER_MESSAGE_UNREAD_COUNT("USER_MESSAGE_UNREAD_COUNT", 0),
    /**总的搜索历史*/
    ALL_SEARCH_HISTORY_LIST("allSearchHistoryList", null),
    /**话题的搜索历史*/
    TOPIC_SEARCH_HISTORY_LIST("topicSearchHistoryList", null),
    /**自定圈子的搜索历史*/
    CIRCLE_SEARCH_HISTORY_LIST("circle_search_history_list", null),
    /**搜索自定义圈子时，点击的是什么*/
    CIRCLE_SORT("CIRCLE_SORT", ""),
    /**广告数据*/
    LOADING_AD_DATA("LOADING_AD_DATA", null),
    /**新版本用户第一次登录*/
    USER_FIRST_LOGIN_NEW_VERSION("userFirstLoginNewVersion", null),
    /**邀请码*/
    INVITECODE("inviteCode", ""),
    /**发布公开记录的时候是否达到方案显示*/
    READ_PUBLIC_DIARY_PLAN("READ_PUBLIC_DIARY_PLAN", false),
    /**发布公开记录的时候是否达到tag显示*/
    READ_PUBLIC_DIARY_TAG("READ_PUBLIC_DIARY_TAG", false),
    /**打卡推送通知*/
    CLOCK_INFO("CLOCK_INFO", ""),
    /**融云环信账户信息*/
    IM_ACCOUNT_INFO("IM_ACCOUNT_INFO",null),
    /**商城购物车数量*/
    STORE_NUM("STORE_CART",0),
    PLAN_DISPLAY("plan_display", true),

    /** BONG流量平衡 */
    ICG_FLOW_BALANCE("icg_flow_balance", 0L),
    /** BONG流量限制 */
    ICG_FLOW_LIMIT("icg_flow_limit", 0L),

    /**最后一次冰冰倒计时毫秒数*/
    LAST_CIC_SETTIME("LastCICSetTime",0),
    /**最后一次冰冰开始计时的时间戳*/
    LAST_CIC_START_TIME("LastCICStartTime",0L),
    LAST_SIGN_IN_TIME("last_sign_in_time", 0L),
    LAST_SHOW_SIGN_ANIM_TIME("last_show_sign_anim_time", 0L),
    DIARY_CHOICE_PLAY("DIARY_CHOICE_PLAY",null),
    /** 看电子书公开话 */
    PUBLIC_KEY_WORDS("PUBLIC_KEY_WORDS",null),


    RESISTANCE_DATA("resistance_data",null),

    /**
     * The lowercase 0l is still a long literal, so this default is a Long.
     */
    NOTIFICATION_TIPS_TIME("notification_tips_time",0l),

    /**
     * 数据案例中转界面是否显示
     */
    CASETRANSFER("case_transfer",null),
    /** 是否显示过文字权限提示"hasADD"*/
    HAS_SHOW_PERMISSION_HINT("has_show_permission_hint", false),

    IS_FOLLOW_NUM("user_follow_number", 0), //存储关注人数

    COURSE_NAME("course_title", null),

    VIEW_GUIDE("view_guide", true), //引导图
    /**
     * The defaults "1.0" and "0.0" are strings, so they are read with getDefString, not
     * getDefFloat.
     */
    CITY_CONFIG("city_config", "1.0"), //城市配置
    VIEW_GUIDE_NEW("VIEW_GUIDE_NEW", 0), //新版引导图
    JUMP_CONFIG("jump_config", "0.0"), //跳转配置
    NEW_SHOP_SEARCH_RECORD("new_shop_search_record", null), //新商城搜索记录
    ;

    /**
     * Every constant's key string is distinct. Editing a string points the constant at a different
     * stored entry, so values saved under the old string are no longer read.
     */
    private String key;
    /**
     * Null for entries that have no usable default; the typed getters below do not check for that.
     */
    private Object defValue;

    SharePreferenceKey(String key, Object value) {
        this.key = key;
        this.defValue = value;
    }

    public String getKey() {
        return key;
    }

    /**
     * Int类型
     */
    public int getDefInt() {
        // Casts, then unboxes. A default of another boxed type throws ClassCastException and a
        // null default throws NullPointerException, so LAST_CIC_SETTIME's Integer 0 works here
        // while the Long 0L of LAST_CIC_START_TIME does not.
        return (Integer) defValue;
    }

    /**
     * Boolean 类型
     */
    public boolean getDefBoolean() {
        return (Boolean) defValue;
    }

    /**
     * String 类型
     */
    public String getDefString() {
        // The only getter that tolerates a null default; it returns null.
        return (String) defValue;
    }

    /**
     * Long类型
     */
    public long getDefLong() {
        // Needs a Long default such as SESSION_GENERATE_TIME's 0L; an Integer 0 is not widened and
        // fails the cast.
        return (Long) defValue;
    }

    /**
     * Float 类型
     */
    public float getDefFloat() {
        return (Float) defValue;
    }
}
