/*
 * Holds one user's identity as received: user_id, nickname, realname, head image, sex and a
 * sess_token, all strings stored and returned unchanged.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class UserInfoBean extends BaseBean implements Serializable {
    private String head_img;
    private String nickname;
    private String realname;
    /**
     * sess_token is an ordinary non-transient field, so Java serialization of this object writes
     * it out along with the rest.
     */
    private String sess_token;
    private String sex;
    /**
     * user_id is a plain string; nothing here checks it against the id held in SelfUserInfo.
     */
    private String user_id;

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

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getSess_token() {
        return sess_token;
    }

    public void setSess_token(String sess_token) {
        this.sess_token = sess_token;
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
}
