/*
 * Extends BaseBean with session and account fields; the four String profile fields are marked
 * deprecated.
 */
package com.privilor.hxs.bean;

import com.google.gson.annotations.SerializedName;

public class LoginInfoBean extends BaseBean {
    public String user_id;
    public String sess_token;
    public String mobile;
    public int sex;

    /**
     * Gson maps the JSON key need_evaluate onto this field, so the Java name can change without
     * changing the key.
     */
    @SerializedName("need_evaluate")
    public int isNeedEvaluate;

    @Deprecated
    public String realname;
    @Deprecated
    public String nickname;
    @Deprecated
    public String head_img;
    @Deprecated
    public String descr;

}
