/*
 * Carries one scale's labels, MAC, colour, drawable id and implementation class, filled through
 * the public fields or the six-argument constructor.
 */
package com.privilor.hxs.bean;

import android.support.annotation.DrawableRes;

import java.io.Serializable;

public class WeightScaleTagBean implements Serializable {
    public String descName;
    public String scaleName;
    public String scaleMac;
    public String scaleColor;
    public @DrawableRes int imageId;
    public Class weightScaleActionImplClass; //具体的体重秤操作字体class

    public WeightScaleTagBean(){

    }

    /**
     * The argument order puts scaleColor before scaleMac, the reverse of the field order, and both
     * are Strings, so swapped arguments still compile.
     */
    public WeightScaleTagBean(String descName, String scaleName,
                              String scaleColor,String scaleMac,
                              int imageId, Class weightScaleActionImplClass){
        this.descName = descName;
        this.scaleName = scaleName;
        this.scaleMac = scaleMac;
        this.scaleColor = scaleColor;
        this.imageId = imageId;
        this.weightScaleActionImplClass = weightScaleActionImplClass;

    }
}
