package com.landario.hj.enjoy.libbodyfat.impl;

import com.landario.hj.enjoy.libbodyfat.entity.AicareWeiData;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;

/**
 * What the body-fat scale service tells its screen: a reading (status 1 changing, 2 stable weight,
 * 3 full body composition), an impedance value, a command's result, and weight-only scale data.
 */
public interface OnBodyFatDataListener {
    void getBodyFatData(byte deviceType, int status, BodyFatData data);

    void getAicareWei(AicareWeiData data);

    void getADC(double adc);

    void getResult(String result);
}
