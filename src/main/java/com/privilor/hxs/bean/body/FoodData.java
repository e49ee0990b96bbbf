/*
 * Holds one meal's record: an intro object, an is_finish flag and a list of diet items that each
 * carry their own is_finish.
 */
package com.privilor.hxs.bean.body;

import com.privilor.hxs.bean.TodayDiet;

import java.io.Serializable;
import java.util.ArrayList;

public class FoodData implements Serializable {
    private FoodIntro food_intro;

    private String is_finish;//1是,0否

    private ArrayList<TodayDiet.DietBean> list;//里面的is_finish为1代表吃，0代表没吃

    public FoodIntro getFood_intro() {
        return food_intro;
    }

    public void setFood_intro(FoodIntro food_intro) {
        this.food_intro = food_intro;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    /**
     * Returns the list itself, so edits to it change the meal held here, and an unset list comes
     * back as null.
     */
    public ArrayList<TodayDiet.DietBean> getList() {
        return list;
    }

    public void setList(ArrayList<TodayDiet.DietBean> list) {
        this.list = list;
    }
}
