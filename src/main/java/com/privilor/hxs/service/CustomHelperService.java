/*
 * A service that cannot be bound and implements the network callback with empty bodies, so network
 * results and errors it receives are dropped.
 */
package com.privilor.hxs.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.privilor.hxs.network.NetBaseCallBack;

import io.reactivex.Observable;

public class CustomHelperService extends Service  implements NetBaseCallBack {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null gives binding clients no interface.
        return null ;
    }

    @Override
    public void onNetSuccess(Observable call, Object result) throws Exception {

    }

    @Override
    public void onNetError(Observable call, Throwable ball) {

    }
}
