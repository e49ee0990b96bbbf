// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, tbs sdk, not served).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
