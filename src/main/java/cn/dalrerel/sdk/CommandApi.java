/*
 * Builds the byte arrays sent to the band and decodes the bytes it returns, all through stateless
 * static methods. Most commands are fixed hex strings that HexCodec.hexToBytes turns into bytes.
 * Others append formatted fields: booleans as 00/01 bytes, integers as fixed-width hex, or
 * five-byte timestamps from TimeHexEncoder. The parsers check the length and marker bytes first,
 * and return -1, 0 or null on input they reject.
 */
package cn.dalrerel.sdk;

import cn.dalrerel.sdk.model.BatteryChargeBroadcastModel;
import cn.dalrerel.sdk.parser.FirmwareVersionParser;
import cn.dalrerel.sdk.codec.HexCodec;
import cn.dalrerel.sdk.codec.TimeHexEncoder;
import com.dalrerel.ble.x.BongFHexUtil;
import com.dalrerel.sdk.util.BongCoder;

import java.util.Locale;

public final class CommandApi {
  /**
   * The private constructor stops instantiation, so every use goes through the static methods.
   */
  private CommandApi() {
  }

  /**
   * 时间同步指令.
   */
  public static byte[] syncTimeCommand() {
    return BongCoder.buildTimeSyncCommand();
  }

  /**
   * 解析出固件版本.
   */
  public static String parseFirmwareVersionCmdRsp(byte[] response) {
    return FirmwareVersionParser.parse(response);
  }

  /**
   * 开启心率测量指令.
   */
  public static byte[] startHeartRateMeasureCommand() {
    return HexCodec.hexToBytes("2600000050");
  }

  /**
   * 停止心率测量指令.
   */
  public static byte[] stopHeartRateMeasureCommand() {
    return HexCodec.hexToBytes("2600000053");
  }

  /**
   * 读取心率值指令.
   */
  public static byte[] readHeartRateValueCommand() {
    return HexCodec.hexToBytes("2600000052");
  }

  /**
   * 解析读取心率的指令返回结果.
   *
   * @return 大于0：心率，其他：无效
   */
  public static int parseHeartRateValueCmdRsp(byte[] response) {
    // Only a 4-byte reply whose third byte is 0x01 is accepted; any other input gives -1, so
    // callers treat a non-positive result as no reading.
    if (response == null || response.length != 4 || response[2] != 0x01) {
      return -1;
    }
    // Masking with 0xFF reads the byte as unsigned, so 0xB4 gives 180 rather than -76.
    return 0xFF & response[3];
  }

  /**
   * 久坐提醒的指令
   *
   * @param isEnable 是否开启久坐提醒
   */
  public static byte[] sedentaryRemindCommand(boolean isEnable) {
    return HexCodec.hexToBytes(BongCoder.buildSecondOptionCommand(isEnable));
  }

  /**
   * 解析读取电量的指令返回结果，出错时返回0.
   */
  public static int parseBatteryCmdRsp(byte[] battery) {
    try {
      // The level is the unsigned eleventh byte; a null array or one shorter than 11 bytes throws,
      // and the catch below turns that into 0.
      return 0xFF & battery[10];
    } catch (Exception e) {
      e.printStackTrace();
    }
    return 0;
  }

  /**
   * 自动测量心率的指令.
   */
  public static byte[] autoHeartMeasureCommand(boolean autoMeasure) {
    String commandHex = BongCoder.buildFirstOptionCommand(autoMeasure);
    return HexCodec.hexToBytes(commandHex);
  }

  /**
   * 解析充电广播数据.
   *
   * @param data 广播数据
   * @return 不是合法的充电广播数据返回null
   */
  public static BatteryChargeBroadcastModel parseBatteryChargeBroadcast(byte[] data) {
    // Only a 4-byte payload starting 02 02 is accepted. The fourth byte is passed unchanged as the
    // first constructor argument, and whether the third byte equals 0x01 is passed as the second.
    if (data == null || data.length != 4 || data[0] != 0x02 || data[1] != 0x02) {
      return null;
    }
    return new BatteryChargeBroadcastModel(data[3], data[2] == 0x01);
  }

  /***
   * 同步某一段时间的sport数据
   */
  public static byte[] syncSportDataByTimeRead(long begin, long end) {
    // Each bound adds five bytes, so the command is 5 + 5 + 5 = 15 bytes long; it differs from
    // syncHeartDataByTimeRead only in its fifth byte, 13 versus 14.
    String hexBegin = TimeHexEncoder.toHexTimestamp(begin);
    String hexEnd = TimeHexEncoder.toHexTimestamp(end);
    return HexCodec.hexToBytes("2000000013" + hexBegin + hexEnd);
  }

  /**
   * 同步某一段时间的心率数据
   */
  public static byte[] syncHeartDataByTimeRead(long begin, long end) {
    String hexBegin = TimeHexEncoder.toHexTimestamp(begin);
    String hexEnd = TimeHexEncoder.toHexTimestamp(end);
    return HexCodec.hexToBytes("2000000014" + hexBegin + hexEnd);
  }

  /**
   * 重启bong.
   */
  public static byte[] encodeRestartBong() {
    return HexCodec.hexToBytes("01");
  }

  /**
   * 设置屏幕显示样式.
   */
  public static byte[] encodeScreenStyle(boolean screenOnVertical, boolean screenOnHorizon,
                                         boolean allDayAllHour) {
    // Each flag becomes one byte, 00 or 01; for example, (true, false, true) appends "010001".
    return HexCodec.hexToBytes(String.format(Locale.ENGLISH, "2900000013%02X%02X%02X",
        screenOnVertical ? 1 : 0, screenOnHorizon ? 1 : 0, allDayAllHour ? 1 : 0));
  }

  /**
   * 开启单次心率测量.
   */
  public static byte[] encodeStartOnceHeartTest() {
    // Produces the same bytes as startHeartRateMeasureCommand; the two methods below likewise
    // match stopHeartRateMeasureCommand and readHeartRateValueCommand.
    return HexCodec.hexToBytes("2600000050");
  }

  /**
   * 取消开启单次心率测量，开启保持运动.
   */
  public static byte[] encodeStopHeartOrKeepFit() {
    return HexCodec.hexToBytes("2600000053");
  }

  /**
   * 读取单次心率.
   */
  public static byte[] encodeReadOnceHeartRate() {
    return HexCodec.hexToBytes("2600000052");
  }

  /**
   * 点亮bong.
   */
  public static byte[] encodeLightBong() {
    return HexCodec.hexToBytes("2900000017");
  }

  /**
   * 切换bong状态为已经绑定.
   */
  public static byte[] encodeBindSuccess() {
    return HexCodec.hexToBytes("2900000018");
  }

  /**
   * 向手环发送汇总数据.
   */
  public static byte[] encodePostSummery(int todayBuMin, int totalSleepMinutes, int targetMinute,
                                         int totalSleepTime) {
    // %08X writes each of the first three ints as four bytes and %04X writes the last as two; a
    // negative int prints as its eight-digit two's complement, and these widths are minimums only.
    return HexCodec.hexToBytes(String.format(Locale.ENGLISH, "2900000019%08X%08X%08X%04X",
        todayBuMin, totalSleepMinutes, targetMinute, totalSleepTime));
  }

  /**
   * vibrate.
   */
  public static byte[] encodeVibrate(int timeout) {
    // The timeout is clamped into a single byte: a negative value becomes 1 and anything above
    // 0x14 becomes 0x14, so 30 appends "14" and 7 appends "07".
    if (timeout < 0) {
      timeout = 0x01;
    }
    if (timeout > 0x14) {
      timeout = 0x14;
    }
    String command = "2600000020";
    // Pads to two hex digits because toHexString gives one digit for values up to 15, and
    // hexToBytes reads characters in pairs.
    if (timeout <= 0x0F) {
      command += "0";
    }

    command = command + Integer.toHexString(timeout);
    return HexCodec.hexToBytes(command);
  }

  /**
   * fetch battery.
   */
  public static byte[] encodeFetchBattery() {
    return HexCodec.hexToBytes("2600000010");
  }

  /**
   * 查看固件版本指令.
   */
  public static byte[] readFirmwareVersionCommand() {
    // Uses BongFHexUtil instead of HexCodec to do the hex conversion.
    return BongFHexUtil.hexToBytes("2500000004");
  }

  /**
   * 读取电量的指令.
   */
  public static byte[] readBatteryCommand() {
    // Yields the same command text as encodeFetchBattery.
    return BongFHexUtil.hexToBytes("2600000010");
  }
}
