package core.base.rxvolley;

/**
 * Receives the reply of a request made through {@link RequestHelper}: the body (null on failure),
 * the error number (0 on success, the HTTP status or -1 otherwise), the request's tags, and the
 * error message (null on success).
 */
public interface HttpResultListener {
    void onHttpResult(String result, int errorNo, String[] tags, String strMsg);
}
