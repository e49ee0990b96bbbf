/*
 * Keeps a millisecond mark per screen class in a weak map and allows item animation only when
 * neither that class nor App has a mark from the last second.
 */
package com.privilor.hxs.base;

import android.content.Context;

import com.landario.hj.enjoy.App;

import java.util.WeakHashMap;

public class AnimControlApplication extends WeightScaleApplication{
    // 存储UI的滑动状态
    public WeakHashMap<Class<? extends Context>, Long> scrollStateMap = new WeakHashMap<>();

    public boolean showShowHolderItemAnim(Class<? extends Context> clazz){
        Long classMark = scrollStateMap.get(clazz);
        // A mark exactly 1000 ms old still counts as scrolling, and a missing key counts as idle.
        boolean isScrolling = classMark!=null&&System.currentTimeMillis()-classMark<=1000;

        Long appMark = scrollStateMap.get(App.class);
        boolean appSrolling = appMark!=null&&System.currentTimeMillis()-appMark<=1000;
        return !isScrolling&&!appSrolling;
    }
}
