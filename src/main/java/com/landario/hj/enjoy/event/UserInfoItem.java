package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class UserInfoItem implements Serializable {
    private String city;
    private String content;
    private String index;
    private String province;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
