package com.privilor.hxs.conf;

public class LimitConfig {
    public static int valueA = 0x01 << 1;
    public static int valueB = 0x01;
    public static int valueC = 0x01 << 2 | 0x01;
    public static int valueD = 0x01 << 2 | 0x01 << 1;
    @Deprecated
    public static int valueE = 0x01 << 10;
    public static int valueF = 0;
    public static int valueG = 0x01 << 1 | 0x01;
    public static int valueH = 100;

    /*
     * The names the views give these types. Dynamics (and diaries) are 2 and articles 1, as the holders'
     * accusation types and ContentCollectView's diary collect (2) give them; notes 5 and programs/cases 6,
     * as ContentCollectView's collect events and AppWebView's case broadcast (type 6) read them; the collect
     * state is synced for notes (NoteFragment listens for 5); a follow is the deprecated valueE, which is
     * never sent as a type.
     */
    public static int TYPE_DYNAMIC = valueA;
    public static int TYPE_ARTICLE = valueB;
    public static int TYPE_COMMENT = valueG;
    public static int TYPE_NOTE = valueC;
    public static int TYPE_PROGRAM = valueD;
    public static int TYPE_CASE = valueD;
    public static int TYPE_STATE_SYNC = valueC;
    public static int TYPE_FOLLOW = valueE;
    public static int LIKE_TYPE = valueA;
    public static int dynamicType = valueA;
    public static int DEFAULT_COMMENT_TYPE = valueB;
    public static int DYNAMIC_ITEM_SOURCE = valueA;
    public static int MEDIA_ITEM_SOURCE = valueB;
    public static int readingLimit = valueA;
    public static int readingBehaviorConfig = valueA;
    public static int readingBehaviorType = valueA;
    public static int COMMENT_LIKE_TYPE = valueG;
    public static int NOTE_LIKE_TYPE = valueC;
    public static int contentType = valueC;
    public static int caseContentType = valueD;
}
