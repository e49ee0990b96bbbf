/*
 * Static helpers for the run screens: they turn second counts into minute, second and hour text in
 * several styles, join float lists with commas, and play a grow-and-fade-in animation on a view.
 * None of them keeps state.
 */
package com.privilor.runmachine.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import java.util.List;

public class RunFormatUtil {

    /**
     * 将秒数转化为 分':秒'
     * @param allSec       总秒数
     * @return  分':秒'
     */
    public static String formatMinutesSeconds(int allSec){
        long hour, minutes, seconds;
        hour = allSec / 3600;
        minutes = allSec % 3600 / 60 + hour * 60;
        seconds = allSec % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (minutes < 10) {
            stringBuilder
                    .append("0")
                    .append(minutes)
                    .append("':");
        } else {
            stringBuilder
                    .append(minutes)
                    .append("':");
        }
        if (seconds < 10) {
            stringBuilder
                    .append("0")
                    .append(seconds)
                    .append("'");
        } else {
            stringBuilder
                    .append(seconds)
                    .append("'");
        }
        return stringBuilder.toString();
    }

    /**
     * 将秒数转化为时:分
     * @param allSec       总秒数
     * @return  时:分
     */
    public static String formatHoursMinutes(int allSec){
        long hour, minutes,seconds;
        hour = allSec / 3600;
        minutes = (allSec - hour * 3600) / 60;
        seconds = allSec % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (hour < 10) {
            stringBuilder
                    .append("0")
                    .append(hour)
                    .append(":");
        } else {
            stringBuilder
                    .append(hour)
                    .append(":");
        }
        if (minutes < 10) {
            stringBuilder
                    .append("0")
                    .append(minutes);
        } else {
            stringBuilder
                    .append(minutes);
        }
        return stringBuilder.toString();
    }

    /**
     * Minutes come straight from allSec / 60 with no hour step, so 3725 gives "62'05''" and 125
     * gives "02'05''".
     */
    public static String formatMinutesSecondsAlt(int allSec){
        long hour, minutes,seconds;
        hour = allSec / 3600;
        minutes = allSec/ 60;
        seconds = allSec % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (minutes < 10) {
            stringBuilder
                    .append("0")
                    .append(minutes)
                    .append("'");
        } else {
            stringBuilder
                    .append(minutes)
                    .append("'");
        }
        if (seconds < 10) {
            stringBuilder
                    .append("0")
                    .append(seconds)
                    .append("''");
        } else {
            stringBuilder
                    .append(seconds)
                    .append("''");
        }
        return stringBuilder.toString();
    }


    /**
     * Uses String.valueOf for each Float, so [1.0, 2.5] gives "1.0,2.5"; an empty list gives "".
     */
    public static String joinFloats(List<Float> floatList) {
        if (floatList.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        if (floatList.size() == 1) {
            builder.append(floatList.get(0));
        } else {
            for (int i = 0; i < floatList.size() - 1; i++) {
                builder.append(String.valueOf(floatList.get(i)) + ",");
            }
            builder.append(floatList.get(floatList.size() - 1));
        }
        return builder.toString();
    }

    /**
     * Scales from 0.1 to 1.5 about the view's center while fading from transparent to opaque, both
     * over duration; true shares one interpolator. A null view builds the set but starts nothing.
     */
    public static void animateView(View animationView,long duration){

        ScaleAnimation scaleAnimation = new ScaleAnimation(0.1f,1.5f,0.1f,1.5f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(duration);
        scaleAnimation.setRepeatCount(0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f,1.0f);
        alphaAnimation.setDuration(duration);
        alphaAnimation.setRepeatCount(0);
        AnimationSet set = new AnimationSet(true);
        set.addAnimation(alphaAnimation);
        set.addAnimation(scaleAnimation);

        if (animationView != null) {
            animationView.startAnimation(set);
        }
    }


    /**
     * Same minute arithmetic as formatMinutesSeconds but with ' and '' marks: 3725 gives
     * "62'05''".
     */
    public static String formatMinutesSecondsQuoted(int allSec){
        long hour, minutes, seconds;
        hour = allSec / 3600;
        minutes = allSec % 3600 / 60 + hour * 60;
        seconds = allSec % 60;
        StringBuilder stringBuilder = new StringBuilder();
        if (minutes < 10) {
            stringBuilder
                    .append("0")
                    .append(minutes)
                    .append("'");
        } else {
            stringBuilder
                    .append(minutes)
                    .append("'");
        }
        if (seconds < 10) {
            stringBuilder
                    .append("0")
                    .append(seconds)
                    .append("''");
        } else {
            stringBuilder
                    .append(seconds)
                    .append("''");
        }
        return stringBuilder.toString();
    }
}
