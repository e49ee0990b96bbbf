/*
 * Holds one decoded device frame: the raw bytes plus the run status, mode, key code, strength,
 * time, warning flag and rotation count taken from them. There is a single shared instance. The
 * parameterised getInstance overwrites every field on it and returns that same object, so any
 * caller that kept an earlier reference sees the newest frame's values.
 */
package com.privilor.cic.entity;

import com.privilor.hxs.bean.StaticClass;

import java.io.Serializable;
import java.util.Arrays;

/**
 * desc：疏检对象的封装
 */

public class SportData implements StaticClass,Serializable {
    /**
     * Stored by reference, not copied, so later writes to the caller's array show through here.
     */
    public byte[] data;
    public int runStatus;  /// 解码后运行状态：0为人工手动和数字不变化（停止），1为数字持续滚动（运行）。
    public int mode;  /// 解码后运行模式：0为男性人体穴位模式，1为女性人体穴位模式，2为男性小腿穴位模式，3为女性小腿穴位模式，4为双脚穴位模式，5为发蘖（明眼）模式，6为更换电池模式，7为蓝牙灵敏度测试模式。
    public int keyCode;  /// 解码后按键信息：0为无按键，1为确认键，2为快加键，3为快减键，4为定时键，5为转换按键，6为震慑键。
    public int strong;  /// 强度值：分19挡，数值从0—18，1一般用于老弱病患体质对电流阈窄的人群。0为待机状态、校正EMS状态的下限则为1，但最小的刺激也是非常轻微，显得无关穴位的运行。2为穴位经络强度值,并同时作为震慑输出电流阀值。
    public int time;  /// 运行时间，单位是秒,从20分开始往下减1秒的数据
    public boolean warnC;  /// 锂电池充电小于4.5V时，并且时间值随后增加1S时无穴位经络输出（ 待机状态穴位输出无电流输出、时间范围是从20分到18分由于电压稳定充电器充满它只需４的电量就从18分到0分惩式很轻又很微弱、这期间从报警 C 标志消失又转入正常运行状态） 时间范围是3分到0分是过放保护从 1分到0分，仅仅是很微弱的刺激，中途不可能恢复正常报警C标志一直存在）
    public int rotTimes;  //旋转次数


    private static final SportData instance = new SportData();
    public static SportData getInstance(){
        return instance;
    }

    /**
     * The argument order must match the parser's call; keyCode receives the parser's decoded
     * command nibble.
     */
    public static SportData getInstance(byte[] data, int runStatus, int mode, int keyCode, int strong, int time, boolean warnC, int rotTimes) {
        instance.data = data;
        instance.runStatus = runStatus;
        instance.mode = mode;
        instance.keyCode = keyCode;
        instance.strong = strong;
        instance.time = time;
        instance.warnC = warnC;
        instance.rotTimes = rotTimes;
        return instance;
    }

    @Override
    public String toString() {
        return "SportData{" +
                "data=" + Arrays.toString(data) +
                ", runStatus=" + runStatus +
                ", mode=" + mode +
                ", keyCode=" + keyCode +
                ", strong=" + strong +
                ", time=" + time +
                ", warnC=" + warnC +
                ", rotTimes=" + rotTimes +
                '}';
    }
}
