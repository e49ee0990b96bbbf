package com.torvavio.ble;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Stands for the QN body fat scale SDK (a closed library that can't be had); members are named as the app calls them. The scale's side is played here: a scan finds the scale put with putScale, and a connected
 * scale reports the readings put with putWeighing (settling readings, then the finished weighing
 * with its impedance): those put before it connects as it connects, one put while it stays connected
 * (a user stepping on it) at once; a scale put anew is not connected yet. Callbacks run on the main thread.
 */
public final class QNBleApi {
    private static final QNBleApi INSTANCE = new QNBleApi();
    private static volatile QNBleDevice scale;
    private static final List<double[]> weighings = Collections.synchronizedList(new ArrayList<double[]>());
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile QNBleCallback connected;
    private volatile QNBleDevice connectedDevice;

    static QNBleApi getInstance() {
        return INSTANCE;
    }

    /** The scale a scan finds. */
    public static void putScale(String mac, String name) {
        scale = new QNBleDevice(mac, name);
        INSTANCE.connected = null;
    }

    /** One weighing the scale will report: weight (kg) and impedance (ohm). */
    public static void putWeighing(double weight, int resistance) {
        weighings.add(new double[]{weight, resistance});
        final QNBleCallback callback = INSTANCE.connected;
        final QNBleDevice device = INSTANCE.connectedDevice;
        if (callback != null) {
            INSTANCE.main.post(new Runnable() {
                @Override
                public void run() {
                    report(callback, device);
                }
            });
        }
    }

    public void startLeScan(String name, String mac, final QNBleScanCallback callback) {
        final QNBleDevice found = scale;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (found != null) {
                    callback.onScan(found);
                }
                callback.onCompete(0);
            }
        });
    }

    public void stopScan() {
    }

    public void connectDevice(final QNBleDevice device, String userId, int height, int gender, Date birthday,
                              final QNBleCallback callback) {
        connected = callback;
        connectedDevice = device;
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onConnectStart(device);
                callback.onConnected(device);
                report(callback, device);
            }
        });
    }

    /** The weighings put so far, reported to the connected callback. */
    private static void report(QNBleCallback callback, QNBleDevice device) {
        List<double[]> list;
        synchronized (weighings) {
            list = new ArrayList<>(weighings);
            weighings.clear();
        }
        for (double[] w : list) {
            float weight = (float) w[0];
            callback.onUnsteadyWeight(device, weight * 0.5f);
            callback.onUnsteadyWeight(device, weight);
            callback.onUnsteadyWeight(device, weight);
            callback.onUnsteadyWeight(device, weight);
            callback.onReceivedData(device, new QNData(w[0], (int) w[1], System.currentTimeMillis()));
        }
    }

    public void setUser(String mac, String userId, int height, int gender, Date birthday) {
    }

    public void disconnectAll() {
        connected = null;
    }
}
