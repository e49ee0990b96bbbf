/*
 * Share hooks: boolean checks before sharing or cancelling, then completion, error and cancel
 * reports carrying the sharing platform.
 */
package com.privilor.hxs.intf;

import cn.sharesdk.framework.Platform;

public interface ShareCallback {
    boolean preShare(String ext);

    boolean preCancel();

    void onComplete(String ext);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
