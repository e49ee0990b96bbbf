// Stand-in for the zxing scanner library by yzq (com.yzq.zxinglibrary, not served): the result extra.
package com.yzq.zxinglibrary.common;

public class Constant {
    public static final String CODED_CONTENT = "codedContent";
    public static final String INTENT_ZXING_CONFIG = "zxingConfig";
}
