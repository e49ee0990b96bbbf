package cn.dalrerel.sdk.model;

/**
 * The wearer's figures the block computation needs; gender "1" is male.
 */
public class User {
    private String gender;
    private float weight;
    private int height;

    public User(String gender, float weight, int height) {
        this.gender = gender;
        this.weight = weight;
        this.height = height;
    }

    public String getGender() {
        return gender;
    }

    public float getWeight() {
        return weight;
    }

    public int getHeight() {
        return height;
    }
}
