package com.landario.hj.enjoy.util;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.landario.hj.enjoy.App;

/**
 * The one OSS client that uploads the older screens' pictures.
 */
public class OssClientHolder {
    public static final String BUCKET = "hxsupload";
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";
    private static OSS client;

    public static synchronized OSS getClient() {
        if (client == null) {
            OSSCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider("YOUR_OSS_ACCESS_KEY_ID", "YOUR_OSS_ACCESS_KEY_SECRET");
            client = new OSSClient(App.getInstance(), ENDPOINT, provider);
        }
        return client;
    }
}
