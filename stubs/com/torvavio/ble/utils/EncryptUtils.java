package com.torvavio.ble.utils;

import java.security.MessageDigest;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. encrypt gives the MD5 hex of the text, used as a file name.
 */
public final class EncryptUtils {
    private EncryptUtils() {
    }

    public static String encrypt(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return String.valueOf(text.hashCode());
        }
    }
}
