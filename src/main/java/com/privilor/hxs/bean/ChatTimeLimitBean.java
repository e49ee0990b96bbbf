/*
 * Chat-limit display data; is_show starts at 0 and the strings start empty.
 */
package com.privilor.hxs.bean;

public class ChatTimeLimitBean extends BaseNetBean {

    public int is_show =0;
    public String show_msg="";
    public String color_words="";
    public String jump_adviser_id="";


}
