/*
 * Wraps a location object of any type, plus optional public fields for coordinates, bearing and
 * address parts. The constructor sets only the object. Flag starts at 0 and the other fields stay
 * 0 or null until a caller assigns them, and toString prints them all.
 */
package com.landario.hj.enjoy.event;

/**
 * 地址信息
 */

public class LocationEvent {
    public int flag = 0;
    public Object object;

    public LocationEvent(Object object) {
        this.object = object;
    }

    /**
     * Returns the object given to the constructor without any cast, so the caller casts it to
     * whatever type it put in.
     */
    public Object getAMapLocation() {
        return object;
    }
    public double latitude; // 纬度
    public double lontitude; // 经度
    public float bearing; // 地址的方向
    public String province; // 省份
    public String city; // 城市
    public String district; // 城区
    public String street; // 街道
    public String addrStr; // 当前用户位置概括

    @Override
    public String toString() {
        return "LocationEvent{" +
                "flag=" + flag +
                ", object=" + object +
                ", latitude=" + latitude +
                ", lontitude=" + lontitude +
                ", bearing=" + bearing +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", district='" + district + '\'' +
                ", street='" + street + '\'' +
                ", addrStr='" + addrStr + '\'' +
                '}';
    }
}
