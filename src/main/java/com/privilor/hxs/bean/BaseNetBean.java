/*
 * Holds the fields that response beans share; the list and map wrappers extend it and add data.
 * copy creates an instance of a chosen subclass and moves every one of these fields onto it,
 * leaving the subclass's own fields at their defaults.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class BaseNetBean implements StaticClass {


    public String code;
    public String msg;
    public String data_id;
    public String incr_score;
    public List<BaseAwardHonorBean> award_honor;
    public int total;
    public int insert_id;
    public String create_time;
    public long audit_time;
    public long follow_time;
    public int can_draw;
    public int unread_total;
    public String action;
    public String result;
    public String is_normal;

    // 额外添加
    public String last_id;
    /**
     * Defaults to "0" rather than null, and copy carries it over as well.
     */
    public String page_depend = "0";

    public BalanceBean balance;

    /**
     * 将一个对象的基础信息copy转换成子类
     */
    public static <T> T copy(BaseNetBean base, Class<T> tClass) {
        try {
            // tClass needs a public no-argument constructor. If it is not a BaseNetBean subclass
            // the cast throws, and that or any other exception here, including a null base, makes
            // the method return null.
            BaseNetBean aBase = (BaseNetBean) tClass.newInstance();
            aBase.code = base.code;
            aBase.msg = base.msg;
            aBase.data_id = base.data_id;
            aBase.incr_score = base.incr_score;
            aBase.total = base.total;
            aBase.insert_id = base.insert_id;
            aBase.create_time = base.create_time;
            aBase.audit_time = base.audit_time;
            aBase.follow_time = base.follow_time;
            // This copies only the reference, so the copy and base share the same list, and
            // likewise the same BalanceBean below.
            aBase.award_honor = base.award_honor;
            aBase.can_draw = base.can_draw;
            aBase.unread_total = base.unread_total;
            aBase.action = base.action;
            // msg, result, last_id and balance are carried over; only the fields assigned
            // here are copied.
            aBase.result = base.result;
            aBase.last_id = base.last_id;
            aBase.balance = base.balance;
            aBase.is_normal = base.is_normal;

            aBase.page_depend = base.page_depend;

            // An unchecked cast, but aBase was created from tClass, so it is a T.
            return (T) aBase;

        } catch (Exception e) {
            return null;
        }
    }
}
