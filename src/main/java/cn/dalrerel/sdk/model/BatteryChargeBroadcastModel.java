package cn.dalrerel.sdk.model;

/**
 * The band's charging broadcast: its level and whether it is charging.
 */
public class BatteryChargeBroadcastModel {
    private final int level;
    private final boolean charging;

    public BatteryChargeBroadcastModel(int level, boolean charging) {
        this.level = level;
        this.charging = charging;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCharging() {
        return charging;
    }
}
