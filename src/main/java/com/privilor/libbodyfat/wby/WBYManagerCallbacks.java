/*
 * Callbacks for a BleManager typed on this interface; WBYService implements them, answering
 * getUserInfo from its own field and passing the other scale calls on to its listener when one is
 * set.
 */
package com.privilor.libbodyfat.wby;

import com.privilor.cic.entity.SportData;
import com.privilor.libbodyfat.bleprofile.BleManagerCallbacks;
import com.privilor.libbodyfat.entity.WBYBleManager;
import com.privilor.libbodyfat.entity.BodyFatData;
import com.privilor.libbodyfat.entity.UserInfos;

public interface WBYManagerCallbacks extends BleManagerCallbacks {
    /**
     * 体脂数据返回
     * @param type 类型
     * @param code 代码
     * @param bodyFatData 体脂数据
     */
    void setBodyFatData(byte type, int code, BodyFatData bodyFatData);

    /**
     * @return 返回用户数据
     */
    UserInfos getUserInfo();

    /**
     * WBYService passes each of these values on unchanged to the matching listener method and
     * drops it when no listener is set.
     */
    void setADC(double adc);
    void setResult(String result);
    void setAicareWei(WBYBleManager aicareWei);

    void onCINCOMevent(SportData mScmSportData);//运动数据回调
}
