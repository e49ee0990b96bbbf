// Stand-in for the Tencent X5 web view SDK (com.tencent.smtt, tbs sdk, not served).
package com.tencent.smtt.sdk;

public interface ValueCallback<T> {
    void onReceiveValue(T value);
}
