/*
 * Holds one display row that is either a food or a sport record, chosen by the integer type. The
 * other fields are plain values with getters and setters and no checks. A row built by hand starts
 * with type 0, so an unset row reads as food, and YYMachine starts false.
 */
package com.privilor.hxs.bean;

/**
 * A food or sport record row: type 0 food, 1 sport.
 */
public class FSSubBean {
    private int type;
    private String record_id;
    private String name;
    private String cal;
    private String weight;
    private String time;
    private String imageUrl;
    /**
     * A boolean field named with capitals; its accessors are isYYMachine and setYYMachine, so code
     * that finds properties by name sees it under that pair.
     */
    private boolean YYMachine;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRecord_id() {
        return record_id;
    }

    public void setRecord_id(String record_id) {
        this.record_id = record_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCal() {
        return cal;
    }

    public void setCal(String cal) {
        this.cal = cal;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean isYYMachine() {
        return YYMachine;
    }

    public void setYYMachine(boolean YYMachine) {
        this.YYMachine = YYMachine;
    }
}
