package com.landario.hj.enjoy.util;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.landario.hj.enjoy.App;
import com.privilor.hxs.conf.AppConfig;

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
        if (client == null || !endpoint.equals(clientEndpoint)) {
            OSSCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
            // an endpoint given by address (the server setting) is sent its host in the Host header
            ClientConfiguration configuration = new ClientConfiguration();
            configuration.setIpWithHeader(Uri.parse(endpoint).getHost());
            client = new OSSClient(App.getInstance(), endpoint, provider, configuration);
            clientEndpoint = endpoint;
        }
        return client;
    }
}
