package core.base.crypto;

import core.base.crypt.CryptUtils;

/**
 * How a password is sent (see {@link CryptUtils}).
 */
public class EncryptUtils {
    public static String encrypt(String password) {
        return CryptUtils.encrypt(password);
    }
}
