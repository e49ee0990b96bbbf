// Stand-in for the TodayStepCounter library (com.today.step.lib, not served): the step service's
// interface, as its AIDL would make it.
package com.today.step.lib;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISportStepInterface extends IInterface {
    int getCurrentTimeSportStep() throws RemoteException;

    /** Today's record, as a JSON array of {today, date, step, distance, calorie}. */
    String getTodaySportStepArray() throws RemoteException;

    /** The record of the day date ("yyyy-MM-dd"), as a JSON array (empty when none). */
    String getTodaySportStepArrayByDate(String date) throws RemoteException;

    /** The records of days days from startDate ("yyyy-MM-dd"), as a JSON array. */
    String getTodaySportStepArrayByStartDateAndDays(String startDate, int days) throws RemoteException;

    abstract class Stub extends Binder implements ISportStepInterface {
        private static final String DESCRIPTOR = "com.today.step.lib.ISportStepInterface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISportStepInterface asInterface(IBinder obj) {
            if (obj == null) return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ISportStepInterface ? (ISportStepInterface) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
