/*
 * Reads stored measurement history from a device and writes user, current-user, temporary-user and
 * time settings to it, each by queuing one request on the shared BleManager. A history reply
 * arrives as a list of byte arrays and passes through FitListConverter, then FitLineParser, then
 * HistoryObserver, which hands the parsed list to the caller. Each settings method builds its
 * frames with FitCoder, sends them as a PerFrameReadRequest and reports to its ResultCallback
 * through finished() or onError(e).
 */
package com.dalrerel.sdk;

import android.support.annotation.NonNull;

import cn.dalrerel.sdk.model.BongFit;
import cn.dalrerel.sdk.model.FitUser;

import com.dalrerel.ble.BleManager;
import com.dalrerel.ble.codec.FitCoder;
import com.dalrerel.ble.bong.request.PerFrameReadRequest;
import com.dalrerel.ble.bong.request.ReadRequest;
import com.dalrerel.ble.bong.request.XPerReadResponse;
import com.dalrerel.ble.bong.request.XReadResponse;
import com.dalrerel.sdk.command.CommonResultCallback;

import java.util.List;

import rx.Observable;

public final class FitDataClient extends BongManagerImpl {

    public FitDataClient(@NonNull BleManager bleManager) {
        super(bleManager, null);
    }

    @Override
    public void readFitHistory(final CommonResultCallback<List<BongFit>> callback) {
        // The five hex fields go to FitCoder as they stand, and the resulting bytes are queued as
        // one ReadRequest whose reply comes back in onReceive as a list of frames.
        final byte[] cmd = FitCoder.buildCommand("FF", "00", "00", "00", "CF");
        bleManager.addRequest(new ReadRequest(cmd, new XReadResponse() {
            @Override
            public void onReceive(List<byte[]> list) {
                // A transport error reaches the callback only through onError below. A failure
                // inside this pipeline goes to HistoryObserver instead, which calls finished() and
                // does not pass the error on.
                Observable.just(list)
                        .subscribeOn(rx.schedulers.Schedulers.io()) //在子线程里去做解析数据的操作
                        .map(new  FitListConverter(FitDataClient.this))//按行分解
                        .map(new  FitLineParser(FitDataClient.this))//按行解析
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()) //在主线程里返回结果
                        .subscribe(new  HistoryObserver(FitDataClient.this, callback));
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            // Neither this hook nor onReceivePerFrame touches the callback, so the caller hears
            // only from onReceive or onError.
            @Override
            public void onCommandSuccess() {
            }

            @Override
            public void onReceivePerFrame(byte[] bytes) {
            }
        }));
    }

    @Override
    public void setFitUserList(List<FitUser> userList, final ResultCallback callback) {
        // A null or empty list queues nothing and calls onError at once.
        if (userList != null && userList.size() != 0) {
            List<byte[]> list = FitCoder.buildUserFrames(userList);

            // toArray(new byte[0][]) gives a byte[][] with one element per built frame, in list
            // order.
            bleManager.addRequest(new PerFrameReadRequest(list.toArray(new byte[0][]), new XPerReadResponse() {
                @Override
                public void onReceive(byte[] bytes) {
                    // The reply bytes are not inspected, so any received frame counts as success.
                    callback.finished();
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e);
                }

                @Override
                public void onCommandSuccess() {
                }
            }));
        } else callback.onError(new RuntimeException("userList is null"));

    }

    @Override
    public void setFitCurrentUser(FitUser fitUser, final ResultCallback callback) {
        // Follows the same send-and-acknowledge pattern as setFitUserList, with frames from
        // buildIndexFrames for the chosen user.
        List<byte[]> frames = FitCoder.buildIndexFrames(fitUser);
        bleManager.addRequest(new PerFrameReadRequest(frames.toArray(new byte[0][]), new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }

    @Override
    public void setTemporaryUser(FitUser user, final ResultCallback callback) {
        List<byte[]> peFrames = FitCoder.buildDefaultFrames(user);
        bleManager.addRequest(new PerFrameReadRequest(peFrames.toArray(new byte[0][]), new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));

    }

    @Override
    public void setFitTime(final ResultCallback callback) {
        // buildTimeFrames takes no argument, so the payload is decided entirely inside FitCoder.
        bleManager.addRequest(new PerFrameReadRequest(FitCoder.buildTimeFrames().toArray(new byte[0][]), new XPerReadResponse() {
            @Override
            public void onReceive(byte[] bytes) {
                callback.finished();
            }

            @Override
            public void onError(Exception e) {
                callback.onError(e);
            }

            @Override
            public void onCommandSuccess() {
            }
        }));
    }


}
