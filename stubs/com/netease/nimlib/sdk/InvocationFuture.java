// Stand-in for the NetEase IM SDK (com.netease.nimlib, not served): no IM server is reachable here.
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {
    void setCallback(RequestCallback<T> callback);
}
