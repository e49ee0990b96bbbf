/*
 * Serializable pair of a fault time, kept as an unparsed String, and an int fault code that stays
 * 0 until setCode is called; toString prints both.
 */
package com.jalmerel.icomwellblesdk.entity;

import java.io.Serializable;

public class DeviceErrData implements Serializable {
    /*
    * 故障时间*/
    private String time;
     /*
      * 故障码*/
    private int code;


    public int getCode() {
        return code;
    }

    public String getTime() {
        return time;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setTime(String time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "DeviceErrData{" +
                "time=" + time +
                ", code=" + code +

                '}';
    }
}
