package com.lsleidongran.drlibrary.utils;

import android.view.View;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    /** Slides the view in from fromX to toX (px) over duration ms, after delay ms. */
    public static void translate(View view, float fromX, float toX, long duration, long delay) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, 0, 0);
        animation.setDuration(duration);
        animation.setStartOffset(delay);
        view.startAnimation(animation);
    }
}
