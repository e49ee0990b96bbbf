/*
 * Holds one report detail: a name, a data string, a des array of strings and two int values, level
 * and locedes.
 */
package com.landario.hj.enjoy.javabean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Data of the older screens' server replies, as the screens read it.
 */
public class ReportDetailSave extends BaseBean implements Serializable {
    private String data;
    /**
     * The array is stored and returned as the same object, so a caller's writes to it show here.
     */
    private String[] des;
    /**
     * Unlike the string fields, level and locedes read as 0 rather than null when never set.
     */
    private int level;
    private int locedes;
    private String name;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String[] getDes() {
        return des;
    }

    public void setDes(String[] des) {
        this.des = des;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLocedes() {
        return locedes;
    }

    public void setLocedes(int locedes) {
        this.locedes = locedes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
