/*
 * Holds the default code list, which has the single entry 1001.
 */
package com.privilor.hxs.conf;

public class DefaultCodes {
    public static final String[] defaultCodes = {"1001"};
}
