package cn.dalrerel.sdk.parser;

import com.dalrerel.ble.x.BongFHexUtil;
import com.dalrerel.sdk.util.BcdTimeCodec;

/**
 * The firmware version in the band's version reply, "0.0" when the reply is too short.
 */
public final class FirmwareVersionParser {
    private FirmwareVersionParser() {
    }

    public static String parse(byte[] response) {
        return BcdTimeCodec.parseVersion(BongFHexUtil.bytesToHex(response));
    }
}
