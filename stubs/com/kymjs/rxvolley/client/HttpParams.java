// Stand-in for RxVolley's HttpParams (com.kymjs.rxvolley:rxvolley, not served): the request
// parameters, headers and files that the older screens hand to the request helper.
package com.kymjs.rxvolley.client;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HttpParams {
    private final Map<String, String> urlParams = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();
    private final List<String[]> headers = new ArrayList<>();

    public void put(String key, String value) {
        urlParams.put(key, value);
    }

    public void put(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, long value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, double value) {
        put(key, String.valueOf(value));
    }

    public void put(String key, File file) {
        files.put(key, file);
    }

    public void putHeaders(String key, String value) {
        headers.add(new String[]{key, value});
    }

    /** The parameters as a query string, "?k=v&k2=v2", or "" when there are none. */
    public StringBuilder getUrlParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : urlParams.entrySet()) {
            sb.append(sb.length() == 0 ? '?' : '&').append(encode(e.getKey())).append('=')
                    .append(encode(e.getValue() == null ? "" : e.getValue()));
        }
        return sb;
    }

    public Map<String, String> getParams() {
        return urlParams;
    }

    public Map<String, File> getFiles() {
        return files;
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
