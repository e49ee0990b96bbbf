/*
 * Defines DecodeDataType, which sorts decoded data into bong replies, raw sensor data, raw
 * transfer commands or an unknown type.
 */
package com.privilor.bong.readBong.command;

public class  BongCoder {
    private static final String TAG = "BongCoder";

    public enum DecodeDataType{
        /**
         * 定义用户设置命令的回复、步数、事件数据、绑定解绑命令类型
         */
        DATA_BONG,
        /**
         * 定义原始传感数据类型
         */
        DATA_SENSOR,
        /**
         * 定义数据传输原始命令类型
         */
        DATA_RAW_BONG,
        /**
         * 定义未知类型
         */
        DATA_UNKNOWN
    }

}
