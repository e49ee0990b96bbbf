/*
 * Reports how a share action ended: completed with a result map, failed with a Throwable, or
 * cancelled, each with the platform map and an int.
 */
package com.landario.hj.enjoy.sharesdk;

import java.util.HashMap;
import java.util.Map;

public interface ShareResultListener {
    void onComplete(/*平台*/Map<Object, Object> platform_SHARE_MEDIA, int i, /*数据*/ HashMap<String, Object> hashMap);

    void onError(/*平台*/Map<Object, Object> platform_SHARE_MEDIA, int i, Throwable throwable);

    void onCancel(/*平台*/ Map<Object, Object> platform_SHARE_MEDIA, int i);
}
