package com.privilor.hxs.bean;

/**
 * An entry of the manage list; tag 0 shows the row, otherwise the check button.
 */
public class ManageBean {
    private String name;
    private int tag;

    public String getName() {
        return name;
    }

    public int getTag() {
        return tag;
    }
}
