// Stand-in for the Tencent XG push SDK (com.tencent.android.tpush, not served): no push arrives.
package com.tencent.android.tpush;

public class XGPushRegisterResult {
    private String token = "";
    private String account = "";

    public String getToken() {
        return token;
    }

    public String getAccount() {
        return account;
    }

    @Override
    public String toString() {
        return "XGPushRegisterResult";
    }
}
