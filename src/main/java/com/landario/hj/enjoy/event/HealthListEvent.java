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
        private boolean complete;
        private int id;
        private boolean isComplete;
        private boolean isRight;
        private String name;
        private boolean right;
        private int showForMember;

        public boolean isComplete() {
            return complete;
        }

        public void setComplete(boolean complete) {
            this.complete = complete;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public boolean isIsComplete() {
            return isComplete;
        }

        public void setIsComplete(boolean isComplete) {
            this.isComplete = isComplete;
        }

        public boolean isIsRight() {
            return isRight;
        }

        public void setIsRight(boolean isRight) {
            this.isRight = isRight;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isRight() {
            return right;
        }

        public void setRight(boolean right) {
            this.right = right;
        }

        public int getShowForMember() {
            return showForMember;
        }

        public void setShowForMember(int showForMember) {
            this.showForMember = showForMember;
        }
    }
}
