// Stand-in for the app's own API servers (every host in base.Config): an HTTP server on 127.0.0.1
// that keeps what it is told in memory and answers each call from that state and the request.
// The area route files (<Area>Routes) register the calls; the system property em.api.host,
// which Config reads, points the app at it.
package com.garvoza.host.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public final class ApiStandIn {

    public interface Handler {
        Object handle(Request req) throws Exception;
    }

    public static final class Request {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        String body = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String path() {
            return path;
        }

        public String body() {
            return body;
        }

        public String param(String name) {
            return params.get(name);
        }

        public String param(String name, String def) {
            String v = params.get(name);
            return v == null || v.isEmpty() ? def : v;
        }

        public long longParam(String name) {
            String v = param(name, "0");
            return (long) Double.parseDouble(v);
        }

        public double doubleParam(String name) {
            return Double.parseDouble(param(name, "0"));
        }
    }

    private static final String[] AREAS = {"Base", "Daijia", "Paotui", "Freight", "Gasstation", "Personal",
            "Rentcar", "Zhuanche", "Zhuanxian"};
    private static ApiStandIn running;
    /** Held while a call is handled; a test that reads the state under it never sees half a call. */
    public static final Object LOCK = new Object();

    public final JsonObject state = new JsonObject();
    /** The address the app reaches this server at (em.api.host), for the links it answers. */
    public String host;
    public final Gson gson = new Gson();
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final List<String> calls = new ArrayList<>();
    private long ids = 1000;
    private static final java.util.concurrent.atomic.AtomicInteger serving = new java.util.concurrent.atomic.AtomicInteger();
    private HttpServer server;

    /** Starts the one server of this JVM on the port of em.api.host (registering every area's routes). */
    public static synchronized ApiStandIn start() {
        if (running != null) return running;
        ApiStandIn s = new ApiStandIn();
        String host = s.host = System.getProperty("em.api.host", "http://127.0.0.1:18089/");
        for (String area : AREAS) {
            try {
                Class.forName("com.garvoza.host.api." + area + "Routes")
                        .getMethod("register", ApiStandIn.class).invoke(null, s);
            } catch (ClassNotFoundException e) {
                // that area has no calls yet
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        try {
            s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(host).getPort()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in can't listen on " + host, e);
        }
        s.server.createContext("/", s::serve);
        s.server.start();
        running = s;
        return s;
    }

    public void get(String path, Handler h) {
        routes.put("GET " + path, h);
    }

    public void post(String path, Handler h) {
        routes.put("POST " + path, h);
    }

    /** A list in the state, made empty on first use and kept between calls. */
    public JsonArray list(String name) {
        synchronized (LOCK) {
            if (!state.has(name)) state.add(name, new JsonArray());
            return state.getAsJsonArray(name);
        }
    }

    public long nextId() {
        synchronized (LOCK) {
            return ++ids;
        }
    }

    /** The paths called so far, newest last ("GET api/x"). */
    public List<String> calls() {
        synchronized (LOCK) {
            return new ArrayList<>(calls);
        }
    }

    public static JsonObject ok(Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 0);
        o.addProperty("message", "ok");
        o.add("data", data instanceof JsonElement ? (JsonElement) data : new Gson().toJsonTree(data));
        return o;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", msg);
        return o;
    }

    /** A picture as a PNG answer. */
    public static byte[] png(BufferedImage image) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** True while no call is being answered. */
    public static boolean quiet() {
        return serving.get() == 0;
    }

    private void serve(HttpExchange ex) throws IOException {
        serving.incrementAndGet();
        try {
            answer(ex);
        } finally {
            serving.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        URI uri = ex.getRequestURI();
        String path = uri.getPath().replaceFirst("^/+", "");
        Request req = new Request(ex.getRequestMethod(), path);
        parseQuery(uri.getRawQuery(), req.params);
        req.body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("x-www-form-urlencoded")) {
            parseQuery(req.body, req.params);
        } else if (type.contains("json") && req.body.trim().startsWith("{")) {
            JsonObject o = new JsonParser().parse(req.body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                req.params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            }
        } else if (type.contains("multipart/form-data")) {
            parseMultipart(req.body, req.params);
        }
        Object answer;
        int status = 200;
        synchronized (LOCK) {
            calls.add(req.method + " " + path);
            Handler h = find(req);
            try {
                answer = h == null ? null : h.handle(req);
            } catch (Exception e) {
                e.printStackTrace();
                answer = fail(-500, String.valueOf(e));
            }
        }
        if (answer == null) {
            System.err.println("API stand-in: no route for " + req.method + " " + path);
            status = 404;
            answer = fail(-404, "no route " + path);
        }
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "image/png" : answer instanceof String
                && !((String) answer).startsWith("{") ? "text/html; charset=utf-8" : "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Exact path first, then templates such as "api/order/{orderId}" whose parts become params. */
    private Handler find(Request req) {
        Handler h = routes.get(req.method + " " + req.path);
        if (h != null) return h;
        String[] parts = req.path.split("/");
        for (Map.Entry<String, Handler> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ", 2);
            String[] tpl = key[1].split("/");
            if (!key[0].equals(req.method) || tpl.length != parts.length || !key[1].contains("{")) continue;
            Map<String, String> vars = new LinkedHashMap<>();
            boolean match = true;
            for (int i = 0; i < tpl.length && match; i++) {
                if (tpl[i].startsWith("{")) vars.put(tpl[i].substring(1, tpl[i].length() - 1), parts[i]);
                else match = tpl[i].equals(parts[i]);
            }
            if (match) {
                req.params.putAll(vars);
                return e.getValue();
            }
        }
        return null;
    }

    private static void parseQuery(String q, Map<String, String> into) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Text parts by name; a file part gives its file name. */
    private static void parseMultipart(String body, Map<String, String> into) {
        for (String part : body.split("\r\n--")) {
            int head = part.indexOf("\r\n\r\n");
            int name = part.indexOf("name=\"");
            if (head < 0 || name < 0 || name > head) continue;
            String key = part.substring(name + 6, part.indexOf('"', name + 6));
            int file = part.indexOf("filename=\"");
            into.put(key, file >= 0 && file < head ? part.substring(file + 10, part.indexOf('"', file + 10))
                    : part.substring(head + 4).replaceFirst("\r\n$", ""));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
