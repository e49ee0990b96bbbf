package com.privilor.hxs.bean;

/**
 * The chat service accounts, one per service (see TimDataBean.getServerId).
 */
public class TimServicesInfos {
    public TimServicesInfoBean service_openim_account;
    public TimServicesInfoBean gym_account;
    public TimServicesInfoBean default_server;
    public TimServicesInfoBean operate_server;
    public TimServicesInfoBean gym_server;
    public TimServicesInfoBean mall_server;
    public TimServicesInfoBean after_sale_server;

    /**
     * A service account: its encoded id, its name and its greeting.
     */
    public static class TimServicesInfoBean {
        public String serverId;
        public String serverName;
        public String greetings;
    }
}
