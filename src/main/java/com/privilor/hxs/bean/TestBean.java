/*
 * Holds a response code and a data block with an upgrade flag and a force_update string, and
 * prints both levels through toString.
 */
package com.privilor.hxs.bean;

public class TestBean {

    public DataBean data;
    public String code;

    @Override
    public String toString() {
        // A missing data payload is printed as "null".
        return "TestBean{" +
                "data=" + data +
                ", code='" + code + '\'' +
                '}';
    }

    public static class DataBean {

        public int is_upgrade;
        public String force_update;

        /**
         * Quotes force_update but not is_upgrade, so a null force_update prints as null inside
         * quotes.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "is_upgrade=" + is_upgrade +
                    ", force_update='" + force_update + '\'' +
                    '}';
        }
    }
}
