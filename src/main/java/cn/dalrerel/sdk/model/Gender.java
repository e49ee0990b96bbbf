package cn.dalrerel.sdk.model;

/**
 * The wearer's gender; the band's value is 1 for male, 0 for female.
 */
public enum Gender {
    MALE(1), FEMALE(0);

    private final int value;

    Gender(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
