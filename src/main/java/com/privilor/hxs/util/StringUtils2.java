/*
 * Static string helpers: blank checks, a length count that weighs characters above Latin-1 double,
 * Base64 and MD5 encoding, compact count formatting, and pattern checks for phone numbers and
 * digit strings.
 */
package com.privilor.hxs.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

public class StringUtils2 {

        public static boolean isBlank(String s) {
            return s == null || s.trim().length() == 0;
        }

        public static boolean isNotBlank(String s) {
            return s != null && s.trim().length() > 0;
        }

        /**
         * 获取字符串的长度，如果有中文，则每个中文字符计为2位
         * @param value 指定的字符串
         * @return 字符串的长度
         */
    public static int getByteLength(String value) {
        if (value == null) {
            return 0;
        } else {
            int valueLength = 0;
            for (int i = 0; i < value.length(); i++) {
                // 获取一个字符
                String temp = value.substring(i, i + 1);
                // Any char code of 256 or above counts as 2, whether or not it is Chinese; e.g.
                // "a中" gives 3.
                if (temp.charAt(0) >= 256) {
                    // 如果是中文，则将字符串长度加2
                    valueLength += 2;
                } else
                {
                    valueLength++;
                }
            }
            return valueLength;
        }
    }

    public static String base64Encode(String str) {
        // Bytes come from the platform default charset, and Base64.DEFAULT output ends with a line
        // terminator.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    public static String md5(String str) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuffer hexString = new StringBuffer();
            for (byte b : digest) {
                // Each byte is masked to 0–255 and zero-padded to two hex digits, so the result is
                // 32 lowercase hex characters, or an empty string if MD5 or UTF-8 is unavailable.
                if (Integer.toHexString(b & 255).length() == 1) {
                    hexString.append("0").append(Integer.toHexString(b & 255));
                } else {
                    hexString.append(Integer.toHexString(b & 255));
                }
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e2) {
            return "";
        }
    }

    public static int countOf(String str) {
        return IntParser.toInt(str);
    }

    public static String formatCount(String val) {
        int num = countOf(val);
        // Values up to 9999 are printed as they are; larger values are floored to whole
        // ten-thousands with the 万+ suffix, e.g. 25300 gives "2万+".
        if (num <= 9999) {
            return String.valueOf(num);
        }
        return (num / 10000) + "万+";
    }

    public static boolean isPhoneNumber(String phone) {
        // Requires exactly 11 digits with a leading 1 across the whole string; a null argument
        // throws from Pattern.matcher.
        return Pattern.compile("^1\\d{10}$").matcher(phone).matches();
    }

    @Deprecated
    public static boolean isInteger(String number) {
        try {
            Integer.parseInt(number);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static boolean isDigitsOnly(String number) {
        // The star allows zero digits, so an empty string returns true.
        if (Pattern.compile("[0-9]*").matcher(number).matches()) {
            return true;
        }
        return false;
    }
}
