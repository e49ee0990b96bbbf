/*
 * One entry of AmapPoiBean's list: address, pname, cityname and adname default to empty strings,
 * and the other fields stay null until set.
 */
package com.privilor.hxs.bean;

public class AmapPoiInfoBean extends BaseBean{
    public String id;
    public String name;
    public String type;
    public String typecode;
    public String location;
    public String address = "";
    public String pname = "";
    public String cityname = "";
    public String adname = "";
    public String shopinfo;
    public String distance;
}
