package com.privilor.sdk.intf;

import com.privilor.sdk.BuryData;

/**
 * A screen or view that adds its own fields to a tracking record.
 */
public interface BuryDataGetter {
    void invokeBuryData(BuryData buryData);
}
