package com.privilor.sdk.intf;

import android.view.View;

import com.privilor.sdk.BuryData;
import com.privilor.sdk.ValueBox;

import java.util.ArrayList;

/**
 * The host of a window's tracking: told before a record is built (with the touched views), may
 * change or replace it after, and gets the final record.
 */
public interface BuryCaller {
    void preBuryCall(int type, ValueBox<ArrayList<View>> views);

    BuryData postBuryCall(int type, ValueBox<ArrayList<View>> views, BuryData data);

    void onBuryCall(BuryData data);
}
