/*
 * Extends BaseBean with chat account and server ids as Strings; most start empty, while
 * gym_server, username and brm_user_id start null.
 */
package com.privilor.hxs.bean;

public class OpenImAccountEntity extends BaseBean {
    public String openim_account = "";
    public String service_openim_account = "";
    public String default_server = "";
    public String operate_server = "";
    public String mall_server = "";
    public String after_sale_server = "";
    public String gym_server;
    public String username;
    public String brm_user_id;
    public String greetings = "";
}
