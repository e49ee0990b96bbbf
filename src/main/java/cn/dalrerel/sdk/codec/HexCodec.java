/*
 * Converts hex text into raw bytes, two characters per byte, for the command builders.
 */
package cn.dalrerel.sdk.codec;

public class HexCodec {
  @SuppressWarnings("unused")
  private final static String TAG = "c";

  /**
   * 将str转化为Byte[]
   *
   * <p>
   *          格式：“D00102”转化成{0xD0,0x01,0x02}<br>
   *          由于解析是从大位到小位，所以此处从前到后排列
   */
  public static byte[] hexToBytes(String str) {
    // Null or empty input yields null, not an empty array.
    if (str == null || str.equals("")) {
      return null;
    }
    str = str.toUpperCase();
    // An odd trailing character is ignored, so "ABC" gives the single byte 0xAB.
    int len = str.length() / 2;
    char[] hexChars = str.toCharArray();
    byte[] bytes = new byte[len];
    for (int i = 0; i < len; i++) {
      int pos = i * 2;
      // The high nibble is shifted left 4 and ORed with the low one: "D0" gives 13<<4 | 0 = 0xD0.
      bytes[i] = (byte) (("0123456789ABCDEF".indexOf(hexChars[pos])) << 4 | ("0123456789ABCDEF".indexOf(hexChars[pos + 1])));
    }
    return bytes;
  }

}
