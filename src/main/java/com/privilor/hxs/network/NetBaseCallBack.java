package com.privilor.hxs.network;

import io.reactivex.Observable;

/**
 * Receives the outcome of a NetObserver request along with the Observable that produced it.
 */
public interface NetBaseCallBack {

    /**
     * 成功回调
     */
    void onNetSuccess(Observable observable, Object response) throws Exception;

    /**
     * 失败回调
     */
    void onNetError(Observable observable, Throwable throwable);

}
