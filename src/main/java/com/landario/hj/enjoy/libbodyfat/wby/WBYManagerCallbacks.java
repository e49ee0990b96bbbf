/*
 * Adds scale hooks to the BLE manager callbacks: weight data, body fat data tagged with a source
 * byte and a step, an ADC value, a result string, and getUserInfo, which hands user details back.
 */
package com.landario.hj.enjoy.libbodyfat.wby;

import com.landario.hj.enjoy.libbodyfat.bleprofile.BleManagerCallbacks;
import com.landario.hj.enjoy.libbodyfat.entity.AicareWeiData;
import com.landario.hj.enjoy.libbodyfat.entity.BodyFatData;
import com.landario.hj.enjoy.libbodyfat.entity.UserInfos;

public interface WBYManagerCallbacks extends BleManagerCallbacks {
    void setAicareWei(AicareWeiData body);

    void setBodyFatData(byte from, int step, BodyFatData data);

    UserInfos getUserInfo();

    void setADC(double adc);

    void setResult(String result);

}
