/*
 * Keeps one shared SelfUserInfo for the process, reached through getInstance(), whose Data holds a
 * UserInfo profile: user id, nickname, head image, place, sex, birthday, height, vocation, score
 * and a list of FamilyBean members. Nothing is loaded here; data stays null until some caller runs
 * setData, and every getInstance() caller sees the same object, so replacing data replaces it for
 * all of them.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SelfUserInfo extends BaseBean implements Serializable {
    /**
     * Static, so it lives as long as the class stays loaded; objects made with new or by
     * deserialization are separate from it.
     */
    private static SelfUserInfo instance;

    /** The signed-in user's data, kept for the whole run. */
    public static synchronized SelfUserInfo getInstance() {
        // The method is synchronized so the null check and the creation run as one step; two
        // threads calling at once still get one object.
        if (instance == null) {
            instance = new SelfUserInfo();
        }
        return instance;
    }
    /**
     * Null until setData runs, so callers must check getData() and then getUserInfo() before
     * reading any field.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private UserInfo userInfo;

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public static class UserInfo implements Serializable {
            private String birthday;
            private String body_high;
            private String city;
            /**
             * family is stored by reference and may be null or empty; each FamilyBean entry
             * carries that member's own id.
             */
            private List<FamilyBean> family;
            private String head_img;
            private String nickname;
            private String province;
            /**
             * score is text like the other fields, so it needs parsing before any arithmetic.
             */
            private String score;
            private String sex;
            private String user_id;
            private String vocation;

            public String getBirthday() {
                return birthday;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            public String getBody_high() {
                return body_high;
            }

            public void setBody_high(String body_high) {
                this.body_high = body_high;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public List<FamilyBean> getFamily() {
                return family;
            }

            public void setFamily(List<FamilyBean> family) {
                this.family = family;
            }

            public String getHead_img() {
                return head_img;
            }

            public void setHead_img(String head_img) {
                this.head_img = head_img;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getProvince() {
                return province;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getSex() {
                return sex;
            }

            public void setSex(String sex) {
                this.sex = sex;
            }

            public String getUser_id() {
                return user_id;
            }

            public void setUser_id(String user_id) {
                this.user_id = user_id;
            }

            public String getVocation() {
                return vocation;
            }

            public void setVocation(String vocation) {
                this.vocation = vocation;
            }
        }
    }
}
