/*
 * Combines two step sources, a BongSyncManager and a SportStepGetter, behind the
 * StepGetterInterface they both implement. init, destroy and syncData go to every source. The
 * current count is the largest one reported. List queries return the first non-empty list, and the
 * hardware source is asked first because the constructor adds it first.
 */
package com.privilor.hxs.tool;

import android.content.Context;

import com.privilor.hxs.bean.SysStepData;
import com.privilor.hxs.impl.BongSyncManager;
import com.privilor.hxs.impl.SportStepGetter;
import com.privilor.hxs.intf.StepGetterInterface;
import com.privilor.hxs.intf.StepSyncDoneListener;
import com.privilor.hxs.util.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class StepGetterManager implements StepGetterInterface {

    /**
     * volatile so that the double-checked getInstance hands other threads a fully constructed
     * manager.
     */
    private static volatile StepGetterManager instance;
    private List<StepGetterInterface> steppers;
    private BongSyncManager hardwareGetter;

    public static StepGetterManager getInstance() {
        if (instance == null) {
            synchronized (StepGetterManager.class) {
                if (instance == null) {
                    instance = new StepGetterManager();
                }
            }
        }
        return instance;

    }

    /**
     * The hardware getter is added first, which gives it priority in the list queries; it is also
     * kept in its own field for getHardwareGetter.
     */
    public StepGetterManager() {
        steppers = new ArrayList<>();
        hardwareGetter = new BongSyncManager();
        steppers.add(hardwareGetter);
        steppers.add(new SportStepGetter());
    }

    public BongSyncManager getHardwareGetter() {
        return hardwareGetter;
    }

    @Override
    public void init(Context context) {
        for (StepGetterInterface item : steppers) {
            item.init(context);
        }
    }

    @Override
    public boolean destroy(Context context) {
        boolean res = false;
        for (StepGetterInterface item : steppers) {
            // |= does not short-circuit, so every source is destroyed even after one returns true;
            // the result is true if any source returned true.
            res |= item.destroy(context);
        }
        return res;
    }

    @Override
    public int getCurrentTimeSportStep() {
        int res = 0;
        for (StepGetterInterface item : steppers) {
            // Takes the maximum: for example, 3000 from the hardware and 4200 from the other
            // source give 4200; starting from 0 means the result is never negative.
            res = Math.max(res, item.getCurrentTimeSportStep());
        }
        return res;
    }

    @Override
    public boolean syncData(StepSyncDoneListener stepSyncDoneListener) {
        boolean res = false;
        for (StepGetterInterface item : steppers) {
            // Every source is synced with the same listener, and the result is true if any source
            // returned true.
            res |= item.syncData(stepSyncDoneListener);
        }
        return res;
    }

    @Override
    public List<SysStepData> getTodaySportStepData() {
        // Returns the first list that ValidationUtils.isEmpty does not reject, or null when every
        // source's list is empty; lists from different sources are never merged.
        for (StepGetterInterface item : steppers) {
            List<SysStepData> res = item.getTodaySportStepData();
            if (!ValidationUtils.isEmpty(res)) {
                return res;
            }
        }
        return null;
    }

    @Override
    public List<SysStepData> getTodaySportStepDataByDate(String date) {
        for (StepGetterInterface item : steppers) {
            List<SysStepData> res = item.getTodaySportStepDataByDate(date);
            if (!ValidationUtils.isEmpty(res)) {
                return res;
            }
        }
        return null;
    }

    @Override
    public List<SysStepData> getTodaySportStepDataByStartDateAndDays(String date, int dayOffset) {
        for (StepGetterInterface item : steppers) {
            List<SysStepData> res = item.getTodaySportStepDataByStartDateAndDays(date, dayOffset);
            if (!ValidationUtils.isEmpty(res)) {
                return res;
            }
        }
        return null;
    }
}
