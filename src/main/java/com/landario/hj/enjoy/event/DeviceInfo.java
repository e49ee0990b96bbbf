/*
 * Holds a name and an address as Strings, with two constructors and no logic.
 */
package com.landario.hj.enjoy.event;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class DeviceInfo implements Serializable {

    /**
     * Leaves both fields null until the setters run.
     */
    public DeviceInfo() {
    }

    /**
     * Takes the name first and the address second; swapping them still compiles, since both are
     * Strings.
     */
    public DeviceInfo(String name, String address) {
        this.name = name;
        this.address = address;
    }
    private String address;
    private String name;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
