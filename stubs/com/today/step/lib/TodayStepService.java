// Stand-in for the TodayStepCounter library (com.today.step.lib, not served): the service that counts
// today's steps from the step counter sensor. The sensor counts from boot, so the count at the
// first reading of each day is kept as that day's base.
package com.today.step.lib;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.IBinder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TodayStepService extends Service implements SensorEventListener {
    private static final String PREFS = "today_step";
    private SensorManager sensorManager;
    private int todaySteps;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return todaySteps;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (today().equals(prefs.getString("day", ""))) todaySteps = prefs.getInt("steps", 0);
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        if (counter != null) sensorManager.registerListener(this, counter, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (sensorManager != null) sensorManager.unregisterListener(this);
        super.onDestroy();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        int sinceBoot = (int) event.values[0];
        SharedPreferences prefs = getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String day = today();
        int base = prefs.getInt("base", -1);
        if (!day.equals(prefs.getString("day", "")) || base < 0 || sinceBoot < base) {
            // A new day, the first reading, or a reboot: count on from what today already has.
            base = sinceBoot - (day.equals(prefs.getString("day", "")) ? todaySteps : 0);
        }
        todaySteps = sinceBoot - base;
        prefs.edit().putString("day", day).putInt("base", base).putInt("steps", todaySteps).apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
