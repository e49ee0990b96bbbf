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
    }
}
