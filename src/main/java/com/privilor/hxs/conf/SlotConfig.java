package com.privilor.hxs.conf;

public class SlotConfig {
    public static int valueA = 0x01 << 1;
    public static int valueB = 0x01;
    public static int valueC = 0x01 << 2 | 0x01;
    public static int valueD = 0x00;
    public static int valueE = 0x01 << 1 | 1;

    /** Comment types by the names the screens give them: dynamics 1 (as in DynamicDetailActivity32), notes 5. */
    public static int commentType = valueB;
    public static int commentDataType = valueB;
    public static int NOTE_COMMENT_TYPE = valueC;
}
