/*
 * Wraps one version check reply inside the nested VersionData reached through getData(): whether
 * to upgrade, whether that is forced, a download url and a description.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class UpdataClientVersionBean extends BaseBean implements Serializable {
    private UpdataClientVersionBean.VersionData data;

    public UpdataClientVersionBean.VersionData getData() {
        return data;
    }

    public void setData(UpdataClientVersionBean.VersionData data) {
        this.data = data;
    }

    public static class VersionData implements Serializable {
        /**
         * force_update is a string, while is_upgrade is an int that reads as 0 when never set; a
         * caller must parse force_update itself and handle null.
         */
        private String force_update;
        private int is_upgrade;
        /**
         * url is handed back unchanged; nothing here checks it.
         */
        private String url;
        private String version_descr;

        public String getForce_update() {
            return force_update;
        }

        public void setForce_update(String force_update) {
            this.force_update = force_update;
        }

        public int getIs_upgrade() {
            return is_upgrade;
        }

        public void setIs_upgrade(int is_upgrade) {
            this.is_upgrade = is_upgrade;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getVersion_descr() {
            return version_descr;
        }

        public void setVersion_descr(String version_descr) {
            this.version_descr = version_descr;
        }
    }
}
