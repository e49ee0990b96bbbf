/*
 * Mutable settings holder for one user slot. Its five fields all default to 0 and are read and
 * written through plain getters and setters without checks. Index identifies the slot, and the
 * other values are stored exactly as given.
 */
package cn.dalrerel.sdk.model;

/**
 * A user slot of the body fat scale; gender 1 is male, birthday is the birth year.
 */
public class FitUser {
    private int index;
    private int height;
    /**
     * Defaults to 0, so a new object counts as not male until it is set to 1.
     */
    private int gender;
    private int birthday;
    private float weight;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public float getWeight() {
        return weight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
