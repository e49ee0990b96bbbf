/*
 * Delivers the parsed history to the caller's CommonResultCallback.
 */
package com.dalrerel.sdk;

import cn.dalrerel.sdk.model.BongFit;
import cn.dalrerel.sdk.model.RxResult;

import com.dalrerel.sdk.command.CommonResultCallback;

import java.util.List;

import rx.Observer;

final class HistoryObserver implements Observer<RxResult<List<BongFit>>> {
    final FitDataClient client;
    final CommonResultCallback callback;

    HistoryObserver(FitDataClient client, CommonResultCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public final void onNext(RxResult<List<BongFit>> rs) {
        // finished() is called before onResultValue hands over the list.
        callback.finished();
        callback.onResultValue(rs.getOne());
    }

    @Override
    public final void onError(Throwable e) {
        // The error itself is not passed on, and the callback sees only finished() with no value.
        callback.finished();
    }

    @Override
    public final void onCompleted() {
    }
}
