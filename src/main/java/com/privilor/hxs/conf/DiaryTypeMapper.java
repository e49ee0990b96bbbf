/*
 * Turns a diary into a numeric code: a null diary gives 1000, an article data type gives 1005, and
 * otherwise mapTypeToCode reads the type string.
 */
package com.privilor.hxs.conf;

import com.privilor.hxs.bean.DiraryBean;

public class DiaryTypeMapper {

    /**
     * 通过type的组合获得对应的值
     *
     * @param diary diary to map
     * @return code result
     */
    public static int getDiaryCode(DiraryBean.Diary diary) {
        if (null == diary) {
            return 1000;
        }

        if ("article".equals(diary.getDataType())) {
            return 1005;
        } else {
            return mapTypeToCode(diary.getType());
        }
    }

    /**
     * Types 2, 5 and 6 share 1001, types 3 and 4 share 1002, and any other string gives 1000. A
     * null type throws NullPointerException from the String switch.
     */
    public static int mapTypeToCode(String type) {
        switch (type) {
            case "1":
                return 1000;
            case "2":
                return 1001;
            case "3":
                return 1002;
            case "4":
                return 1002;
            case "5":
                return 1001;
            case "6":
                return 1001;
            case "7":
                return 1011;
            default:
                return 1000;
        }
    }
}
