package com.lorvatec.monitor;

/**
 * Stands for the monitoring SDK's constants (part of the closed SDK).
 */
public final class Constants {
    public static final String API_TAG = "LorvatecApi";

    private Constants() {
    }
}
