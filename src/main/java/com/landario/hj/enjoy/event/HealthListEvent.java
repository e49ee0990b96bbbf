/*
 * Wraps a list of health items, each with an id, a name, two flags and an int showForMember. Each
 * flag has two setters: setComplete and setIsComplete both write complete, and setRight and
 * setIsRight both write right. Code filling the fields by either name therefore fills the same
 * state.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class HealthListEvent implements Serializable {
    /**
     * Null until set; check it before iterating.
     */
    private List<HealthListEvent.HealthListBean> healthList;

    public List<HealthListEvent.HealthListBean> getHealthList() {
        return healthList;
    }

    public void setHealthList(List<HealthListEvent.HealthListBean> healthList) {
        this.healthList = healthList;
    }

    public static class HealthListBean implements Serializable {
        /**
         * False until set by either of its two setters.
         */
        private boolean complete;
        private int id;
        private String name;
        /**
         * Also false until set; isRight() reads it.
         */
        private boolean right;
        /**
         * An int, not a boolean; this class doesn't define which values mean shown, and an absent
         * value reads as 0.
         */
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


        /** The screen marks the group done under this name; the header reads it as isComplete(). */
        public void setIsComplete(boolean isComplete) {
            this.complete = isComplete;
        }


        /**
         * Writes the same field as setRight, so whichever of the two is called later wins.
         */
        public void setIsRight(boolean isRight) {
            this.right = isRight;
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
