/*
 * Hook for running setup code when the Application starts.
 */
package com.privilor.hxs.intf;

import android.app.Application;

public interface ChannelEventInterface {
    void applicationInit(Application app);
}
