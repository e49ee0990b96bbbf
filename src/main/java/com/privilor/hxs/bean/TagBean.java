package com.privilor.hxs.bean;

import android.text.TextUtils;

/**
 * Equality between two TagBeans uses only id, and so does hashCode. Any other argument falls back
 * to the superclass.
 */
public class TagBean extends BaseBean {

    public String ico;
    public String tag_id;
    public String id;
    public String desc;
    public String tag_name;
    /**
     * Gradient colours for the normal and pressed states.
     */
    public int startColor;
    public int endColor;
    public int startColorPressed;
    public int endColorPressed;

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof TagBean){
            return TextUtils.equals(id,((TagBean) obj).id);
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
    }
}
