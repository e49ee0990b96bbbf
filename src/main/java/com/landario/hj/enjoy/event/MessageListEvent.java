/*
 * Wraps a list of message summaries, each a nested MessageInfo with an id, a title, a push time
 * and a read marker. The list is null until setMessageList runs, and it is stored as given rather
 * than copied, so later changes made through the caller's reference show here too.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class MessageListEvent implements Serializable {
    private List<MessageInfo> messageList;

    public List<MessageInfo> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<MessageInfo> messageList) {
        this.messageList = messageList;
    }

    public static class MessageInfo implements Serializable {
        private String id;
        /**
         * An int, so it reads 0 until set; which values mean read or unread is not fixed here.
         */
        private int isRead;
        private String pushTime;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }

        public String getPushTime() {
            return pushTime;
        }

        public void setPushTime(String pushTime) {
            this.pushTime = pushTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
