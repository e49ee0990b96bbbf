/*
 * Parses 8-byte frames that start with 'p' and end with 127 into a SportData and passes it to the
 * callbacks, after the base WBYManager has seen the bytes. While decoding, it also records a start
 * time and a set time on the UserSession.
 */
package com.privilor.cic.wby;

import com.privilor.cic.entity.SportData;
import com.privilor.hxs.manger.UserSession;
import com.privilor.libbodyfat.protocol.ByteUtils;
import com.privilor.libbodyfat.wby.WBYManager;

/**
 * desc：体脂称数据解析
 */

public class WBYPacketParser extends WBYManager {
    @Override
    public void onDataReceived(byte[] data) {
        super.onDataReceived(data);
        if (isValidFrame(data)){
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < data.length; i++) {
                sb.append(ByteUtils.byteToHex(data[i])+",");
            }
            if (callbacks != null) {
                // Example with data[1] = 0xA3: runStatus is the top bit, 1; mode is bits 4–6, 0xA
                // & 7 = 2; command is the low nibble, 3. The nibble is shifted up and then
                // arithmetically back down, so low nibbles 8–15 come out as -8 to -1.
                int runStatus = (data[1] & 0xFF) >> 7;
                int mode = ((data[1] & 0xFF) >> 4)&0x07;
                int command = ((data[1] & 0xFF) << 28) >> 28;
                byte strong = data[2];
                // warnC compares the whole byte to 10, while time uses only the high nibble of
                // that byte. For data[4] = 0x12 and data[3] = 0x2C, time is 1 << 8 | 44 = 300.
                boolean warnC = data[4] == 10;
                int time = ((data[4] & 0xFF) >> 4) << 8 | (data[3] & 0xFF);
                // Little-endian: byte 5 is the low byte and byte 6 the high byte.
                int rotTimes = (data[6] & 0xFF) << 8 | (data[5] & 0XFF);
                if (rotTimes == 0 || rotTimes == 1){
                    UserSession.getInstance().setCicStartTime(System.currentTimeMillis());
                }
                // Commands 2, 3 and 4 set 15, 10 and 5; any other value leaves the stored set time
                // unchanged.
                if (command == 4){
                    UserSession.getInstance().setCicSetTime(5);
                }else if(command == 3){
                    UserSession.getInstance().setCicSetTime(10);
                }else if(command == 2){
                    UserSession.getInstance().setCicSetTime(15);
                }

                SportData sportData = SportData.getInstance(data,runStatus,mode,command,strong,time,warnC,rotTimes);

                callbacks.onCINCOMevent(sportData);
            }
        }
    }

    private boolean isValidFrame(byte[] data) {
        // Null or wrong-length input returns false before any index is read.
        return data != null
                && data.length == 8
                && data[0] == 'p'
                && data[7] == 127;    /// 帧的最后一个字节
    }
}
