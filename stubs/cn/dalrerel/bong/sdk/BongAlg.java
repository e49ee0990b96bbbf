package cn.dalrerel.bong.sdk;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Stands for the band SDK's native activity algorithm (a JNI library that can't be had): a plain
 * replacement that turns the per-minute raw data into a step curve and into blocks of the same
 * kind. Kinds: walk and run from the band's state, quiet minutes between 20:00 and 10:00 are
 * sleep (deep when the amplitude is 0, light otherwise), other minutes are quiet. Energy and
 * distance come out scaled by 100, as the callers read them.
 */
public final class BongAlg {
    private static long[] time = new long[0];
    private static short[] quiet, walk, run, steps;
    private static int[] amp;
    private static int height = 170;
    private static int weight = 60;
    private static final List<long[]> curves = new ArrayList<>();
    private static final List<long[]> blocks = new ArrayList<>();

    private BongAlg() {
    }

    public static synchronized void clear() {
        time = new long[0];
        curves.clear();
        blocks.clear();
    }

    public static synchronized void setRawData(long[] timestamp, short[] q, short[] alert, short[] move, short[] w,
                                               short[] r, short[] swim, short[] bongflag, short[] chargeflag,
                                               short[] s, int[] a) {
        time = timestamp;
        quiet = q;
        walk = w;
        run = r;
        steps = s;
        amp = a;
    }

    public static void setHeartData(long[] timestamp, int[] heart) {
    }

    public static synchronized void setUserInfo(int uid, int h, int gender, int w) {
        height = h;
        weight = w;
    }

    public static void setBlockState(long[] start, long[] end, int[] type) {
    }

    public static void setLastReportTimestamp(long timestamp) {
    }

    private static int kind(int i) {
        if (run[i] > 0) {
            return 10;
        }
        if (walk[i] > 0 || steps[i] > 0) {
            return 9;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time[i] * 1000);
        int h = c.get(Calendar.HOUR_OF_DAY);
        if (quiet[i] > 0 && (h >= 20 || h < 10)) {
            return amp[i] == 0 ? 3 : 2;
        }
        return 1;
    }

    public static synchronized boolean computeResult() {
        curves.clear();
        blocks.clear();
        float stride = height * 0.415f;
        long[] cur = null;
        for (int i = 0; i < time.length; i++) {
            long energy = Math.round(steps[i] * weight * 0.0005 * 100);
            long distance = Math.round(steps[i] * stride);
            curves.add(new long[]{time[i], steps[i], 0, energy});
            int k = kind(i);
            if (cur == null || cur[2] != k || cur[1] != time[i]) {
                cur = new long[]{time[i], time[i] + 60, k, 0, 0, 0};
                blocks.add(cur);
            } else {
                cur[1] = time[i] + 60;
            }
            cur[3] += energy;
            cur[4] += steps[i];
            cur[5] += distance;
        }
        return true;
    }

    public static synchronized int getResultBlockLen() {
        return blocks.size();
    }

    public static synchronized int getResultCurveLen() {
        return curves.size();
    }

    public static synchronized long[] getCurveTimeStamp() {
        long[] out = new long[curves.size()];
        for (int i = 0; i < out.length; i++) out[i] = curves.get(i)[0];
        return out;
    }

    private static short[] curveShorts(int field) {
        short[] out = new short[curves.size()];
        for (int i = 0; i < out.length; i++) out[i] = (short) curves.get(i)[field];
        return out;
    }

    public static synchronized short[] getCurveSteps() {
        return curveShorts(1);
    }

    public static synchronized short[] getCurveSwings() {
        return curveShorts(2);
    }

    public static synchronized short[] getCurveEnergy() {
        return curveShorts(3);
    }

    public static synchronized long[] getBlockStartTimeStamp() {
        long[] out = new long[blocks.size()];
        for (int i = 0; i < out.length; i++) out[i] = blocks.get(i)[0];
        return out;
    }

    public static synchronized long[] getBlockEndTimeStamp() {
        long[] out = new long[blocks.size()];
        for (int i = 0; i < out.length; i++) out[i] = blocks.get(i)[1];
        return out;
    }

    private static int[] blockInts(int field) {
        int[] out = new int[blocks.size()];
        for (int i = 0; i < out.length; i++) out[i] = (int) blocks.get(i)[field];
        return out;
    }

    public static synchronized int[] getBlockPresentType() {
        return blockInts(2);
    }

    public static synchronized int[] getBlockEnergy() {
        return blockInts(3);
    }

    public static synchronized int[] getBlockSteps() {
        return blockInts(4);
    }

    public static synchronized int[] getBlockDistance() {
        return blockInts(5);
    }

    public static synchronized int[] getBlockSwings() {
        return new int[blocks.size()];
    }
}
