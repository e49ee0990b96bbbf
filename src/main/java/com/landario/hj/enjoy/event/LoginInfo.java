/*
 * Holds a sign-in reply as plain fields with getters and setters: a numeric code beside a nested
 * DataBean that carries the user's profile, id and token. Both classes are Serializable, so a
 * whole reply, nested bean included, can be written and read back by Java serialization. Nothing
 * here checks or converts any value.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class LoginInfo implements Serializable {
    /**
     * A primitive int, so it reads 0 until set; an unset code can't be told apart from a real 0.
     */
    private int code;
    /**
     * Null until set, so callers must check it before reading the nested fields.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested and Serializable on its own, so it needs no outer LoginInfo instance.
     */
    public static class DataBean implements Serializable {
        private String age;
        private String height;
        /**
         * Kept as an int while age, height and sex are Strings, so readers must parse those
         * Strings themselves before using them as numbers.
         */
        private int isVip;
        private String name;
        private String regInfoTag;
        private String sex;
        private String token;
        private int userId;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRegInfoTag() {
            return regInfoTag;
        }

        public void setRegInfoTag(String regInfoTag) {
            this.regInfoTag = regInfoTag;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }
    }
}
