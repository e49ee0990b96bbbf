/*
 * Builds the byte frames of one band notification: title and content are UTF-8 encoded, each
 * trimmed to at most 64 bytes, and placed after a six-byte header. The whole message is then split
 * into consecutive 20-byte frames, the last one shorter when the length is not a multiple of 20.
 */
package cn.dalrerel.sdk;

import java.nio.charset.Charset;
import java.util.Arrays;

/**
 * Encodes a notification for the band: header 2B appId(2) type(1) operation(1) titleLen(1), then
 * the UTF-8 title and content, cut into 20-byte frames.
 */
public final class AppMsgCoder {
    private static final int FRAME = 20;
    private static final int MAX_TEXT = 64;

    private AppMsgCoder() {
    }

    /**
     * @param operation 0 adds, 1 removes, 2 alerts
     */
    public static byte[][] encodeNotification(int appId, int type, int operation, String title, String content) {
        Charset utf8 = Charset.forName("UTF-8");
        byte[] t = cut(title == null ? new byte[0] : title.getBytes(utf8));
        byte[] c = cut(content == null ? new byte[0] : content.getBytes(utf8));
        byte[] all = new byte[6 + t.length + c.length];
        all[0] = 0x2B;
        all[1] = (byte) (appId >> 8);
        all[2] = (byte) appId;
        all[3] = (byte) type;
        all[4] = (byte) operation;
        all[5] = (byte) t.length;
        System.arraycopy(t, 0, all, 6, t.length);
        System.arraycopy(c, 0, all, 6 + t.length, c.length);
        // Ceiling division: a 100-byte message gives (100 + 19) / 20 = 5 frames; a 120-byte
        // message gives exactly 6.
        int n = (all.length + FRAME - 1) / FRAME;
        byte[][] frames = new byte[n][];
        for (int i = 0; i < n; i++) {
            frames[i] = Arrays.copyOfRange(all, i * FRAME, Math.min(all.length, (i + 1) * FRAME));
        }
        return frames;
    }

    private static byte[] cut(byte[] text) {
        int end = MAX_TEXT;
        // Backs off over UTF-8 continuation bytes (10xxxxxx), so the cut lands just before the
        // lead byte of a character.
        while (end > 0 && end < text.length && (text[end] & 0xC0) == 0x80) {
            end--;
        }
        return text.length > MAX_TEXT ? Arrays.copyOf(text, end) : text;
    }
}
