package com.privilor.hxs.bean;

/**
 * A run of the day in the running shoe history; second is its length, end_time its end
 * (epoch seconds).
 */
public class ShoeRun {
    private String id;
    private String distance;
    private String second;
    private String end_time;

    public String getId() {
        return id;
    }

    public String getDistance() {
        return distance;
    }

    public String getSecond() {
        return second;
    }

    public String getEnd_time() {
        return end_time;
    }
}
