/*
 * Holds a city name and its districts, the middle level between Province and District; the setter
 * stores the given list itself.
 */
package com.privilor.hxs.util.area;

import java.util.List;

/**
 * 城市及其区县
 */
public class City {
    private String name;
    private List<District> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<District> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<District> districtList) {
        this.districtList = districtList;
    }
}
