/*
 * Builds and sends one HTTP request through a single OkHttp client. A new helper from any factory
 * collects params, tags and loading settings through chained calls. post or get then builds the
 * request, send rewrites its address and enqueues it, and deliver closes the dialog and hands the
 * outcome to the listener on the main thread. Settings live on the helper instance, so each
 * request takes its own helper, while the client and the handler are shared by all.
 */
package core.base.rxvolley;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.kymjs.rxvolley.client.HttpParams;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * One request: its params, its tags (handed back to the listener so it can tell replies apart),
 * an optional loading dialog, then a form POST whose reply comes back on the main thread.
 * The callers name the same steps in several ways, so each step answers to each of those names.
 */
public class RequestHelper {
    /**
     * One client serves every helper, so all requests share its connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();
    /**
     * Replies are moved to the main thread because OkHttp runs its callback on a background
     * thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private HttpParams params;
    /**
     * Starts empty rather than null, so the listener gets an empty array when no tags were set.
     */
    private String[] tags = new String[0];
    /**
     * Only an Activity that isn't finishing gets a dialog; any other context, or null, means none.
     */
    private Context loadingContext;
    private String loadingMessage;
    private boolean cancelable;

    /**
     * Every factory returns a new helper; none is a shared instance.
     */
    public static RequestHelper getInstance() {
        return new RequestHelper();
    }

    public static RequestHelper get() {
        return new RequestHelper();
    }

    public static RequestHelper create() {
        return new RequestHelper();
    }

    // params
    public RequestHelper setParams(HttpParams params) {
        this.params = params;
        return this;
    }

    public RequestHelper params(HttpParams params) {
        return setParams(params);
    }

    public RequestHelper withParams(HttpParams params) {
        return setParams(params);
    }

    public RequestHelper with(HttpParams params) {
        return setParams(params);
    }

    // tags
    public RequestHelper setTags(String... tags) {
        // A null argument becomes an empty array, which keeps the reply's tags non-null.
        this.tags = tags == null ? new String[0] : tags;
        return this;
    }

    public RequestHelper tags(String... tags) {
        return setTags(tags);
    }

    public RequestHelper withTags(String... tags) {
        return setTags(tags);
    }

    public RequestHelper flags(String... tags) {
        return setTags(tags);
    }

    public RequestHelper setFlags(String... tags) {
        return setTags(tags);
    }

    public RequestHelper setIds(String... tags) {
        return setTags(tags);
    }

    public RequestHelper tag(String... tags) {
        return setTags(tags);
    }

    public RequestHelper setTag(String... tags) {
        return setTags(tags);
    }

    // loading dialog: shown on the given context while the request runs
    public RequestHelper setLoading(Context context, boolean cancelable) {
        this.loadingContext = context;
        this.cancelable = cancelable;
        return this;
    }

    /**
     * false drops the loading context, so no dialog shows. true changes nothing, so a context must
     * still come from one of the two-argument calls.
     */
    public RequestHelper setLoading(boolean show) {
        if (!show) {
            loadingContext = null;
        }
        return this;
    }

    public RequestHelper loading(Context context, boolean cancelable) {
        return setLoading(context, cancelable);
    }

    public RequestHelper withLoading(Context context, boolean cancelable) {
        return setLoading(context, cancelable);
    }

    public RequestHelper withLoading(boolean show) {
        return setLoading(show);
    }

    public RequestHelper setShowLoading(boolean show) {
        return setLoading(show);
    }

    public RequestHelper withContext(Context context, boolean cancelable) {
        return setLoading(context, cancelable);
    }

    public RequestHelper context(Context context, boolean cancelable) {
        return setLoading(context, cancelable);
    }

    public RequestHelper with(Context context, boolean cancelable) {
        return setLoading(context, cancelable);
    }

    public RequestHelper withActivity(Context context, boolean cancelable) {
        return setLoading(context, cancelable);
    }

    public RequestHelper setListener(Context context, boolean cancelable) {
        return setLoading(context, cancelable);
    }

    public RequestHelper setCallback(Context context, boolean cancelable) {
        return setLoading(context, cancelable);
    }

    public RequestHelper showProgress(Context context, boolean cancelable) {
        return setLoading(context, cancelable);
    }

    /**
     * Only this form and withDialog set a message; without one the default loading text is used.
     */
    public RequestHelper showProgress(Context context, String message, boolean cancelable) {
        this.loadingMessage = message;
        return setLoading(context, cancelable);
    }

    public RequestHelper withDialog(Context context, String message, boolean cancelable) {
        return showProgress(context, message, cancelable);
    }

    /** Replies are never cached; kept for the callers that say so. */
    public RequestHelper shouldCache(boolean cache) {
        return this;
    }

    /** Params go as they are; kept for the callers that say so. */
    public RequestHelper setEncrypt(boolean encrypt) {
        return this;
    }

    // sending
    public void post(String url, final HttpResultListener listener) {
        // The dialog is shown on the calling thread, so with a loading context set, post is called
        // from the main thread.
        final ProgressDialog dialog = showDialog();
        okhttp3.RequestBody body;
        Request.Builder builder = new Request.Builder().url(url);
        // Any file switches the body to multipart form data, with text fields and files together.
        // Otherwise a URL-encoded form is sent, which is empty when params is null.
        if (params != null && !params.getFiles().isEmpty()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                // A null value is sent as an empty string.
                multipart.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
            for (Map.Entry<String, File> e : params.getFiles().entrySet()) {
                // Each file goes under its key, with its own file name as the part's filename and
                // a generic binary type.
                multipart.addFormDataPart(e.getKey(), e.getValue().getName(),
                        okhttp3.RequestBody.create(MediaType.parse("application/octet-stream"), e.getValue()));
            }
            body = multipart.build();
        } else {
            FormBody.Builder form = new FormBody.Builder();
            if (params != null) {
                for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                    form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                }
            }
            body = form.build();
        }
        if (params != null) {
            // Each header is a pair: index 0 is the name and index 1 is the value.
            for (String[] header : params.getHeaders()) {
                builder.addHeader(header[0], header[1]);
            }
        }
        send(builder.post(body).build(), listener, dialog);
    }

    private void send(Request request, final HttpResultListener listener, final ProgressDialog dialog) {
        // The tags are read now, so a later setTags on this helper doesn't change what this reply
        // carries.
        final String[] replyTags = tags;
        // the address as the server setting names it now (AppConfig.serverUrl), not as it was when ApiConfig loaded
        request = request.newBuilder().url(com.privilor.hxs.conf.AppConfig.serverUrl(request.url().toString())).build();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure or an unreadable body reports -1 with the exception's message
                // and a null body.
                deliver(listener, dialog, null, -1, replyTags, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read here, off the main thread, because reading it waits on the
                    // network.
                    body = response.body() == null ? null : response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    return;
                }
                if (response.isSuccessful()) {
                    deliver(listener, dialog, body, 0, replyTags, null);
                } else {
                    // A non-2xx reply reports its HTTP status and reason phrase, and its body is
                    // dropped.
                    deliver(listener, dialog, null, response.code(), replyTags, response.message());
                }
            }
        });
    }

    /** A GET of the address with the params as its query. */
    public void get(String url, final HttpResultListener listener) {
        final ProgressDialog dialog = showDialog();
        String full = url;
        if (params != null) {
            String query = params.getUrlParams().toString();
            if (!query.isEmpty()) {
                // With "a?x=1" and a query of "?y=2", the query's first character is dropped and
                // the result is "a?x=1&y=2". Without "?" in the address the query is appended as
                // it stands, so it must carry its own leading "?".
                full = url + (url.contains("?") ? "&" + query.substring(1) : query);
            }
        }
        send(new Request.Builder().url(full).get().build(), listener, dialog);
    }

    /**
     * request, execute and send(String, ...) are other names for post, so none of them sends a
     * GET.
     */
    public void request(String url, HttpResultListener listener) {
        post(url, listener);
    }

    public void execute(String url, HttpResultListener listener) {
        post(url, listener);
    }

    public void send(String url, HttpResultListener listener) {
        post(url, listener);
    }

    private ProgressDialog showDialog() {
        // isFinishing keeps the dialog off an activity that is closing, whose window can no longer
        // take one.
        if (loadingContext instanceof Activity && !((Activity) loadingContext).isFinishing()) {
            ProgressDialog dialog = new ProgressDialog(loadingContext);
            dialog.setMessage(loadingMessage == null ? "加载中..." : loadingMessage);
            dialog.setCancelable(cancelable);
            dialog.show();
            return dialog;
        }
        return null;
    }

    private static void deliver(final HttpResultListener listener, final ProgressDialog dialog, final String body,
                                final int errorNo, final String[] tags, final String msg) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The dialog closes before the listener runs, so the listener can open its own
                // screens or dialogs.
                if (dialog != null && dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (IllegalArgumentException ignored) {
                        // the window went away with its activity
                    }
                }
                // With a null listener the dialog still closes.
                if (listener != null) {
                    listener.onHttpResult(body, errorNo, tags, msg);
                }
            }
        });
    }
}
