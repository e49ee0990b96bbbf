/*
 * Reports device statistics as numbers or log-ready strings: CPU usage from the top command with a
 * fallback to two samples of /proc/stat, memory in megabytes from ActivityManager and
 * /proc/meminfo, external storage sizes from StatFs, and uptime since boot. getAvailableMemoryRate
 * divides getAvailableMemory by getTotalMemory, and getAvailableStorageRate divides the second
 * entry of getSDCardMemory by the first. Most failures are caught and turned into a 0 or -1 result
 * instead of an exception.
 */
package com.privilor.hxs.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 系统信息获取工具类
 *
 */
public class SystemUtil {

    /**
     * 获取CPU 当前使用率
     * @return
     */
    public static String getProcessCpuRate() {
        StringBuilder stringBuilder = new StringBuilder();
        int rate = 0;
        java.lang.Process process = null;
        BufferedReader bufferedReader = null;
        try {
            // Runs one top iteration and uses only its first non-blank line, which is expected to
            // hold the User and System percentages, each followed by "%".
            process = Runtime.getRuntime().exec("top -n 1");
            bufferedReader = new BufferedReader(
                    new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.trim().length() < 1) {
                    continue;
                } else {
                    // For a line like "User 5%, System 3%", the first piece "User 5" splits on
                    // "User" to give 5, and the second piece ", System 3" splits on "System" to
                    // give 3, so rate becomes 8.
                    String[] CPUusr = line.split("%");
                    stringBuilder.append("USER:" + CPUusr[0] + "\n");
                    String[] CPUusage = CPUusr[0].split("User");
                    String[] SYSusage = CPUusr[1].split("System");
                    stringBuilder.append("CPU:" + CPUusage[1].trim() + " length:" + CPUusage[1].trim().length() + "\n");
                    stringBuilder.append("SYS:" + SYSusage[1].trim() + " length:" + SYSusage[1].trim().length() + "\n");
                    stringBuilder.append(line);
                    rate = Integer.parseInt(CPUusage[1].trim()) + Integer.parseInt(SYSusage[1].trim());
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        // The summed percentage becomes a fraction, so 8 gives 0.080; any parsing failure leaves
        // rate at 0, and control passes to the /proc/stat reader.
        float result = rate / (float) 100;

        //try the second
        if (result <= 0) {
            return getCpuRateFromStat();
        }
        Logger.logError("rate is" + rate + "\n cpu info:" + stringBuilder.toString());
        return String.format("cpu rate is:%.3f", result);
    }

    /**
     * 通过解析文件获取cpu占用率
     * @return
     */
    public static String getCpuRateFromStat() {
        double cpuRate = -1;
        long[] totalTimes = {0, 0};
        long[] idleTimes = {0, 0};

        Pattern pattern = Pattern.compile(" [0-9]+");
        BufferedReader bufferedReader = null;
        int cpus = 0;
        try {
            // Two passes read /proc/stat. The first counts the cpu lines and pauses 100 ms after
            // each line, which spaces the two samples apart. The second keeps reading until it has
            // seen that many cpu lines and stops at the line after that.
            for (int i = 0; i < 2; i++) {
                int cpuIndex = 0;
                totalTimes[i] = 0;
                idleTimes[i] = 0;
                try {
                    bufferedReader = new BufferedReader(new FileReader("/proc/stat"), 8192);
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        if (i == 0 || cpuIndex < cpus) {
                            if (line.toLowerCase().startsWith("cpu")) {
                                cpuIndex++;

                                int columnIndex = 0;
                                Matcher matcher = pattern.matcher(line);
                                while (matcher.find()) {
                                    // Add the column value to the total
                                    try {
                                        // Column index 3 of a cpu line in /proc/stat is the idle time.
                                        long d = Long.parseLong(matcher.group(0).trim());
                                        totalTimes[i] += d;
                                        if (columnIndex == 3) {
                                            idleTimes[i] += d;
                                        }
                                        columnIndex++;
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            // First sample: remember the number of cpu lines and wait after each line
                            if (i == 0) {
                                cpus = cpuIndex;
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // The rate is busy time gained over total time gained; e.g. totals 1000 then 1200 with
            // idle 800 then 950 give (250 - 200) / 200 = 0.25. If either total is 0 or the totals
            // are equal, -1 is kept and printed as "-1.00".
            if (totalTimes[0] > 0 && totalTimes[1] > 0 && totalTimes[0] != totalTimes[1]) {
                cpuRate = (double) (totalTimes[1] - idleTimes[1] - (totalTimes[0] - idleTimes[0])) * 1.0 / (double) (totalTimes[1] - totalTimes[0]);
            }
            return String.format("cpu rate is:%.2f", cpuRate);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 获取当前可用内存占总内存的比例
     * @param ctx
     * @return
     */
    public static float getAvailableMemoryRate(Context ctx) {
        try {
            long avaliable = getAvailableMemory(ctx);
            long total = getTotalMemory();
            // Both in MB; a zero total gives Infinity or NaN rather than an exception.
            return avaliable * 1f / total;
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * 获取设备存储可用空间占总空间的比例
     * @return
     */
    public static float getAvailableStorageRate() {
        try {
            long[] storages = getSDCardMemory();
            // Without mounted external storage both entries are 0, and 0f / 0 yields NaN rather
            // than an exception.
            return 1f * storages[1] / storages[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取存储空间的块信息
     * @return
     */
    public static long[] getSDCardMemory() {
        long[] result = new long[2];
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {//判断是否存在SD卡
            File sdcardDir = Environment.getExternalStorageDirectory();//获取跟目录
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSize();
            long blockCount = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            // Both sizes are in bytes, block size times block count; the array stays {0, 0} when
            // storage is not mounted.
            result[0] = blockSize * blockCount;
            result[1] = blockSize * availCount;
        }

        return result;
    }

    /**
     * 获取手机最后一次开机时长
     * @return
     */
    public static String getOpenTimes() {
        // Seconds since boot, including deep sleep; whole hours and the remaining minutes are
        // reported, e.g. 7380 seconds gives 2 hours 3 minutes, followed by the current date and
        // time.
        long ut = SystemClock.elapsedRealtime() / 1000;
        if (ut == 0) {
            ut = 1;
        }
        int minute = (int) ((ut / 60) % 60);
        return "已开机时长：" + (((ut / 3600))) +"小时"+(minute) + "分" + "----获取开机时长对应日期:" + new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /**
     * 获取android当前可用内存大小
     * @param context
     * @return
     */
    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // availMem is in bytes; the two divisions by 1024 give whole megabytes, truncated.
        return mi.availMem * 1 / 1024 / 1024;
    }

    /**
     * 获取android总内存大小
     * @return
     */
    public static long getTotalMemory() {
        long totalMemory = 0;
        try {
            FileReader fr = new FileReader("/proc/meminfo");
            BufferedReader localBufferedReader = new BufferedReader(fr, 8192);
            String firstLine = localBufferedReader.readLine();
            // The first number on the first line of /proc/meminfo is read as kilobytes, turned
            // into bytes, then into whole megabytes; e.g. 3906240 kB gives 3814. Any read or parse
            // failure returns 0.
            Matcher m = Pattern.compile("\\d{1,}", Pattern.CASE_INSENSITIVE).matcher(firstLine);
            while (m.find()) {
                totalMemory = Long.valueOf(m.group()) * 1024;
                localBufferedReader.close();
                break;
            }

        } catch (Exception e) {

        }
        return totalMemory * 1 / 1024 / 1024;
    }
}
