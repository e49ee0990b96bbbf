/*
 * Mutable holder for one day circle: a string key and three independent boolean flags, selected,
 * state and type. isState and isType read the last two, and no accessor derives any flag from
 * another.
 */
package com.privilor.hxs.bean;

/**
 * One day circle on the slimming way screen.
 */
public class CircleBean {
    private String key;
    private boolean selected;
    private boolean state;
    private boolean type;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isState() {
        return state;
    }

    public void setState(boolean state) {
        this.state = state;
    }

    public boolean isType() {
        return type;
    }

    public void setType(boolean type) {
        this.type = type;
    }
}
