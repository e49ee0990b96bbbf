/*
 * Carries a numeric result code and a message for a failed request. getCodeStr falls back to the
 * number when no text code was kept, and a negative code marks a failure raised by the app itself
 * rather than by the server.
 */
package com.privilor.hxs.network;

import android.text.TextUtils;

import com.privilor.hxs.util.IntParser;

public class ApiException extends Exception {

    private int code;
    private String codeStr;

    public int getCode() {
        return code;
    }

    public String getCodeStr() {
        // An empty codeStr returns the numeric code as text. For example, code 5 returns "5".
        return TextUtils.isEmpty(codeStr) ? String.valueOf(code) : codeStr;
    }

    public String getMsg() {
        return getMessage();
    }

    public boolean isOccurredInApp() {
        // A code of zero or above counts as coming from outside the app.
        return getCode() < 0;
    }

    public ApiException(String code, String detailMessage) {
        super(detailMessage);
        // When the parsed value is zero or less, the original string is kept so that getCodeStr
        // can return the text rather than the number.
        this.code = IntParser.toInt(code);
        if (this.code <= 0) {
            this.codeStr = String.valueOf(code);
        }
    }

    public ApiException(int code, String detailMessage) {
        super(detailMessage);
        this.code = code;
    }
}
