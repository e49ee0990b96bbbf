package com.dalrerel.ble;

import cn.dalrerel.sdk.codec.raw.RawDataCodec;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stands for the Bluetooth side of the bands (Bong 3/4, Bong5) and of the body fat scale on the
 * band link: a plain device that answers each frame the app writes as the device would, from the
 * values put in here (the wearer's minutes, battery, versions, weighings). It keeps every frame
 * written, so a caller can see what the app sent.
 */
public final class BandLink {
    /** One minute the band recorded: state 0 quiet, 1 alert, 2 move, 3 walk, 4 run, 5 swim. */
    private static final class Minute {
        final long time;
        final int state, steps, amp, heart;

        Minute(long time, int state, int steps, int amp, int heart) {
            this.time = time;
            this.state = state;
            this.steps = steps;
            this.amp = amp;
            this.heart = heart;
        }
    }

    private static final List<Minute> minutes = Collections.synchronizedList(new ArrayList<Minute>());
    private static final List<float[]> weighings = Collections.synchronizedList(new ArrayList<float[]>());
    private static final List<byte[]> written = Collections.synchronizedList(new ArrayList<byte[]>());
    private static volatile int battery = 80;
    private static volatile int versionMajor = 2, versionMinor = 1;

    private final String kind;

    private BandLink(String kind) {
        this.kind = kind;
    }

    /** Puts one recorded minute (seconds of its start). */
    public static void putMinute(long timeSeconds, int state, int steps, int amp, int heart) {
        minutes.add(new Minute(timeSeconds / 60 * 60, state, steps, amp, heart));
    }

    /** Puts one weighing of the scale: time (ms), weight (kg), body fat (%). */
    public static void putWeighing(long timeMillis, float weight, float fat) {
        weighings.add(new float[]{timeMillis / 1000f, weight, fat});
    }

    public static void setBattery(int level) {
        battery = level;
    }

    public static void setVersion(int major, int minor) {
        versionMajor = major;
        versionMinor = minor;
    }

    public static List<byte[]> written() {
        return new ArrayList<>(written);
    }

    public static void reset() {
        minutes.clear();
        weighings.clear();
        written.clear();
        battery = 80;
    }

    /** A link to the band at the address, or null when there is none. */
    static BandLink open(String address, String kind) {
        return address == null || address.isEmpty() ? null : new BandLink(kind);
    }

    private static boolean starts(byte[] b, int... prefix) {
        if (b.length < prefix.length) return false;
        for (int i = 0; i < prefix.length; i++) {
            if ((b[i] & 0xff) != prefix[i]) return false;
        }
        return true;
    }

    private static void minuteBytes(byte[] out, int offset, long seconds) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(seconds * 1000);
        out[offset] = (byte) (c.get(Calendar.YEAR) - 2000);
        out[offset + 1] = (byte) (c.get(Calendar.MONTH) + 1);
        out[offset + 2] = (byte) c.get(Calendar.DAY_OF_MONTH);
        out[offset + 3] = (byte) c.get(Calendar.HOUR_OF_DAY);
        out[offset + 4] = (byte) c.get(Calendar.MINUTE);
    }

    /** The minutes in [from, to] seconds. */
    private static List<Minute> between(long from, long to) {
        List<Minute> out = new ArrayList<>();
        synchronized (minutes) {
            for (Minute m : minutes) {
                if (m.time >= from && m.time <= to) out.add(m);
            }
        }
        return out;
    }

    /** The frames the device answers to one written frame. */
    List<byte[]> write(byte[] frame) {
        written.add(frame);
        List<byte[]> reply = new ArrayList<>();
        if (starts(frame, 0x20, 0, 0, 0, 0x13) || starts(frame, 0x20, 0, 0, 0, 0x14)) {
            boolean heart = frame[4] == 0x14;
            long from = RawDataCodec.decodeMinute(frame, 5), to = RawDataCodec.decodeMinute(frame, 10);
            for (Minute m : between(from, to)) {
                if (heart) {
                    if (m.heart == 0) continue;
                    byte[] r = new byte[RawDataCodec.HEART_LEN];
                    minuteBytes(r, 0, m.time);
                    r[5] = (byte) m.heart;
                    reply.add(r);
                } else {
                    byte[] r = new byte[RawDataCodec.RAW_LEN];
                    minuteBytes(r, 0, m.time);
                    r[5] = (byte) m.state;
                    r[6] = 1;
                    r[7] = (byte) (m.steps >> 8);
                    r[8] = (byte) m.steps;
                    r[9] = (byte) (m.amp >> 8);
                    r[10] = (byte) m.amp;
                    reply.add(r);
                }
            }
        } else if (starts(frame, 0x26, 0, 0, 0, 0x10)) {
            byte[] r = new byte[11];
            r[0] = 0x26;
            r[10] = (byte) battery;
            reply.add(r);
        } else if (starts(frame, 0x25, 0, 0, 0, 0x04)) {
            byte[] r = new byte[14];
            r[0] = 0x25;
            r[6] = (byte) versionMajor;
            r[7] = (byte) versionMinor;
            reply.add(r);
        } else if (starts(frame, 0x26, 0, 0, 0, 0x52)) {
            int hr = 0;
            synchronized (minutes) {
                if (!minutes.isEmpty()) hr = minutes.get(minutes.size() - 1).heart;
            }
            reply.add(new byte[]{0x26, 0x52, 0x01, (byte) hr});
        } else if (starts(frame, 0xFE, 0xEA, 0x10)) {
            reply.add(bong5Reply(frame));
        } else if (starts(frame, 0x42, 0, 0, 1) || starts(frame, 0xFF)) {
            synchronized (weighings) {
                for (float[] w : weighings) reply.add(fitLine(w));
            }
        } else if (frame.length > 0) {
            reply.add(new byte[]{frame[0], 0});
        }
        return reply;
    }

    private static byte[] bong5Reply(byte[] frame) {
        int cmd = frame.length > 4 ? frame[4] & 0xff : 0;
        if (cmd == 0x79) {
            return new byte[]{(byte) 0xFE, (byte) 0xEA, 0x10, 7, 0x79, (byte) versionMajor, (byte) versionMinor};
        }
        if (cmd == 0x7A) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            int steps = 0;
            for (Minute m : between(c.getTimeInMillis() / 1000, Long.MAX_VALUE)) steps += m.steps;
            int[] v = {steps, Math.round(steps * 0.7f), Math.round(steps * 0.04f)};
            byte[] r = new byte[14];
            r[0] = (byte) 0xFE;
            r[1] = (byte) 0xEA;
            r[2] = 0x10;
            r[3] = 14;
            r[4] = 0x7A;
            for (int i = 0; i < 3; i++) {
                r[5 + i * 3] = (byte) v[i];
                r[6 + i * 3] = (byte) (v[i] >> 8);
                r[7 + i * 3] = (byte) (v[i] >> 16);
            }
            return r;
        }
        return new byte[]{(byte) 0xFE, (byte) 0xEA, 0x10, 5, (byte) cmd};
    }

    /** A 40-byte history line of the scale. */
    private static byte[] fitLine(float[] w) {
        byte[] r = new byte[40];
        minuteBytes(r, 6, (long) w[0]);
        int weight = Math.round(w[1] * 10), fat = Math.round(w[2] * 10);
        r[12] = (byte) (weight >> 8);
        r[13] = (byte) weight;
        r[16] = (byte) (fat >> 8);
        r[17] = (byte) fat;
        return r;
    }

    /** The battery level characteristic; other characteristics are not readable. */
    byte[] read(UUID service, UUID characteristic) {
        return characteristic.toString().startsWith("00002a19") ? new byte[]{(byte) battery} : null;
    }

    void close() {
    }
}
