/*
 * Plain serialisable holder for a reply with two lists: banner entries, each an ico string and an
 * informationId, and columns, each with its own list of information items. It has no logic of its
 * own; fields are filled through setters. Every list stays null until it is set, so readers must
 * check it before iterating. All nested classes are Serializable too, which Java serialisation of
 * the outer object needs.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class AddServiceModel implements Serializable {
    /**
     * The qualified name and the plain nested name refer to the same nested type.
     */
    private List<AddServiceModel.BannerListBean> bannerList;
    /**
     * Null until set; an absent column list is not replaced by an empty one.
     */
    private List<ColumnListBean> columnList;

    public List<AddServiceModel.BannerListBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<AddServiceModel.BannerListBean> bannerList) {
        this.bannerList = bannerList;
    }

    public List<ColumnListBean> getColumnList() {
        return columnList;
    }

    public void setColumnList(List<ColumnListBean> columnList) {
        this.columnList = columnList;
    }

    public static class BannerListBean implements Serializable {
        private String ico;
        /**
         * Primitive int, so a missing value reads as 0, not null.
         */
        private int informationId;

        public String getIco() {
            return ico;
        }

        public void setIco(String ico) {
            this.ico = ico;
        }

        public int getInformationId() {
            return informationId;
        }

        public void setInformationId(int informationId) {
            this.informationId = informationId;
        }
    }

    /**
     * One column: a String id, a name, a file string and its own list of information items.
     */
    public static class ColumnListBean implements Serializable {
        private String file;
        /**
         * Kept as a String, unlike the int id of InformationListBean, so the two cannot be
         * compared directly.
         */
        private String id;
        /**
         * Null until set, like the outer lists.
         */
        private List<AddServiceModel.ColumnListBean.InformationListBean> informationList;
        private String name;

        public String getFile() {
            return file;
        }

        public void setFile(String file) {
            this.file = file;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<AddServiceModel.ColumnListBean.InformationListBean> getInformationList() {
            return informationList;
        }

        public void setInformationList(List<AddServiceModel.ColumnListBean.InformationListBean> informationList) {
            this.informationList = informationList;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public static class InformationListBean implements Serializable {
            private int id;
            /**
             * An Integer rather than an int, so it is null when the reply leaves it out. Unboxing
             * it without a null check throws a NullPointerException.
             */
            private Integer isNew;
            private String title;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Integer getIsNew() {
                return isNew;
            }

            public void setIsNew(Integer isNew) {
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
}
