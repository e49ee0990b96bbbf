/*
 * Turns a millisecond time into ten hex characters, one byte each for the two-digit year, month,
 * day, hour and minute, read in the default time zone.
 */
package cn.dalrerel.sdk.codec;

import java.util.Calendar;

public final class TimeHexEncoder {

  /**
   * 将时间转化为十六进制字符串，
   * 年（两位年份）、月、日、时、分依次各占一个字节.
   */
  public static String toHexTimestamp(long timestamp) {

    Calendar c = Calendar.getInstance();
    c.setTimeInMillis(timestamp);

    int year = c.get(Calendar.YEAR) % 100;
    // Calendar months start at 0, hence the +1.
    int month = c.get(Calendar.MONTH) + 1;
    int day = c.get(Calendar.DAY_OF_MONTH);
    int hour = c.get(Calendar.HOUR_OF_DAY);
    int minutes = c.get(Calendar.MINUTE);

    // Each field is padded to two digits. toHexString outputs lowercase, which HexCodec accepts by
    // upper-casing; for example, month 12 gives "0c" and minute 45 gives "2d".
    return (year > 0xf ? "" : "0") + Integer.toHexString(year) //
        + (month > 0xf ? "" : "0") + Integer.toHexString(month) //
        + (day > 0xf ? "" : "0") + Integer.toHexString(day) //
        + (hour > 0xf ? "" : "0") + Integer.toHexString(hour) //
        + (minutes > 0xf ? "" : "0") + Integer.toHexString(minutes);
  }

}
