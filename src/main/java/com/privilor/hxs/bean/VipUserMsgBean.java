package com.privilor.hxs.bean;

import java.util.List;

/**
 * Member messages of one time.
 */
public class VipUserMsgBean {
    public String msg_time;
    public List<MsgDataBean> msg_data;

    /**
     * A member message; is_read "0" is unread. showDate and msgDate are set by the list
     * for the first message of each time.
     */
    public static class MsgDataBean {
        public String id;
        public String content;
        public String is_read;
        public boolean showDate;
        public String msgDate;
    }
}
