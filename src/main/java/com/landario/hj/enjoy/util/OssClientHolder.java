/*
 * Keeps one OSS client per process for the older screens' picture uploads, built through OssHelper
 * on first use.
 */
package com.landario.hj.enjoy.util;

import com.alibaba.sdk.android.oss.OSS;
import com.privilor.hxs.conf.AppConfig;
import com.privilor.hxs.util.OssHelper;

/**
 * The one OSS client that uploads the older screens' pictures.
 */
public class OssClientHolder {
    public static final String BUCKET = "hxsupload";
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    private static OSS client;
    private static String clientEndpoint;

    public static synchronized OSS getClient() {
        String endpoint = AppConfig.serverUrl(ENDPOINT);
        // Rebuilt when none exists, or when AppConfig.serverUrl now maps the endpoint to a value
        // other than the one recorded at the last build. The method is synchronized, so concurrent
        // callers share one client.
        if (client == null || !endpoint.equals(clientEndpoint)) {
            client = OssHelper.createOssClient(ENDPOINT);
            clientEndpoint = endpoint;
        }
        return client;
    }
}
