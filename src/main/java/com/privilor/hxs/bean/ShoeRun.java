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

    public void setId(String id) {
        this.id = id;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
