/*
 * One ranking entry with user fields, a bean count and a follow flag.
 */
package com.privilor.hxs.bean;

public class BeansRankBean extends BaseNetBean {

    public String nickname;
    public String head_img;
    public int user_id;
    public int beans;
    public long date;

    public String is_follow;
    public int type;

    public boolean isAttention() {
        // With the constant first, a null is_follow or anything other than exactly "yes" gives
        // false rather than throwing.
        if ("yes".equals(is_follow)) {
            return true;
        }

        return false;
    }

}
