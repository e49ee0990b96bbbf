package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class GirthListModel implements Serializable {
    private List<GirthListModel.WaistHipListBean> waistHipList;

    public List<GirthListModel.WaistHipListBean> getWaistHipList() {
        return waistHipList;
    }

    public void setWaistHipList(List<GirthListModel.WaistHipListBean> waistHipList) {
        this.waistHipList = waistHipList;
    }

    public static class WaistHipListBean implements Serializable {
    }
}
