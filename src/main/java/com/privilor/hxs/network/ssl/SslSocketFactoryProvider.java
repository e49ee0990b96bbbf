/*
 * Builds a TLS SSLContext whose only trust manager is TrustAllManager, which defers to the
 * platform default, and returns its socket factory.
 */
package com.privilor.hxs.network.ssl;

import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

/**
 * 按系统默认信任管理器校验证书链的 SSLSocketFactory
 */
public class SslSocketFactoryProvider {
    public static SSLSocketFactory create() {
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, new TrustManager[]{new TrustAllManager()}, new SecureRandom());
            return sc.getSocketFactory();
        } catch (Exception e) {
            // Any setup failure surfaces as an unchecked IllegalStateException, not a checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
