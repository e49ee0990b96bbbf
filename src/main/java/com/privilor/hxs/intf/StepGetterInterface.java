/*
 * Contract for a step source. init and destroy bracket its use, and in between it reads the
 * current count, uploads it with a completion listener, and queries step records for today, for
 * one date, or from a start date over several days.
 */
package com.privilor.hxs.intf;

import android.content.Context;

import com.privilor.hxs.bean.SysStepData;

import java.util.List;

public interface StepGetterInterface {
    void init(Context context);

    boolean destroy(Context context);

    int getCurrentTimeSportStep();

    boolean syncData(StepSyncDoneListener listener);

    List<SysStepData> getTodaySportStepData();
    List<SysStepData> getTodaySportStepDataByDate(String date);
    List<SysStepData> getTodaySportStepDataByStartDateAndDays(String startDate,int days);
}
