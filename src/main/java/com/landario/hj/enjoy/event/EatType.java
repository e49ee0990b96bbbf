/*
 * Pairs an integer eat type code with its message text. Both are plain fields, set and read
 * without any checks.
 */
package com.landario.hj.enjoy.event;

/**
 * 采食类型实体类
 */

public class EatType {

    private int eatType;

    private String eatTypeMsg;

    public String getEatTypeMsg() {
        return eatTypeMsg;
    }

    public void setEatTypeMsg(String eatTypeMsg) {
        this.eatTypeMsg = eatTypeMsg;
    }

    public int getEatType() {
        return eatType;
    }

    public void setEatType(int eatType) {
        this.eatType = eatType;
    }
}
