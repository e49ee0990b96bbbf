/*
 * Holds one district's name and code, the innermost level of the area tree, listed by City.
 */
package com.privilor.hxs.util.area;

/**
 * 区县及其邮编
 */
public class District {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
