/*
 * Builds treadmill command payloads, decodes the treadmill's status and running-data
 * notifications, and thins long speed series before they are stored as text. It is a lazily
 * created singleton. getSyncSportDataCommand and getStatusCommand put one payload in commandList
 * and return it framed by buildFrame; the other builders return bare payloads. sendCommand maps a
 * mode word to one of these and broadcasts it under "treadmill_send_data". Parsed running values
 * go to an IProcessDataCallback.
 */
package com.privilor.runmachine.util;

import android.content.Context;

import com.privilor.hxs.base.BuryDataBroadcaster;
import com.privilor.hxs.bean.UserInfoEntity;
import com.privilor.hxs.manger.UserSession;
import com.privilor.hxs.util.FloatParser;
import com.privilor.hxs.util.IntParser;
import com.privilor.hxs.util.Logger;
import com.privilor.hxs.util.StringUtils2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class RunCommandUtil {

    private static RunCommandUtil instance;
    /**
     * Holds the single payload that buildFrame wraps; each caller clears it first.
     */
    private List<byte[]> commandList;

    /**
     * Last parsed running values, static so they are shared across all callers.
     */
    private static int runningTime,distance,speed,incline,calories;

    /**
     * Last fault code from a status reply; starts at 1 until a fault frame sets it.
     */
    public int errorCode = 1 ;

    private RunCommandUtil() {
        this.commandList = new ArrayList<>();
    }

    /**
     * Creates the single instance on first use, with a second check inside the lock so two threads
     * cannot both create one.
     */
    public static RunCommandUtil getInstance() {
        if (instance == null) {
            synchronized (RunCommandUtil.class) {
                if (instance == null) {
                    instance = new RunCommandUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps commandList's first entry as 0x02, payload, XOR checksum, 0x03. For example {0x51}
     * gives 02 51 51 03.
     */
    private byte[] buildFrame() {
        byte[] origin0 = null, command = null;
        int checksum = 0, pos = 0;
        if (commandList.size() > 0) {
            origin0 = commandList.get(0);
            command = new byte[origin0.length + 3];
            command[0] = 0x02;
        }
        for (byte b : origin0) {
            command[++pos] = b;
            checksum ^= b;
        }
        command[++pos] = (byte) checksum;
        command[++pos] = 0x03;
        return command;
    }

    /**
     * 时间同步
     *
     * @return 返回要发送到跑步机的命令
     */
    public byte[] getTimeSyncCommand() {
        // Bytes after 0x50 0x00 are the year minus 2000, then month plus one (Calendar months
        // start at 0), day, 24-hour hour, minute and second, each cast to one byte.
        Calendar calendar = Calendar.getInstance();
        byte[] mode = new byte[]{0x50, 00, (byte)(calendar.get(Calendar.YEAR)-2000),
                (byte)(calendar.get(Calendar.MONTH)+1), (byte)calendar.get(Calendar.DAY_OF_MONTH),
                (byte)calendar.get(Calendar.HOUR_OF_DAY), (byte)calendar.get(Calendar.MINUTE),
                (byte)calendar.get(Calendar.SECOND),};
        return mode;
    }

    public byte[] getSpeedInfoCommand(){
        return new byte[]{0x50, 02};
    }

    /**
     * 开始跑
     */
    public byte[] getStartCommand() {
        return new byte[]{0x53, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
    }

    /**
     * 停止跑
     */
    public byte[] getStopCommand(){
        return new byte[]{0x53, 0x03};
    }

    /**
     * 同步数据
     */
    public byte[] getSyncSportDataCommand() {
        commandList.clear();
        commandList.add(new byte[]{0x52, 0x00});
        return buildFrame();
    }

    /**
     * 同步使用者信息
     * @return byte[]
     *      AA BB CC DD:是4位UserID, 1位Weight,1位height
     */
    public byte[] getUserInfoCommand() {
        // Defaults of "101", "66" and "170" are used when no user is signed in; blank weight or
        // height also fall back to these.
        UserInfoEntity userInfoEntity = UserSession.getInstance().getUserInfo();
        String userId = "101";
        String weight = "66";
        String height = "170";
        if (userInfoEntity != null) {
            userId = userInfoEntity.getUser_id();
            // Only the last four characters of the user id are kept (a shorter id whole). The value
            // is then written little-endian into bytes 2 to 5.
            userId = userId.substring(Math.max(0, userId.length() - 4), userId.length());
            weight = StringUtils2.isBlank(userInfoEntity.getNow_weight()) ? "66" : userInfoEntity.getNow_weight();
            height = StringUtils2.isBlank(userInfoEntity.getBody_high()) ? "170" : userInfoEntity.getBody_high();
        }
        byte[] mode = new byte[8];
        mode[0] = 0x53;
        mode[1] = 0x0;
        // The id goes in little-endian: "1234" is 0x04D2, so bytes 2 to 5 are D2 04 00 00.
        int id = IntParser.toInt(userId);
        mode[2] = (byte)(id & 0x000000FF);
        mode[3] = (byte)((id & 0x0000FF00) >> 8);
        mode[4] = (byte)((id & 0x00FF0000) >> 16);
        mode[5] = (byte)((id & 0xFF000000) >> 24);
        // Weight and height each take one byte through encodeByte.
        mode[6] = encodeByte(IntParser.toInt(weight));
        mode[7] = encodeByte(IntParser.toInt(height));
        return mode;
    }

    public byte[] getStatusCommand() {
        commandList.clear();
        byte[] status = {(byte) 0x51};
        commandList.add(status);
        return buildFrame();
    }

    /**
     * Reads a status reply: byte 1 must be 0x51. Byte 2 values 1 to 4 give 3; 5 gives 5 and stores
     * byte 4 unsigned in errorCode; 6 gives 6; 7 gives 7; anything else gives 0. Literals such as
     * 07 are octal but equal their decimal value for 0 to 7.
     */
    public int parseStatus(byte[] data) {
        if (data[1] == 0x51 ) {
            if(data[2] == 02  ||data[2] == 01 || data[2] == 03 || data[2] == 04){
                Logger.logError("设备运行中");
                return 3;
            }else  if (data[2] == 05 ) {
                errorCode = 0xff & data[4];
                Logger.logError("设备故障" + errorCode);
                // 错误代码 errorCode
                return 5;
            }else if (data[2] == 06) {
                Logger.logError("安全锁断开");
                return 6;

            }else if(data[2] == 07){
                return 7;
            }
        }
        return 0;
    }



    /**
     * "mode" maps to the time-sync command; an unknown word leaves command null and nothing is
     * broadcast.
     */
    public void sendCommand(Context context,String mode) {
        byte[] command = null;
        if ("start".equals(mode)) {
            command = RunCommandUtil.getInstance().getStartCommand();
        }else if ("syncSportData".equals(mode)) {
            command = RunCommandUtil.getInstance().getSyncSportDataCommand();
        } else if ("status".equals(mode)) {
            command = RunCommandUtil.getInstance().getStatusCommand();
        } else if ("mode".equals(mode)) {
            command = RunCommandUtil.getInstance().getTimeSyncCommand();
        }else if ("speedInfo".equals(mode)) {
            command = RunCommandUtil.getInstance().getSpeedInfoCommand();
        }else if ("stop".equals(mode)){
            command = RunCommandUtil.getInstance().getStopCommand();
        }

        if (command == null) {
            return;
        }

        BuryDataBroadcaster.getInstance().sendBroadcastData(context,"treadmill_send_data",command);
    }


    /**
     * 解析运动数据，并通过 callback 回传
     * 运动时间、距离、实时速度、卡路里、坡度
     *
     * @param data
     */

    public void parseRunningData(byte[] data,IProcessDataCallback callback) {

        // Fields are 16-bit little-endian, so bytes 5=0x2C and 6=0x01 give 300. Speed is sent in
        // tenths. Incline is also sent in tenths.
        runningTime = ((data[6] & 0xff) << 8) + (data[5] & 0xff);//运动时间
        distance = ((data[8] & 0xff) << 8) + (data[7] & 0xff);// 距离
        speed = ((data[10] & 0xff) << 8) + (data[9] & 0xff);// 速度
        calories = ((data[12] & 0xff) << 8) + (data[11] & 0xff);// 卡路里
        // Incline is the single unsigned byte 3, not a 16-bit field.
        incline = 0xff & data[3]; // 坡度

        if (callback != null){
            // Speed and incline reach the callback scaled down, so a raw 85 arrives as 8.5.
            callback.updateRunningData(runningTime,distance, speed / 10.0f,calories, incline / 10.0f);
        }
    }

    /**
     * 不足 120 个时原样拼接，否则等间隔抽取 itemCount 个
     */
    public String sampleFloatList(List<Float> datas,int itemCount){
        if (datas.size() < 120){
            return RunFormatUtil.joinFloats(datas);
        }

        List<Float> newList = new ArrayList<>();
        float  divisor = datas.size() * 1.0f/itemCount;
        // Subtracting the truncated step minus one moves each pick to the start of its step, so
        // position 1 is reached on index 1.
        int offset =  Double.valueOf(divisor).intValue() - 1;

        Logger.logError("商=" + divisor + "---offset=" +offset);

        int dataSetLength = datas.size();

        for (int index = 1 ; index < itemCount + 1; index ++){
            int position = Double.valueOf(index * divisor - offset).intValue();
            if (position > dataSetLength){
                break;
            }
            newList.add(datas.get(position - 1));


        }

        Logger.logError("newList size=" + newList.size());

        return RunFormatUtil.joinFloats(newList);
    }

    /**
     * Applies the sampleFloatList spacing to comma-separated text. Null gives "", and fewer than
     * 120 entries return the input unchanged rather than re-joined. Picked entries go through
     * FloatParser before joining.
     */
    public String sampleCsv(String speedCsv, int itemCount) {
        if (speedCsv == null){
            return "";
        }

        String[] speedStrArr = speedCsv.split(",");

        if (speedStrArr.length < 120){
            return speedCsv;
        }

        List<Float> newList = new ArrayList<>();


        float  divisor = speedStrArr.length * 1.0f/itemCount;
        int offset =  Double.valueOf(divisor).intValue() - 1;

        Logger.logError("商=" + divisor + "---offset=" +offset);
        int speedArrLength = speedStrArr.length;

        for (int index = 1 ; index < itemCount + 1; index ++){
            int position = Double.valueOf(index * divisor - offset).intValue();
            if (position > speedArrLength){
                break;
            }
            newList.add(FloatParser.toFloat(speedStrArr[position - 1]));

        }

        Logger.logError("newList size=" + newList.size());

        return RunFormatUtil.joinFloats(newList);
    }



    /**
     * Values over 127 have 127 subtracted, so a height of 170 is sent as 43; values up to 127,
     * negatives included, pass through as they are.
     */
    private byte encodeByte(int value) {
        return value > 127 ? (byte) (value - 127) : (byte) value;
    }

    /**
     * Receives one decoded running-data frame; speed and gradient arrive already divided by ten.
     */
    public interface IProcessDataCallback{
        void updateRunningData( int runningTime,int distance, float currentSpeed, int calories,float gradient);
    }

}
