package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class AboutModel implements Serializable {
    private String systemAttribute;

    public String getSystemAttribute() {
        return systemAttribute;
    }

    public void setSystemAttribute(String systemAttribute) {
        this.systemAttribute = systemAttribute;
    }
}
