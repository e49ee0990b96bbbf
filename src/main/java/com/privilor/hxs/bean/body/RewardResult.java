/*
 * Holds type and userBeans as Strings, so a userBeans count must be parsed before arithmetic, and
 * both stay null until set.
 */
package com.privilor.hxs.bean.body;

import java.io.Serializable;

public class RewardResult implements Serializable {

    /**
     * type : 1
     * userBeans : 350
     */

    private String type;
    private String userBeans;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserBeans() {
        return userBeans;
    }

    public void setUserBeans(String userBeans) {
        this.userBeans = userBeans;
    }
}
