/*
 * Cuts one logical day out of a list of bong blocks, patches the gaps between blocks, scores the
 * night's sleep and totals steps, distance and energy. The code treats every list as ordered
 * newest first, with index 0 the latest block. getBongDayBlocks calls findDayStart for the day and
 * for the day after, and the blocks between those two starts form the day. findDayStart anchors on
 * the first block that ends after midnight; if a sleep block starts before 3:00,
 * validateSleepSession may move the start to the oldest block of that sleep run. summarizeSleep
 * turns a day's blocks into a Sum with a 0–5 quality score, and getIntervalSum loads its own
 * blocks and curves.
 */
package cn.dalrerel.sdk.bong;

import android.util.Log;

import cn.dalrerel.sdk.SdkLog;
import cn.dalrerel.sdk.UserManager;
import cn.dalrerel.sdk.db.DBCurve;
import cn.dalrerel.sdk.model.BongBlock;
import cn.dalrerel.sdk.model.IntervalSum;
import cn.dalrerel.sdk.model.SleepSession;
import cn.dalrerel.sdk.model.SportType;
import cn.dalrerel.sdk.model.Sum;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class SleepAnalyzer {
    public static final String TAG = "a";
    /**
     * 300 seconds. Gaps up to this length are split between the two blocks beside them; longer
     * gaps get a filler block.
     */
    public static final int MERGE_GAP_SECONDS = (int) TimeUnit.MINUTES.toSeconds(5);
    /**
     * 28800 seconds, the reference length that every sleep-scoring threshold in summarizeSleep is
     * a fraction of.
     */
    private static final long FULL_SLEEP_SECONDS = TimeUnit.HOURS.toSeconds(8);

    /**
     * 获取一个逻辑日内的数据
     */
    public static List<BongBlock> getBongDayBlocks(List<BongBlock> rawBlocks, Calendar calendar) {
        // 查找这一天的开始
        if (rawBlocks == null || calendar == null) {
            return null;
        }
        // The search starts at the oldest block (the last index) and moves toward newer ones.
        BongBlock dayStartBlock = findDayStart(rawBlocks, rawBlocks.size() - 1, calendar);
        if (dayStartBlock == null) {		// 找不到,返回null
            return null;
        }
        // 查找这一天的结束,即明天的开始
        calendar.add(Calendar.DATE, 1);
        // The calendar was moved forward one day by the line above, and the caller's Calendar
        // stays moved. The next-day search starts at this day's start block, so it only looks at
        // blocks that are newer.
        BongBlock dayEndBlock = findDayStart(rawBlocks, rawBlocks.indexOf(dayStartBlock), calendar);

        List<BongBlock> resultBlocks;
        // No start was found for the next day, so the day ends at the newest block that ends at or
        // before next midnight. That midnight comes from the calendar, which has already been
        // moved forward.
        if (dayEndBlock == null) {			// 当前是今天,找不到明天0点以前的start
            Calendar newestBlockCal = Calendar.getInstance();
            newestBlockCal.setTime(calendar.getTime());
            newestBlockCal.set(Calendar.HOUR_OF_DAY, 0);
            newestBlockCal.set(Calendar.MINUTE, 0);
            newestBlockCal.set(Calendar.SECOND, 0);
            // 一天的开始时间
            long startSecond = TimeUnit.MILLISECONDS.toSeconds(newestBlockCal.getTimeInMillis());
            for (int i=0; i<rawBlocks.size(); i++) {
                BongBlock block = rawBlocks.get(i);
                if (block.getEnd_time() <= startSecond) {
                    dayEndBlock = block;
                    break;
                }
            }
            // subList's upper bound is exclusive, so the +1 keeps the day's start block. Both
            // branches return a view backed by rawBlocks, so anything mendGaps inserts also
            // appears in rawBlocks.
            resultBlocks = rawBlocks.subList(rawBlocks.indexOf(dayEndBlock), rawBlocks.indexOf(dayStartBlock)+1);
        } else {
            // dayEndBlock is the next day's start, so the +1 leaves it out.
            resultBlocks = rawBlocks.subList(rawBlocks.indexOf(dayEndBlock)+1, rawBlocks.indexOf(dayStartBlock)+1);
        }
        SdkLog.log(TAG, "getBongDayBlocks start:" + dayStartBlock.toString());
        SdkLog.log(TAG, "getBongDayBlocks end  :" + dayEndBlock.toString());

        // 计算blocks之间的空白,将blocks之间5分钟以下的空白平均分到左右两个block中
        return mendGaps(resultBlocks);
    }

    /**
     * 解析状态之间的空白
     *
     * @param resultBlocks 原始blocks
     * @return 修补过的blocks
     */
    private static List<BongBlock> mendGaps(List<BongBlock> resultBlocks) {
        // With fewer than two blocks there is no gap to measure.
        if (resultBlocks.size() < 2) {
            return resultBlocks;
        }
        // The size is read again on each pass, so an inserted filler block is visited too.
        // Comparing the filler with the next block gives a gap of 0, so it is left alone.
        for (int i = 0; i < resultBlocks.size() - 1; i++) {
            BongBlock block1 = resultBlocks.get(i);
            BongBlock block2 = resultBlocks.get(i + 1);
            // Since newer blocks come first, a positive gap is the idle time between the older
            // block's end and the newer block's start. Gaps of 0 or 1 and overlaps (negative gaps)
            // are not touched.
            long gap = block1.getStart_time() - block2.getEnd_time();
            if (gap <= MERGE_GAP_SECONDS && gap > 1) {	// 空白小于五分钟，且有空白
                Log.e(TAG, "mendingBlockList found gap less than 5 minute");
                // Example: for a gap of 7, block1's start moves back by 3 and block2's end moves
                // forward by 4 (rounded up), so together they close all 7 seconds.
                long ppen = gap / 2;
                if (gap % 2 != 0) {
                    ppen++;
                }
                block1.setStart_time(block1.getStart_time() - gap / 2);
                block2.setEnd_time(block2.getEnd_time() + ppen);
            } else if (gap > MERGE_GAP_SECONDS) {
                Log.e(TAG, "mendingBlockList found gap more than 5 minute");
                // 超过5分钟
                BongBlock fakeBlock = new BongBlock();
                // Type -1 is rejected by both isSleepBlock and isActiveBlock. The filler covers
                // exactly the span from the older block's end to the newer block's start.
                fakeBlock.setPresent_type(-1);
                fakeBlock.setEnd_time(block1.getStart_time());
                fakeBlock.setStart_time(block2.getEnd_time());
                resultBlocks.add(i + 1, fakeBlock);
            }
        }
        return resultBlocks;
    }

    private static BongBlock findDayStart(List<BongBlock> dataList, int startIndex, Calendar calendar) {
        // Returns null when startIndex is not a valid index into dataList.
        if (dataList == null || dataList.size() <= startIndex) {
            return null;
        }
        // 一天的开始时间
        Calendar newestBlockCal = Calendar.getInstance();
        newestBlockCal.setTime(calendar.getTime());
        newestBlockCal.set(Calendar.HOUR_OF_DAY, 0);
        newestBlockCal.set(Calendar.MINUTE, 0);
        newestBlockCal.set(Calendar.SECOND, 0);
        // Midnight of the calendar's day, as epoch seconds.
        long startSecond = TimeUnit.MILLISECONDS.toSeconds(newestBlockCal.getTimeInMillis());
        // 当天的3点
        newestBlockCal.set(Calendar.HOUR_OF_DAY, 3);
        // 3:00 on the same day. Only sleep blocks that start by this time can pull the day's start
        // back.
        long end3Second = TimeUnit.MILLISECONDS.toSeconds(newestBlockCal.getTimeInMillis());

        // 首先查找结束时间在当天开始之后的block
        BongBlock natureEndBlock = null;
        // Walks toward newer blocks until one ends after midnight. If the index drops below 0, the
        // day has no data.
        do {
            if (startIndex < 0) {	// 如果今天没有数据,startIndex=-1,退出循环
                break;
            }
            if (dataList.get(startIndex).getEnd_time() > startSecond) { // 当前block的结束时间大于今天的开始,说明有数据
                natureEndBlock = dataList.get(startIndex);
                break;
            }
            startIndex--;
        } while (true);

        if (natureEndBlock == null) {	// 不存在今天的数据
            return null;
        }

        SdkLog.log(TAG, "findBongDayStart found nature start:" + natureEndBlock);

        BongBlock sleepStartBlock = null;
        // 向后遍历,在当天3点之前找到睡眠状态
        while (startIndex >= 0) {
            BongBlock block = dataList.get(startIndex);
            if (block.getStart_time() > end3Second) {
                break;
            }
            if (isSleepBlock(block)) {
                sleepStartBlock = block;
                break;
            }
            startIndex--;
        }

        if (sleepStartBlock == null) {
            SdkLog.log(TAG, "findBongDayStart not found sleep block, nature:" + natureEndBlock);
            // No sleep began before 3:00, so the day starts at the block that crosses midnight.
            return natureEndBlock;
        }

        // 开始时间限制
        // 前一天16点
        newestBlockCal.setTime(calendar.getTime());
        // Calendar is lenient by default, so DATE minus one wraps correctly: for the 1st of a
        // month, day 0 becomes the last day of the previous month.
        newestBlockCal.set(Calendar.DATE, calendar.get(Calendar.DATE) - 1);
        newestBlockCal.set(Calendar.HOUR_OF_DAY, 16);
        newestBlockCal.set(Calendar.SECOND, 0);
        newestBlockCal.set(Calendar.MINUTE, 0);
        long leftLegalTime = newestBlockCal.getTimeInMillis() / 1000;

        // 结束时间限制
        // 当天 23时59分59秒
        newestBlockCal.setTime(calendar.getTime());
        newestBlockCal.set(Calendar.HOUR_OF_DAY, 23);
        newestBlockCal.set(Calendar.SECOND, 59);
        newestBlockCal.set(Calendar.MINUTE, 59);
        long rightLegalTime = newestBlockCal.getTimeInMillis() / 1000;

        // The result may be a block older than natureEndBlock. That happens when the sleep run
        // started on the previous evening, no earlier than 16:00.
        BongBlock firstBlock = validateSleepSession(dataList, sleepStartBlock, leftLegalTime, rightLegalTime);
        if (firstBlock == null) {	// 没有合法的睡眠的开始
            SdkLog.log(TAG, "findBongDayStart invalid first:" + natureEndBlock);
            return natureEndBlock;
        }
        SdkLog.log(TAG, "findBongDayStart found first:" + firstBlock);
        return firstBlock;

    }

    private static BongBlock validateSleepSession(List<BongBlock> dataList, BongBlock anchor, long leftLegalTime,
                                                  long rightLegalTime) {
        BongBlock first;	// 第一个睡眠
        // The anchor must be a sleep block. The method returns null if it is not, or if either
        // walk below fails to find its boundary.
        if (!isSleepBlock(anchor)) {	// 当前不是睡眠间隔
            SdkLog.log(TAG, "validateSleepSession not sleep block");
            return null;
        }

        // 向前遍历,找到睡眠的结束
        int index = dataList.indexOf(anchor);
        boolean found = false;
        // Walks toward newer blocks to the end of the sleep run, which is a sleep block whose
        // newer neighbour is not sleep. It gives up if a block ends after rightLegalTime.
        do {
            if (index <= 0) {
                break;
            }
            BongBlock block = dataList.get(index);
            if (block.getEnd_time() > rightLegalTime) {
                SdkLog.log(TAG, "validateSleepSession beyond legal end");
                break;
            }
            if (isSleepBlock(block) && !isSleepBlock(dataList.get(index - 1))) {
                found = true;
                SdkLog.log(TAG, "validateSleepSession find end:" + block);
                break;
            }
            index--;
        } while (true);

        // Reaching index 0 counts as finding the end, because the run then extends to the newest
        // block.
        if (index == 0) {
            found = true;
        }

        if (!found) {
            SdkLog.log(TAG, "validateSleepSession not found end");
            return null;
        }

        // 向后遍历,在开始时间限制之后找到睡眠的开始
        index = dataList.indexOf(anchor);
        first = null;
        // Walks toward older blocks to the run's first block, which is a sleep block whose older
        // neighbour is not sleep. It stops at any block starting before leftLegalTime. Each step
        // reads index+1, so the oldest block is never examined, and a run that reaches it gives
        // null.
        while (index < dataList.size() - 1) {
            BongBlock block = dataList.get(index);
            if (block.getStart_time() < leftLegalTime) {
                break;
            }
            if (isSleepBlock(block) && !isSleepBlock(dataList.get(index + 1))) {

                first = block;
                break;
            }
            index++;
        }

        SdkLog.log(TAG, "validateSleepSession found stat " + first);
        return first;
    }

    /**
     * 是否为睡眠状态的block
     */
    public static boolean isSleepBlock(BongBlock block) {
        // Types 2, 3 and 4 count as sleep. summarizeSleep treats 3 as deep sleep and 4 as an
        // interruption. The block must not be null.
        return block.getPresent_type() == 3 || block.getPresent_type() == 2 || block.getPresent_type() == 4;
    }

    public static boolean isActiveBlock(BongBlock block) {

        // Types 9 through 14 count as active; a null block gives false.
        return block != null
                && (block.getPresent_type() == 10 || block.getPresent_type() == 14 || block.getPresent_type() == 11
                || block.getPresent_type() == 12 || block.getPresent_type() == 13 || block.getPresent_type() == 9);
    }

    /**
     * 获取一天的睡眠简要信息
     */
    public static Sum summarizeSleep(List<BongBlock> dataList) {
        Sum sum = new Sum();
        if (dataList == null) {
            return sum;
        }

        // 首先分析出睡眠的质量
        float quality = 0.0f;
        // combine collects every sleep block, and its time length is the sleepLength used for
        // scoring below.
        SleepSession combine = new SleepSession();
        combine.setPresent_type(3);
        int interruptNum = 0;
        // 深睡眠的时间
        int deepLength = 0;
        for (BongBlock block : dataList) {
            if (isSleepBlock(block)) {
                SdkLog.d(TAG, "block:" + block.toString());
                // Each type-4 block counts as one interruption.
                if (block.getPresent_type() == 4) {
                    interruptNum++;
                    //noinspection ResultOfMethodCallIgnored
                    block.getTimeLength();
                } else if (block.getPresent_type() == 3) {
                    deepLength += block.getTimeLength();
                } else {
                    //noinspection ResultOfMethodCallIgnored
                    block.getTimeLength();
                }
                combine.addBlock(block);
            }
        }

        long sleepLength = combine.getTimeLength();
        float s1;
        // Under 100 seconds of sleep, quality stays 0 and none of the adjustments run.
        if (sleepLength < 100) {
            s1 = 0;
        } else {
            // The thresholds are 27360, 25344, 21600, 14400 and 12960 seconds, scoring 4, 3.5, 3,
            // 2.5 and 2; anything shorter scores 1.
            if (sleepLength >= FULL_SLEEP_SECONDS * 0.95f) {
                s1 = 4;
            } else if (sleepLength >= FULL_SLEEP_SECONDS * 0.88f) {
                s1 = 3.5f;
            } else if (sleepLength >= FULL_SLEEP_SECONDS * 0.75f) {
                s1 = 3f;
            } else if (sleepLength >= FULL_SLEEP_SECONDS * 0.5f) {
                s1 = 2.5f;
            } else if (sleepLength >= FULL_SLEEP_SECONDS * 0.45f) {
                s1 = 2f;
            } else {
                s1 = 1f;
            }
            float sleepHours = (float) sleepLength / 3600f;
            SdkLog.log(TAG, "combineSleep s1:" + s1 + " sleepLen:" + sleepHours);

            // 中间醒了
            float s2;
            // One interruption takes off 0.5; two or more take off 1.
            if (interruptNum == 1) {
                s2 = s1 - 0.5f;
            } else if (interruptNum >= 2) {
                s2 = s1 - 1;
            } else {
                s2 = s1;
            }
            SdkLog.log(TAG, "combineSleep s2:" + s2 + " interrupt:" + interruptNum);

            // 多睡
            float s3;
            // Sleeping more than 31680 seconds adds 1; more than 30240 adds 0.5.
            if (sleepLength > FULL_SLEEP_SECONDS * 1.1f) {
                s3 = s2 + 1;
            } else if (sleepLength > FULL_SLEEP_SECONDS * 1.05) {
                s3 = (float) (s2 + 0.5);
            } else {
                s3 = s2;
            }
            SdkLog.log(TAG, "combineSleep s3:" + s3);
            // 深睡眠
            float s4 = s3;
            // Deep sleep over 12960 seconds adds 1; over 10080 adds 0.5.
            if (deepLength > FULL_SLEEP_SECONDS * 0.45f) {
                s4 = s3 + 1;
            } else if (deepLength > FULL_SLEEP_SECONDS * 0.35f) {
                s4 = (float) (s3 + 0.5);
            }
            float deepHours = (float) deepLength / 3600f;
            SdkLog.log(TAG, "combineSleep s4:" + s4 + " deepSleepLen:" + deepHours);

            // 入睡时间
            float s5;
            long startTime = combine.getStart_time();
            Calendar sTime = Calendar.getInstance();
            sTime.setTimeInMillis(startTime * 1000);
            int hour = sTime.get(Calendar.HOUR_OF_DAY);
            // Falling asleep in hour 0 takes off 0.5, and hours 1–15 take off 1. Hours 16–23 keep
            // the score.
            if (hour >= 0 && hour <= 0) {
                s5 = s4 - 0.5f;
            } else if (hour > 0 && hour < 16) {
                s5 = s4 - 1;
            } else {
                s5 = s4;
            }
            SdkLog.log(TAG, "combineSleep s5:" + s5 + " st:" + sTime.getTime());

            // 界定范围
            if (s5 > 5) {
                s5 = 5;
            }
            if (s5 < 0) {
                s5 = 0;
            }
            quality = s5;
        }

        SdkLog.log(TAG, "quality" + quality + "]");

        // 基于层级关系,睡眠层级是组合层级,其他层级是睡眠的子集,所以需要区分计数
        for (BongBlock block : dataList) {
            // Sleep time here is the sum of each sleep block's own length, not the combined
            // length. It is divided down to minutes below. Quality is written only when at least
            // one sleep block exists.
            if (isSleepBlock(block)) {
                sum.setSleepTimeLength(sum.getSleepTimeLength() + block.getTimeLength());
                sum.setSleepTimes(sum.getSleepTimes() + 1);
                sum.setSleepQuality(quality);
            }
            // Energy, distance and steps are summed over every block, sleep or not.
            sum.setCalories(sum.getCalories() + block.getEnergy());
            sum.setDistance(sum.getDistance() + block.getDistance());
            sum.setStep(sum.getStep() + block.getSteps());
        }
        sum.setSleepTimeLength(sum.getSleepTimeLength() / 60);// 转成分钟
        sum.setCalories(sum.getCalories() * 4.186f); // 转成焦耳
        return sum;
    }

    /**
     * 获取间隔数据
     */
    public static IntervalSum getIntervalSum(long start, long end) {
        float cal = 0;
        int step = 0;
        float distance = 0;
        long blockStart, blockEnd;
        // Blocks are loaded for [start, end]. Each block is then clipped to that range, so partial
        // overlaps count only their inside part.
        List<BongBlock> blocks = BongDayHelper.loadBlocks(start, end);//获取blocks
        if (blocks != null && blocks.size() != 0) {
            int size = blocks.size();
            for (int i = 0; i < size; i++) {
                BongBlock block = blocks.get(i);
                if (start > block.getStart_time()) {
                    blockStart = start;
                } else {
                    blockStart = block.getStart_time();
                }
                if (end < block.getEnd_time()) {
                    blockEnd = end;
                } else {
                    blockEnd = block.getEnd_time();
                }
                // A block clipped to zero length has no curves to add.
                if (blockStart == blockEnd) continue;
                // Steps and energy come from the curves inside the clipped range, not from the
                // block's own totals.
                List<DBCurve> curves = BongBlockHelper.loadCurves(blockStart, blockEnd);
                if (curves == null || curves.size() == 0) continue;
                int blockStep = 0;
                int curveSiz = curves.size();
                for (int j = 0; j < curveSiz; j++) {
                    DBCurve curve = curves.get(j);
                    blockStep += curve.getSteps();
                    cal += curve.getEnergy();
                }
                step += blockStep;
                int present_type = block.getPresent_type();
                float height = UserManager.getInstance().getHeight();

                float step_distance = 0f;
                // Step length is a linear function of height, clamped per sport type, and a height
                // of 0 or less gives no distance. Example: height 170 gives 79.94 for walking,
                // 95.34 for running and 68.304 otherwise.
                if (height > 0)	{
                    SportType type = SportType.valueOf(present_type);
                    if (type == SportType.Walk || type == SportType.SportWalk) {
                        step_distance = (float) (0.7003 * height - 39.112);
                        step_distance = Math.min(Math.max(step_distance, 60), 110);
                    } else if (type == SportType.GpsRun || type == SportType.Run) {
                        step_distance = (float) (1.002 * height - 75);
                        step_distance = Math.min(Math.max(step_distance, 70), 155);
                    } else {
                        step_distance = (float) (0.3265 * height + 12.799);
                        step_distance = Math.min(Math.max(step_distance, 50), 85);
                    }
                }
                distance += blockStep * step_distance;
            }
        }

        IntervalSum intervalSum = new IntervalSum();
        intervalSum.setStep(step);
        // Distance is the sum of steps times step length, divided by 100.
        intervalSum.setDistance(distance / 100);
        // Calories use the same 4.186 factor as summarizeSleep.
        intervalSum.setCalories(cal * 4.186f);
        return intervalSum;
    }
}
