package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SelfUserInfo extends BaseBean implements Serializable {
    private static SelfUserInfo instance;

    /** The signed-in user's data, kept for the whole run. */
    public static synchronized SelfUserInfo getInstance() {
        if (instance == null) {
            instance = new SelfUserInfo();
        }
        return instance;
    }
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
            private List<FamilyBean> family;
            private String head_img;
            private String nickname;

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
        }
    }
}
