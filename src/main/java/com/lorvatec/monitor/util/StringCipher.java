/*
 * Turns a string into uppercase hex by UTF-8 encoding, deflating and AES-encrypting it with
 * DEFAULT_KEY passed through padKey. decrypt reverses those steps in the opposite order.
 */
package com.lorvatec.monitor.util;

import java.io.UnsupportedEncodingException;

/**
 * 类描述：字符串压缩加密工具（String - 十六进制）
 * </p>
 *
 */
public class StringCipher {

    /**
     * Both directions derive their key from this one constant, so text encrypted here decrypts
     * only with the same value.
     */
    public static final String DEFAULT_KEY = "KEY_PLACEHOLDER";

    public static String encrypt(String s) {
        byte[] ba = null;
        try {
            ba = CompressUtils.deflate(s.getBytes("utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        byte[] bca = AesCodec.aesEncrypt(ba, AesCodec.padKey(DEFAULT_KEY).getBytes());
        return (AesCodec.toHex(bca));
    }

    public static String decrypt(String s) {
        byte[] b_out = AesCodec.fromHex(s);
        byte[] ba_out = AesCodec.aesDecrypt(b_out, AesCodec.padKey(DEFAULT_KEY).getBytes());
        byte[] ba_outformat = CompressUtils.inflate(ba_out);
        // If AES decryption fails, inflate turns the null into an empty array, so the result is an
        // empty string rather than an exception.
        return new String(ba_outformat);
    }
}
