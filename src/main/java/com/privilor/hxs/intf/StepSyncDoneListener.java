package com.privilor.hxs.intf;

public interface StepSyncDoneListener {
    /**
     * Passes back the getter that finished the sync.
     */
    void onStepSyncDone(StepGetterInterface stepGetterInterface);
}
