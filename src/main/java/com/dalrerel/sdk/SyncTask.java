/*
 * Chains two band reads through the Next continuation. read queues a ReadRequest and, once all
 * frames have arrived, hands a copy of them to the next step, so the raw read is only queued after
 * the heart reply is complete. The last step passes both frame lists to a worker thread. There the
 * heart rows are saved before the blocks are computed, and only after both does finished get
 * posted to the main looper.
 */
package com.dalrerel.sdk;

import android.os.Handler;
import android.os.Looper;

import cn.dalrerel.sdk.CommandApi;
import cn.dalrerel.sdk.bong.BongDataHelper;
import cn.dalrerel.sdk.codec.raw.RawDataCodec;

import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.bong.request.ReadRequest;
import com.dalrerel.ble.bong.request.XReadResponse;
import com.dalrerel.sdk.fsync.HeartDataSync;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * One sync: reads the heart records, then the raw records of [start, end] from the band, and
 * stores the heart rows and computes and stores the blocks from them off the main thread; the result
 * comes on the main thread.
 */
class SyncTask {
    private final BleManager bleManager;
    private final ResultCallback callback;
    private final Device device;
    /**
     * Bound to the main looper, so results from the worker thread reach the caller on the main
     * thread.
     */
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
        // Heart frames are read first; both reads get the same millisecond range.
        read(CommandApi.syncHeartDataByTimeRead(start, end), new Next() {
            @Override
            public void on(final List<byte[]> heart) {
                read(CommandApi.syncSportDataByTimeRead(start, end), new Next() {
                    @Override
                    public void on(final List<byte[]> raw) {
                        // Database writes and block computation run on their own thread, so this
                        // response callback returns as soon as the thread starts.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Times become seconds by truncating division, e.g. 1500 ms
                                    // gives 1 s.
                                    HeartDataSync.saveHeartData(start / 1000, heartRecords(heart));
                                    // This is the same call BongSdk.putRawData makes, with end
                                    // before start and an empty third list.
                                    BongDataHelper.computeBongBlocks(raw, heart, new ArrayList<byte[]>(), end / 1000, start / 1000);
                                    main.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.finished();
                                        }
                                    });
                                } catch (final RuntimeException e) {
                                    // Only a RuntimeException is caught. It is posted so that
                                    // onError, like finished, runs on the main thread.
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

    /** The heart frames as heart records: each minute's clock and its day counted back from today. */
    private static List<HeartDataSync.HeartRecord> heartRecords(List<byte[]> heart) {
        // Today's midnight; the milliseconds field keeps whatever getInstance set.
        Calendar today = Calendar.getInstance();
        today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        List<HeartDataSync.HeartRecord> records = new ArrayList<>();
        for (byte[] h : heart) {
            // Frames shorter than a heart record are skipped, as in RawDataCodec.combine.
            if (h == null || h.length < RawDataCodec.HEART_LEN) {
                continue;
            }
            Calendar day = Calendar.getInstance();
            // The record's date at local midnight, with the year counted from 2000 and the month
            // 1-based in the frame.
            day.set(2000 + (h[0] & 0xff), (h[1] & 0xff) - 1, h[2] & 0xff, 0, 0, 0);
            // Math.round absorbs the leftover milliseconds and one-hour daylight-saving shifts.
            // For example, a record from yesterday gives about 86400000 ms, so back is 1, and a
            // future date gives a negative back.
            int back = Math.round((today.getTimeInMillis() - day.getTimeInMillis()) / 86400000f);
            // Hour, minute and beats per minute come from bytes 3, 4 and 5.
            records.add(new HeartDataSync.HeartRecord(h[3] & 0xff, h[4] & 0xff, h[5] & 0xff, back));
        }
        return records;
    }

    /**
     * One step of the chain, given the complete frame list of one read.
     */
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
                // The frames are copied, so the next step holds its own list apart from readData.
                next.on(new ArrayList<>(readData));
            }

            @Override
            public void onError(Exception ex) {
                // This path never calls next, so a failed heart read does not start the raw read.
                callback.onError(ex);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }
}
