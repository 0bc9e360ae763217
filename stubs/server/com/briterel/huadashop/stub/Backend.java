/*
 * Stand-in for the shop's server, which can't be had: a small HTTP server on loopback that
 * answers the app's URLAPI endpoints with the {status, msg, result} envelope the app parses.
 * Its state lives in memory, seeded from stubs/data/seed.json; each reply is computed from the
 * request and that state. Tests reach it through get(), reset() and the test calls of each part.
 */
package com.briterel.huadashop.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class Backend {

    /** Reply statuses, as the app's HttpActionImpl reads them. */
    public static final int OK = 1;
    public static final int FAIL = 0;
    public static final int LOGIN = -100;

    private static Backend instance;

    public final String url;
    private final HttpServer server;
    private final Path uploads;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();
    private final Map<String, Endpoint> endpoints = new HashMap<>();

    /** The catalogue from seed.json; parts read their own sections. */
    public JsonObject seed;
    /** Users by user_id, tokens to user ids, and each part's own state. */
    public final Map<String, JsonObject> users = new LinkedHashMap<>();
    public final Map<String, String> tokens = new HashMap<>();
    public final Map<String, Object> state = new HashMap<>();
    /** SMS codes sent, newest last: {mobile, type, code}. */
    public final List<JsonObject> outbox = new ArrayList<>();
    private int nextId = 1000;

    public interface Endpoint {
        Object handle(Req req) throws Exception;
    }

    /** A refused request: its message reaches the app's onFailure (or onLogin). */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static Fail fail(String msg) {
        return new Fail(FAIL, msg);
    }

    /**
     * Starts the server once per class loader on a free loopback port and points the app's
     * setting (system property huadashop.url) at it.
     */
    public static synchronized Backend get() {
        if (instance == null) {
            try {
                instance = new Backend();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("huadashop.url", instance.url);
        }
        return instance;
    }

    private Backend() throws IOException {
        uploads = Files.createTempDirectory("huadashop-uploads");
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        Parts.register(this);
        reset();
    }

    /** Forgets every user, order and upload and reloads the catalogue. */
    public synchronized void reset() {
        try (InputStream in = Backend.class.getResourceAsStream("/seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        users.clear();
        tokens.clear();
        state.clear();
        outbox.clear();
        nextId = 1000;
    }

    public void on(String controllerAction, Endpoint endpoint) {
        endpoints.put(controllerAction, endpoint);
    }

    public synchronized String newId() {
        return String.valueOf(++nextId);
    }

    /** A part's own state, made on first use. */
    @SuppressWarnings("unchecked")
    public synchronized <T> T state(String key, java.util.function.Supplier<T> init) {
        return (T) state.computeIfAbsent(key, k -> init.get());
    }

    /** Page p (from 1; below 1 counts as 1) of rows, size a page. */
    public static <T> List<T> page(List<T> rows, int p, int size) {
        int from = Math.min(rows.size(), (Math.max(1, p) - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    /** The entry of the seed's section whose key has this value, or null. */
    public JsonObject seedEntry(String section, String key, String value) {
        for (JsonElement e : seed.getAsJsonArray(section)) {
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** True if the record (an order, a coupon, a cart line…) is the user's. */
    public static boolean owns(JsonObject user, JsonObject record) {
        return str(user, "user_id").equals(str(record, "user_id"));
    }

    /** The user a token belongs to, or a login failure. */
    public JsonObject user(String token) {
        String id = token == null ? null : tokens.get(token);
        if (id == null || !users.containsKey(id)) {
            throw new Fail(LOGIN, "请先登录");
        }
        return users.get(id);
    }

    public JsonObject userByMobile(String mobile) {
        for (JsonObject user : users.values()) {
            if (mobile != null && mobile.equals(str(user, "mobile"))) {
                return user;
            }
        }
        return null;
    }

    /** The newest SMS code sent to a mobile, or null. */
    public synchronized String lastSms(String mobile) {
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (mobile.equals(str(outbox.get(i), "mobile"))) {
                return str(outbox.get(i), "code");
            }
        }
        return null;
    }

    public String uploadUrl(String name) {
        return url + "/uploads/" + name;
    }

    public Path uploadsDir() {
        return uploads;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/index.php")) {
                api(ex, path);
            } else if (path.startsWith("/html/")) {
                send(ex, 200, "text/html; charset=utf-8", Pages.page(this, path, query(ex)).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/uploads/") && Files.isRegularFile(uploads.resolve(path.substring(9)))) {
                send(ex, 200, "application/octet-stream", Files.readAllBytes(uploads.resolve(path.substring(9))));
            } else if (path.startsWith("/download/")) {
                // Only the version now published is on the server.
                boolean held = path.equals(str(seed.getAsJsonObject("app"), "version_url"));
                send(ex, held ? 200 : 404, "application/vnd.android.package-archive", held ? Pages.apk() : new byte[0]);
            } else {
                send(ex, 200, "image/png", Png.placeholder(path));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String path) throws IOException {
        Req req = new Req(this);
        req.params.putAll(query(ex));
        // ThinkPHP path info: /index.php/Api/Controller/action/key/value/...
        String[] parts = path.split("/");
        if (parts.length >= 5) {
            req.params.put("c", parts[3]);
            req.params.put("a", parts[4]);
            for (int i = 5; i + 1 < parts.length; i += 2) {
                req.params.put(parts[i], decode(parts[i + 1]));
            }
        }
        if ("POST".equals(ex.getRequestMethod())) {
            Multipart.read(ex, req);
        }
        String key = req.params.get("c") + "/" + req.params.get("a");
        Endpoint endpoint = endpoints.get(key);
        JsonObject reply = new JsonObject();
        if (endpoint == null) {
            reply.addProperty("status", FAIL);
            reply.addProperty("msg", "接口不存在: " + key);
        } else {
            try {
                Object result;
                synchronized (this) {
                    result = endpoint.handle(req);
                }
                if (result instanceof byte[]) {
                    send(ex, 200, "image/png", (byte[]) result);
                    return;
                }
                reply.addProperty("status", OK);
                reply.addProperty("msg", req.msg);
                reply.add("result", gson.toJsonTree(result));
            } catch (Fail f) {
                reply.addProperty("status", f.status);
                reply.addProperty("msg", f.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply.addProperty("status", FAIL);
                reply.addProperty("msg", "服务器错误");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> query(HttpExchange ex) {
        return form(ex.getRequestURI().getRawQuery());
    }

    static Map<String, String> form(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq < 0) {
                    map.put(decode(pair), "");
                } else {
                    map.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return map;
    }

    static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- JSON helpers for the parts ----

    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v == null) {
                o.add((String) kv[i], null);
            } else if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    public static JsonArray arr(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }
}
