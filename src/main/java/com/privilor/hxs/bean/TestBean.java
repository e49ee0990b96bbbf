package com.privilor.hxs.bean;

/**
 * Update-check response holding a data payload and a code.
 */
public class TestBean {

    public DataBean data;
    public String code;

    @Override
    public String toString() {
        // Calls data.toString() directly, so data must be non-null when this is printed.
        return "TestBean{" +
                "data=" + data.toString() +
                ", code='" + code + '\'' +
                '}';
    }

    public static class DataBean {

        public int is_upgrade;
        public String force_update;

        @Override
        public String toString() {
            return "DataBean{" +
                    "is_upgrade=" + is_upgrade +
                    ", force_update='" + force_update + '\'' +
                    '}';
        }
    }
}
