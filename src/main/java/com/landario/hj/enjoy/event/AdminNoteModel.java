/*
 * Wraps one list of note rows. Each row holds counts, text, a creation time, an ico string, an int
 * id and an int isNew flag. The class has no logic; fields are only read and written through
 * getters and setters.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class AdminNoteModel implements Serializable {
    /**
     * Null until set; check it before iterating.
     */
    private List<InformationListBean> informationList;

    public List<InformationListBean> getInformationList() {
        return informationList;
    }

    public void setInformationList(List<InformationListBean> informationList) {
        this.informationList = informationList;
    }

    public static class InformationListBean implements Serializable {
        /**
         * Counts are kept as Strings, so any arithmetic on them needs parsing first.
         */
        private String commentNum;
        private String content;
        /**
         * Kept as the reply's text; nothing in this class parses it as a date.
         */
        private String createTime;
        private String goodNum;
        private String ico;
        /**
         * Primitive int; a row without an id reads as 0.
         */
        private int id;
        /**
         * Primitive int, unlike the Integer isNew of AddServiceModel's items, so an absent value
         * reads as 0, not null.
         */
        private int isNew;
        private String title;

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getGoodNum() {
            return goodNum;
        }

        public void setGoodNum(String goodNum) {
            this.goodNum = goodNum;
        }

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
