/*
 * Wraps a list of short family user rows (id, name, photo, sex). They carry fewer fields than
 * FamilyModel's full profile and are a separate type, so one cannot be assigned to the other.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class FamilyUserListEvent implements Serializable {
    /**
     * Null until set; check it before iterating.
     */
    private List<FamilyUserListBean> familyUserList;

    public List<FamilyUserListBean> getFamilyUserList() {
        return familyUserList;
    }

    public void setFamilyUserList(List<FamilyUserListBean> familyUserList) {
        this.familyUserList = familyUserList;
    }

    /**
     * The id is an int, so a row without one reads as 0.
     */
    public static class FamilyUserListBean implements Serializable {
        private int id;
        private String name;
        private String photo;
        /**
         * A String here, unlike the int sex of FamilyModel, so the two cannot be compared
         * directly.
         */
        private String sex;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }
    }
}
