package com.privilor.hxs.stubserver;

/*
 * A stand-in for the app's own HTTP server, which can't be had: a plain loopback server (JDK
 * HttpServer + Gson) for tests and the start command. start() listens on 127.0.0.1 and sets the
 * system property "hxs.server", which points AppConfig's base URLs here; stop() ends it. Each path
 * answers with the code's envelope {code, msg, data}: "200" on success, the server's message
 * otherwise. What the app writes is kept in memory (see StubRoutes) and returned on the matching
 * reads in the reply type the app's Retrofit interfaces name (see StubShapes); a write that no route
 * handles answers an error, as the server does to a path it doesn't know. An object store's
 * upload (a PUT, as the OSS client sends it) is kept by its path and served back on a GET of it, as is
 * a clip the data file holds (the shop's video, at its link).
 */

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.privilor.hxs.stubserver.StubShapes.Result;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {
    /** The setting read by AppConfig.serverUrl: the base (scheme, host and port) of this server. */
    public static final String PROPERTY = "hxs.server";

    private HttpServer server;
    private ExecutorService executor;
    private final StubRoutes routes = new StubRoutes();
    private final StubShapes shapes = new StubShapes(StubServer.class.getClassLoader());
    private final List<byte[]> files = new ArrayList<>();
    private final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private String baseUrl;

    /** Listens on a free loopback port, points the app at it and returns its base URL. */
    public synchronized String start() throws IOException {
        if (server != null) return baseUrl;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        routes.base = baseUrl;
        // the data file's clips (the shop's video) are kept by their path as an upload is, and served back alike
        for (Map<String, Object> v : routes.table("video")) uploads.put(StubShapes.normalise((String) v.get("link")), java.util.Base64.getDecoder().decode(((String) v.get("clip")).replaceFirst("^data:[^,]*,", "")));
        System.setProperty(PROPERTY, baseUrl);
        return baseUrl;
    }

    public synchronized int port() {
        return server == null ? -1 : server.getAddress().getPort();
    }

    public synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        executor.shutdownNow();
        server = null;
        if (baseUrl.equals(System.getProperty(PROPERTY))) System.clearProperty(PROPERTY);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            String norm = StubShapes.normalise(path);
            if (norm.startsWith("stubfiles/")) {
                serveFile(exchange, norm.substring("stubfiles/".length()));
                return;
            }
            if ("PUT".equals(exchange.getRequestMethod())) {
                byte[] bytes = readAll(exchange.getRequestBody());
                synchronized (uploads) {
                    uploads.put(norm, bytes);
                }
                exchange.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(bytes)) + "\"");
                send(exchange, 200, "application/octet-stream", new byte[0]);
                return;
            }
            byte[] uploaded = "GET".equals(exchange.getRequestMethod()) ? uploaded(norm) : null;
            if (uploaded != null) {
                send(exchange, 200, "application/octet-stream", uploaded);
                return;
            }
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            readBody(exchange, params);
            String token = exchange.getRequestHeaders().getFirst("sess_token");
            if (token != null && !params.containsKey("sess_token")) params.put("sess_token", token);

            String agent = exchange.getRequestHeaders().getFirst("User-Agent");
            if (agent != null && agent.contains("sess_token-") && !params.containsKey("sess_token")) {
                params.put("sess_token", agent.substring(agent.indexOf("sess_token-") + 11).split("[\\s&]")[0]);
            }
            String page = routes.page(norm, params);
            if (page != null && page.startsWith("redirect:")) {
                exchange.getResponseHeaders().set("Location", page.substring(9));
                send(exchange, 302, "text/html; charset=utf-8", new byte[0]);
                return;
            }
            if (page != null) {
                send(exchange, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
                return;
            }
            String accept = exchange.getRequestHeaders().getFirst("Accept");
            StubRoutes.Route route = routes.route(norm);
            Result result = route != null ? routes.handle(route, params) : unknownWrite(path) ? Result.error("404", "无此接口") : new Result();
            Type type = route != null && route.innerList != null ? shapes.innerListOf(route.innerList)
                    : shapes.replyType(norm, params.keySet(), result);
            if (route == null && type == null && "GET".equals(exchange.getRequestMethod())
                    && accept != null && accept.contains("text/html")) {
                // a web page the app opens in a WebView: an empty page
                send(exchange, 200, "text/html; charset=utf-8", "<html><body></body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject reply = shapes.reply(type, result);
            if ("200".equals(result.code) && StubShapes.codeOne(norm)) reply.addProperty("code", 1);
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Throwable e) {
            JsonObject reply = new JsonObject();
            reply.addProperty("code", "500");
            reply.addProperty("msg", String.valueOf(e));
            send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A write (add, save, upload, update, delete: the first word of the path's last part), which a server that doesn't know the path refuses. */
    private static boolean unknownWrite(String path) {
        return path.substring(path.lastIndexOf('/') + 1).matches("(add|save|upload|update|delete|del)([A-Z_].*)?");
    }

    private void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        // no kept-alive connection outlives this server: a later server on the same port would get the app's requests on a connection nobody answers
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private void serveFile(HttpExchange exchange, String id) throws IOException {
        byte[] bytes = null;
        synchronized (files) {
            try {
                bytes = files.get(Integer.parseInt(id));
            } catch (RuntimeException ignore) {
                // no such file
            }
        }
        if (bytes == null) send(exchange, 404, "text/plain", new byte[0]);
        else send(exchange, 200, "application/octet-stream", bytes);
    }

    /** An upload kept under this path, or under a path that differs from it by a leading bucket folder. */
    private byte[] uploaded(String norm) {
        synchronized (uploads) {
            for (Map.Entry<String, byte[]> e : uploads.entrySet()) {
                String key = e.getKey();
                if (key.equals(norm) || key.endsWith("/" + norm) || norm.endsWith("/" + key)) return e.getValue();
            }
        }
        return null;
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (Exception e) {
                into.put(k, v);
            }
        }
    }

    /** Form fields, a JSON object's members, or multipart fields (file parts are kept and named by URL). */
    private void readBody(HttpExchange exchange, Map<String, String> into) throws IOException {
        byte[] body = readAll(exchange.getRequestBody());
        if (body.length == 0) return;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        if (type.startsWith("multipart/")) {
            int b = type.indexOf("boundary=");
            if (b >= 0) parseMultipart(body, type.substring(b + 9).replace("\"", ""), into);
            return;
        }
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (type.contains("json") || text.startsWith("{")) {
            try {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    JsonElement v = e.getValue();
                    into.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
                return;
            } catch (RuntimeException ignore) {
                // not a JSON object: read as a form
            }
        }
        parseForm(text, into);
    }

    private void parseMultipart(byte[] body, String boundary, Map<String, String> into) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (head.contains("filename=")) {
                synchronized (files) {
                    files.add(bytes);
                    into.put(name.group(1), baseUrl + "/stubfiles/" + (files.size() - 1));
                }
            } else {
                into.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
