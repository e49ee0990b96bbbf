package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class SelfUserInfo extends BaseBean implements Serializable {
    private String data;
    private InstanceBean instance;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public InstanceBean getInstance() {
        return instance;
    }

    public void setInstance(InstanceBean instance) {
        this.instance = instance;
    }

    public static class Data implements Serializable {
    }

    public static class InstanceBean implements Serializable {
    }
}
