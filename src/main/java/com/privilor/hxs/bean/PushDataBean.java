/*
 * Holds push content and an int type; the one-argument constructor sets only type and leaves the
 * other fields null.
 */
package com.privilor.hxs.bean;

public class PushDataBean {
    public String title;
    public String content;

    public PushExtraBean orderData;

    /*H5地址*/
    public String h5Url;
    public String objId;
    public int type;

    public PushDataBean() {
    }

    public PushDataBean(int type) {
        this.type = type;
    }
}
