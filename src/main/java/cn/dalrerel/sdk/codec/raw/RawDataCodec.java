package cn.dalrerel.sdk.codec.raw;

import cn.dalrerel.sdk.db.DBBongBlock;
import cn.dalrerel.sdk.db.DBRawData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Decodes the band's sync replies. Every record starts with its minute as YY MM DD hh mm (local
 * time, year from 2000):
 * <ul>
 * <li>raw record, 11 bytes: minute, state (0 quiet, 1 alert, 2 move, 3 walk, 4 run, 5 swim),
 * flags (bit 0 worn, bit 1 charging), steps (2 bytes, big endian), amplitude (2 bytes, big endian);</li>
 * <li>heart record, 6 bytes: minute, beats per minute;</li>
 * <li>block record, 11 bytes: start minute, end minute, type.</li>
 * </ul>
 */
public final class RawDataCodec {
    public static final int RAW_LEN = 11;
    public static final int HEART_LEN = 6;
    public static final int BLOCK_LEN = 11;

    private RawDataCodec() {
    }

    /**
     * Seconds of the minute at offset in the record.
     */
    public static long decodeMinute(byte[] b, int offset) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2000 + (b[offset] & 0xff), (b[offset + 1] & 0xff) - 1, b[offset + 2] & 0xff,
                b[offset + 3] & 0xff, b[offset + 4] & 0xff, 0);
        return c.getTimeInMillis() / 1000;
    }

    /**
     * One row per minute of raw data, with the heart rate of the same minute (0 when none).
     */
    public static List<DBRawData> combine(List<byte[]> raw, List<byte[]> heart) {
        Map<Long, Integer> hearts = new TreeMap<>();
        for (byte[] h : heart) {
            if (h != null && h.length >= HEART_LEN) {
                hearts.put(decodeMinute(h, 0), h[5] & 0xff);
            }
        }
        List<DBRawData> out = new ArrayList<>();
        for (byte[] r : raw) {
            if (r == null || r.length < RAW_LEN) {
                continue;
            }
            long t = decodeMinute(r, 0);
            int state = r[5] & 0xff;
            int flags = r[6] & 0xff;
            DBRawData d = new DBRawData();
            d.setTimestamp(t);
            d.setQuiet(state == 0 ? 1 : 0);
            d.setAlert(state == 1 ? 1 : 0);
            d.setMove(state == 2 ? 1 : 0);
            d.setWalk(state == 3 ? 1 : 0);
            d.setRun(state == 4 ? 1 : 0);
            d.setSwim(state == 5 ? 1 : 0);
            d.setBongflag(flags & 1);
            d.setChargeflag((flags >> 1) & 1);
            d.setSteps(((r[7] & 0xff) << 8) | (r[8] & 0xff));
            d.setAmp(((r[9] & 0xff) << 8) | (r[10] & 0xff));
            Integer hr = hearts.get(t);
            d.setHeartrate(hr == null ? 0 : hr);
            out.add(d);
        }
        return out;
    }

    /**
     * The blocks the band itself recorded, with their types.
     */
    public static List<DBBongBlock> parseBlocks(List<byte[]> blockBytes) {
        List<DBBongBlock> out = new ArrayList<>();
        if (blockBytes == null) {
            return out;
        }
        for (byte[] b : blockBytes) {
            if (b == null || b.length < BLOCK_LEN) {
                continue;
            }
            DBBongBlock block = new DBBongBlock();
            block.setStart_time(decodeMinute(b, 0));
            block.setEnd_time(decodeMinute(b, 5));
            block.setPresent_type(b[10] & 0xff);
            out.add(block);
        }
        return out;
    }
}
