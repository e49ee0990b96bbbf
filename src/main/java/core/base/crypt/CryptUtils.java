package core.base.crypt;

import com.privilor.hxs.util.StringUtils2;

/**
 * How a password is sent: its MD5 digest in hex (the program's {@link StringUtils2#md5}).
 */
public class CryptUtils {
    public static String encrypt(String password) {
        return StringUtils2.md5(password);
    }
}
