package com.privilor.hxs.bean;

/**
 * The client version check.
 */
public class UpgradeBean {
    /**
     * The city list file: its version and where to download it.
     */
    public static class AddressConfig {
        public String version;
        public String link;
    }
}
