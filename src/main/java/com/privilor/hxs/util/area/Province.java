/*
 * Holds a province name and its cities; with City and District it forms a province, city and
 * district tree.
 */
package com.privilor.hxs.util.area;

import java.util.List;

/**
 * 省份及其城市
 */
public class Province {
    private String name;
    private List<City> cityList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<City> getCityList() {
        return cityList;
    }

    public void setCityList(List<City> cityList) {
        this.cityList = cityList;
    }
}
