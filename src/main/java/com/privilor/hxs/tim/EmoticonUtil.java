package com.privilor.hxs.tim;

/**
 * 表情面板的表情名，见 {@link FaceEmojiTable}
 */
public class EmoticonUtil {
    public static final String[] emoticonData = FaceEmojiTable.emojiNames;
    public static final String[] emoticonDataFmg = FaceEmojiTable.fmgStickers;
    public static final String[] emoticonDataRAB = FaceEmojiTable.rabStickers;
}
