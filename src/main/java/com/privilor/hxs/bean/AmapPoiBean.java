/*
 * Holds status strings and a list of AmapPoiInfoBean entries; it extends nothing.
 */
package com.privilor.hxs.bean;

import java.util.List;

public class AmapPoiBean {
    public String status;
    public String count;
    public String info;
    public String infocode;
    public List<AmapPoiInfoBean> pois;
}
