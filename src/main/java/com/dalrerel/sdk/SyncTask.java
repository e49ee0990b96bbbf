package com.dalrerel.sdk;

import android.os.Handler;
import android.os.Looper;

import cn.dalrerel.sdk.CommandApi;
import cn.dalrerel.sdk.bong.BongDataHelper;

import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.bong.request.ReadRequest;
import com.dalrerel.ble.bong.request.XReadResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * One sync: reads the heart records, then the raw records of [start, end] from the band, and
 * computes and stores the blocks from them off the main thread; the result comes on the main thread.
 */
class SyncTask {
    private final BleManager bleManager;
    private final ResultCallback callback;
    private final Device device;
    private final Handler main = new Handler(Looper.getMainLooper());

    SyncTask(BleManager bleManager, ResultCallback callback, Device device) {
        this.bleManager = bleManager;
        this.callback = callback;
        this.device = device;
    }

    /**
     * @param start milliseconds
     * @param end   milliseconds
     */
    void start(final long start, final long end) {
        read(CommandApi.syncHeartDataByTimeRead(start, end), new Next() {
            @Override
            public void on(final List<byte[]> heart) {
                read(CommandApi.syncSportDataByTimeRead(start, end), new Next() {
                    @Override
                    public void on(final List<byte[]> raw) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BongDataHelper.computeBongBlocks(raw, heart, new ArrayList<byte[]>(), end / 1000, start / 1000);
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.finished();
                                        }
                                    });
                                } catch (final RuntimeException e) {
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onError(e);
                                        }
                                    });
                                }
                            }
                        }, "bong-sync").start();
                    }
                });
            }
        });
    }

    private interface Next {
        void on(List<byte[]> frames);
    }

    private void read(byte[] command, final Next next) {
        bleManager.addRequest(new ReadRequest(command, new XReadResponse() {
            @Override
            public void onReceivePerFrame(byte[] readData) {
            }

            @Override
            public void onReceive(List<byte[]> readData) {
                next.on(new ArrayList<>(readData));
            }

            @Override
            public void onError(Exception ex) {
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }
}
