/*
 * Creates OSS clients from fixed key credentials and builds the public addresses of uploaded
 * media. Both the client endpoint and the media server pass through AppConfig.serverUrl before
 * use. Each createOssClient call builds a new client.
 */
package com.privilor.hxs.util;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.landario.hj.enjoy.App;
import com.privilor.hxs.conf.AppConfig;

/**
 * 阿里云 OSS：上传用的客户端，以及上传后的视频、截图地址
 */
public class OssHelper {
    private static final String ENDPOINT = "https://oss.healthapp.example";
    private static final String ACCESS_KEY_ID = "YOUR_OSS_ACCESS_KEY_ID";
    private static final String ACCESS_KEY_SECRET = "YOUR_OSS_ACCESS_KEY_SECRET";
    /**
     * 视频转码后的播放地址和截图地址
     */
    private static final String MEDIA_SERVER = AppConfig.serverUrl("https://media.healthapp.example/");

    public static OSS createOssClient() {
        return createOssClient(ENDPOINT);
    }

    /**
     * 指定节点的客户端(节点随服务器设置)
     */
    public static OSS createOssClient(String ossEndpoint) {
        // A new credential provider and client are made on every call, and nothing is cached.
        OSSCredentialProvider provider = new OSSPlainTextAKSKCredentialProvider(ACCESS_KEY_ID, ACCESS_KEY_SECRET);
        String endpoint = AppConfig.serverUrl(ossEndpoint);
        // an endpoint given by address (the server setting) is sent its host in the Host header
        ClientConfiguration configuration = new ClientConfiguration();
        configuration.setIpWithHeader(Uri.parse(endpoint).getHost());
        // The client is bound to the App instance rather than to a caller's context.
        return new OSSClient(App.getInstance(), endpoint, provider, configuration);
    }

    /**
     * @param name 上传时的文件名(不含 videos/ 和 .mp4)
     */
    public static String getMediaUrl(boolean isVideo, String name) {
        // A video maps to videos/<name>.mp4 and anything else to audios/<name>.mp3 under the media
        // server. The name abc with isVideo true gives the server followed by videos/abc.mp4.
        return MEDIA_SERVER + (isVideo ? "videos/" + name + ".mp4" : "audios/" + name + ".mp3");
    }

    public static String getSnapshotUrl(String name) {
        // Snapshots live under snapshots/<name>.jpg on the same media server.
        return MEDIA_SERVER + "snapshots/" + name + ".jpg";
    }
}
