package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class HealthListEvent implements Serializable {
    private List<HealthListEvent.HealthListBean> healthList;

    public List<HealthListEvent.HealthListBean> getHealthList() {
        return healthList;
    }

    public void setHealthList(List<HealthListEvent.HealthListBean> healthList) {
        this.healthList = healthList;
    }

    public static class HealthListBean implements Serializable {
    }
}
