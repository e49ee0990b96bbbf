/*
 * Holds a version-check reply: an int code and a msg String around a nested DataBean with
 * compelUpdate, urlLocation and versionsExplain. The outer fields and the bean reference have
 * plain accessors. data is null until set, so it must be checked before its getters are called.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class VersionEvent implements Serializable {
    private int code;
    private DataBean data;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public static class DataBean implements Serializable {
        /**
         * An int, so it reads 0 until set; neither its values nor what a reader does with each is
         * defined here.
         */
        private int compelUpdate;
        private String urlLocation;
        private String versionsExplain;

        public int getCompelUpdate() {
            return compelUpdate;
        }

        public void setCompelUpdate(int compelUpdate) {
            this.compelUpdate = compelUpdate;
        }

        public String getUrlLocation() {
            return urlLocation;
        }

        public void setUrlLocation(String urlLocation) {
            this.urlLocation = urlLocation;
        }

        public String getVersionsExplain() {
            return versionsExplain;
        }

        public void setVersionsExplain(String versionsExplain) {
            this.versionsExplain = versionsExplain;
        }
    }
}
