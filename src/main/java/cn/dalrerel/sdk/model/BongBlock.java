/*
 * In-memory activity block built from a DBBongBlock row. CloneFrom turns each nullable database
 * field into a primitive and uses 0 for null. Derived values come from the copied fields:
 * getTimeLength subtracts the start from the end, and getSportType converts present_type to a
 * SportType. SleepSession extends this class and moves the start and end times through the
 * setters.
 */
package cn.dalrerel.sdk.model;

import cn.dalrerel.sdk.db.DBBongBlock;

/**
 * An activity or sleep block of one day; times are in seconds.
 */
public class BongBlock {
    private long start_time;
    private long end_time;
    private int present_type;
    private float energy;
    private int steps;
    private int distance;
    /**
     * There is no setter for swings or cycles. They change only through CloneFrom.
     */
    private int swings;
    private int cycles;

    /**
     * Overwrites all eight fields. A null in the source becomes 0, so a missing value cannot be
     * told apart from a stored 0. Example: a null end time with a start of 100 gives a length of
     * -100.
     */
    public void CloneFrom(DBBongBlock b) {
        start_time = b.getStart_time() == null ? 0 : b.getStart_time();
        end_time = b.getEnd_time() == null ? 0 : b.getEnd_time();
        present_type = b.getPresent_type() == null ? 0 : b.getPresent_type();
        energy = b.getEnergy() == null ? 0 : b.getEnergy();
        steps = b.getSteps() == null ? 0 : b.getSteps();
        distance = b.getDistance() == null ? 0 : b.getDistance();
        swings = b.getSwings() == null ? 0 : b.getSwings();
        cycles = b.getCycles() == null ? 0 : b.getCycles();
    }

    /**
     * Length in seconds.
     */
    public long getTimeLength() {
        // Example: start 3600 and end 5400 give 1800. The result is negative if the end is earlier
        // than the start, and it is never clamped.
        return end_time - start_time;
    }

    public SportType getSportType() {
        // Any present_type without a matching constant, including 0 and unset blocks, gives
        // SportType.Unknown.
        return SportType.valueOf(present_type);
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public int getPresent_type() {
        return present_type;
    }

    public void setPresent_type(int present_type) {
        this.present_type = present_type;
    }

    public float getEnergy() {
        return energy;
    }

    public void setEnergy(float energy) {
        this.energy = energy;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getSwings() {
        return swings;
    }

    public int getCycles() {
        return cycles;
    }

    @Override
    public String toString() {
        // Swings and cycles are left out of this string.
        return "BongBlock{start_time=" + start_time + ", end_time=" + end_time + ", present_type=" + present_type
                + ", energy=" + energy + ", steps=" + steps + ", distance=" + distance + "}";
    }
}
