package com.privilor.hxs.bean.body;

import java.io.Serializable;

/**
 * What a meal should bring: weight (g) and calories (kcal).
 */
public class FoodIntro implements Serializable {
    private String weight;
    private String cal;

    public String getWeight() {
        return weight;
    }

    public String getCal() {
        return cal;
    }
}
