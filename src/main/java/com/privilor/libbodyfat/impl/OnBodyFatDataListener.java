/*
 * Receives what the scale service reports: body fat readings with type and code, ADC values,
 * result strings, the manager instance and sport data, plus a user-info setter.
 */
package com.privilor.libbodyfat.impl;

import com.privilor.cic.entity.SportData;
import com.privilor.libbodyfat.entity.WBYBleManager;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.privilor.libbodyfat.entity.UserInfos;

public interface OnBodyFatDataListener {

    void getBodyFatData(byte type, int code, BodyFatData data);
    void setUserInfos(UserInfos userInfos);
    void getADC(double adc);
    void getResult(String result);
    void getAicareWei(WBYBleManager aicareWei);
    void onCINCOMevent(SportData mScmSportData);//运动数据回调
}
