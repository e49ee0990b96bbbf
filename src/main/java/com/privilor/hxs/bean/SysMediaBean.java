/*
 * Wraps one media file path with video, selected and camera flags, a modification time and a
 * duration.
 */
package com.privilor.hxs.bean;

import android.support.annotation.NonNull;
import android.text.TextUtils;

public class SysMediaBean extends BaseBean implements Comparable<SysMediaBean>{

    public String path;
    public boolean isVideo;
    public boolean isCheck;
    public boolean isCamera;
    public long date_modified;
    public long duration;

    public SysMediaBean() {
    }

    public SysMediaBean(String path) {
        this.path = path;
    }

    /**
     * Orders newest first: a larger date_modified sorts earlier. For example, 200 against 100
     * returns -1, and equal times return 0.
     */
    @Override
    public int compareTo(@NonNull SysMediaBean o) {
        if(this.date_modified > o.date_modified){
            return -1;
        }else if(this.date_modified == o.date_modified){
            return 0;
        }
        return 1;
    }

    /**
     * A String argument is equal to this bean when it matches path, and two nulls count as equal.
     * Another SysMediaBean is passed to BaseBean's equals, and any other argument is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if(!(obj instanceof SysMediaBean)){
            if(obj instanceof String){
                return TextUtils.equals(obj.toString(),path);
            }
            return false;
        }
        return super.equals(obj);
    }
}
