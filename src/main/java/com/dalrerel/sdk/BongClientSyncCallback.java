package com.dalrerel.sdk;

/**
 * Empty ResultCallback used for the time sync after connecting; both errors and completion are
 * ignored.
 */
class BongClientSyncCallback implements ResultCallback {

    final BongClient client;

    BongClientSyncCallback(BongClient client) {
        this.client = client;
    }

    @Override
    public void onError(Throwable throwable) {

    }

    @Override
    public void finished() {

    }
}
