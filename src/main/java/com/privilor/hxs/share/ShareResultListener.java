package com.privilor.hxs.share;

import java.util.HashMap;
import java.util.Map;

/**
 * Callbacks for the outcome of one share; params and shareType are passed back so one listener can
 * serve several shares and tell them apart.
 */
public interface ShareResultListener {

    /**
     * 分享成功
     *
     * @param params 业务参数和标签
     * @param shareType 分享类型，每个平台的分享都对应一个本地的int值
     * @param map 第三方平台返回的信息
     */
    void onComplete(Map<Object, Object> params, int shareType, HashMap<String, Object> map);

    /**
     * 分享失败
     *
     * @param params 业务参数和标签
     * @param shareType 分享类型，每个平台的分享都对应一个本地的int值
     * @param throwable 失败细节
     */
    void onError(Map<Object, Object> params, int shareType, Throwable throwable);

    /**
     * 分享取消
     *
     * @param params 业务参数和标签
     * @param shareType 分享类型，每个平台的分享都对应一个本地的int值
     */
    void onCancel(Map<Object, Object> params, int shareType);
}
