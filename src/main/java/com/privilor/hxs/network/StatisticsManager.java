/*
 * Gives callers the shared EventTracker instance through this class.
 */
package com.privilor.hxs.network;

/**
 * 埋点统计，见 {@link EventTracker}
 */
public class StatisticsManager {
    public static EventTracker getInstance() {
        return EventTracker.getInstance();
    }
}
