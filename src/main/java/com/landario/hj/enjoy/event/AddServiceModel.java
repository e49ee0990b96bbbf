package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class AddServiceModel implements Serializable {
    private List<AddServiceModel.BannerListBean> bannerList;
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
    }

    public static class ColumnListBean implements Serializable {
    }
}
