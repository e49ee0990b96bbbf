package com.landario.hj.enjoy.libbodyfat.impl;

import com.landario.hj.enjoy.libbodyfat.entity.AicareWeiData;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;

/**
 * What the body-fat scale service tells its screen: a reading (status 1 changing, 2 stable weight,
 * 3 full body composition), an impedance value, a command's result and weight-only scale data;
 * and what the screen tells back: the user being measured.
 */
public interface OnBodyFatDataListener {
    void getBodyFatData(byte deviceType, int status, BodyFatData data);

    void getAicareWei(AicareWeiData data);

    void getADC(double adc);

    void getResult(String result);

    /** The user whose readings these are (age, sex and height the composition depends on). */
    void setUserInfos(UserInfos user);
}
