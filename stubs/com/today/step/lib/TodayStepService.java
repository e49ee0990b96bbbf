// Stand-in for the TodayStepCounter library (com.today.step.lib, not served): the service that
// counts each day's steps from the step counter sensor. The sensor counts from boot, so the count
// at the first reading of each day is kept as that day's base; each day's total is kept by date.
// Distance (km) and calories (kcal) are estimated from the steps (0.6 m a step, 60 kg).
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TodayStepService extends Service implements SensorEventListener {
    private static final String PREFS = "today_step";
    private SensorManager sensorManager;

    private final ISportStepInterface.Stub binder = new ISportStepInterface.Stub() {
        @Override
        public int getCurrentTimeSportStep() {
            return steps(today());
        }

        @Override
        public String getTodaySportStepArray() {
            return getTodaySportStepArrayByDate(today());
        }

        @Override
        public String getTodaySportStepArrayByDate(String date) {
            JSONArray array = new JSONArray();
            if (prefs().contains("steps_" + date)) array.put(record(date));
            return array.toString();
        }

        @Override
        public String getTodaySportStepArrayByStartDateAndDays(String startDate, int days) {
            JSONArray array = new JSONArray();
            Calendar day = Calendar.getInstance();
            try {
                day.setTime(format().parse(startDate));
            } catch (ParseException e) {
                return array.toString();
            }
            for (int i = 0; i < days; i++) {
                String date = format().format(day.getTime());
                if (prefs().contains("steps_" + date)) array.put(record(date));
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            return array.toString();
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        Sensor counter = sensorManager == null ? null : sensorManager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER);
        // Without a step counter sensor no listener is registered and every day reads zero steps,
        // whereas the library falls back to counting steps from the accelerometer.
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
        SharedPreferences prefs = prefs();
        String day = today();
        int todaySteps = steps(day);
        int base = prefs.getInt("base", -1);
        if (!day.equals(prefs.getString("day", "")) || base < 0 || sinceBoot < base) {
            // A new day, the first reading, or a reboot: count on from what today already has.
            base = sinceBoot - todaySteps;
        }
        prefs.edit().putString("day", day).putInt("base", base).putInt("steps_" + day, sinceBoot - base).apply();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private SharedPreferences prefs() {
        return getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private int steps(String date) {
        return prefs().getInt("steps_" + date, 0);
    }

    private JSONObject record(String date) {
        int steps = steps(date);
        float distance = steps * 0.6f / 1000f;
        JSONObject o = new JSONObject();
        try {
            o.put("today", date);
            o.put("date", format().parse(date).getTime());
            o.put("step", steps);
            o.put("distance", distance);
            o.put("calorie", 60f * distance * 1.036f);
        } catch (JSONException | ParseException e) {
            // the date came from this service's own format
        }
        return o;
    }

    private static SimpleDateFormat format() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    private static String today() {
        return format().format(new Date());
    }
}
