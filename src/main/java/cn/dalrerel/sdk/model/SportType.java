package cn.dalrerel.sdk.model;

/**
 * What the wearer was doing in a block; the number is the block's present_type.
 */
public enum SportType {
    Unknown(0), Quiet(1), LightSleep(2), DeepSleep(3), WakeUp(4), Exercise(5), Fitness(6),
    Walk(9), Run(10), SportWalk(11), GpsRun(12), GpsCycle(13), Bicycle(14);

    private final int typeInt;

    SportType(int typeInt) {
        this.typeInt = typeInt;
    }

    public int getTypeInt() {
        return typeInt;
    }

    /**
     * The type with the number, Unknown for any other.
     */
    public static SportType valueOf(int typeInt) {
        for (SportType t : values()) {
            if (t.typeInt == typeInt) {
                return t;
            }
        }
        return Unknown;
    }
}
