/*
 * Holds a section title row: id, name and the integer subType through accessors, plus a public
 * index field.
 */
package com.privilor.hxs.bean;

/**
 * A section title row; subType tells which section follows it.
 */
public class HomeTitle {
    /**
     * Public and written directly; it is 0 until set.
     */
    public int index;
    private String id;
    private String name;
    private int subType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }
}
