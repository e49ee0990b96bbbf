/*
 * Carries one month's sign-in summary: year and month, total and continuous sign-in day counts, a
 * link string, and a per-day list. It extends BaseBean and only stores values. Nothing here
 * computes the counts or checks them against the list, so they agree only if whoever fills the
 * bean keeps them in step.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class SignBaseBean extends BaseBean {

    private int month;
    private int totalSignDays;
    /**
     * One entry per day, each with a day number and an int sign flag. The getter returns this same
     * list reference, so edits made through it change this bean.
     */
    private List<UserSignDaysBean> userSignDays;
    private int year;
    private int continuousSignDays;
    private String sign_act_url;

    public String getSign_act_url() {
        return sign_act_url;
    }

    public void setSign_act_url(String sign_act_url) {
        this.sign_act_url = sign_act_url;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getTotalSignDays() {
        return totalSignDays;
    }

    public void setTotalSignDays(int totalSignDays) {
        this.totalSignDays = totalSignDays;
    }

    public int getContinuousSignDays() {
        return continuousSignDays;
    }

    public void setContinuousSignDays(int continuousSignDays) {
        this.continuousSignDays = continuousSignDays;
    }

    public List<UserSignDaysBean> getUserSignDays() {
        return userSignDays;
    }

    public void setUserSignDays(List<UserSignDaysBean> userSignDays) {
        this.userSignDays = userSignDays;
    }

    /**
     * Static nested class, so entries can be created without an enclosing SignBaseBean.
     */
    public static class UserSignDaysBean {

        private int days;
        private int is_sign;

        public int getDays() {
            return days;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public int getIs_sign() {
            return is_sign;
        }

        public void setIs_sign(int is_sign) {
            this.is_sign = is_sign;
        }
    }
}
