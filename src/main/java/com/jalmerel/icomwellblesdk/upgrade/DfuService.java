/*
 * Nordic DFU service subclass whose notification target is UpgradeActivity, which finishes on
 * creation.
 */
package com.jalmerel.icomwellblesdk.upgrade;

import android.app.Activity;

import no.nordicsemi.android.dfu.DfuBaseService;

public class DfuService extends DfuBaseService {

    @Override
    protected Class<? extends Activity> getNotificationTarget() {
        return UpgradeActivity.class;
    }
}
