// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that serves every endpoint the app calls.
package stub.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import stub.backend.Store.Picture;

/**
 * Usage: {@code java -cp ... stub.backend.BackendServer [port]} prints the base URL and serves until
 * stopped. Tests call {@link #start(int)} with 0 for a free port and read {@link #url()}.
 * Sessions travel as the cookie "sessionid" (set by the login) or the header X-User-Authenticate.
 */
public final class BackendServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private Store store = new Store();
    private Api api = new Api(store);

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.url());
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:41234 */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** A copy of the data the server holds now (users, messages, relations, reports ...). */
    public JsonObject state() {
        synchronized (this) {
            return store.snapshot();
        }
    }

    /** Forgets every change and session: back to the seeded data. */
    public void reset() {
        synchronized (this) {
            store = new Store();
            api = new Api(store);
        }
    }

    /** While on, every API call answers 503 (server maintenance). */
    public void setMaintenance(boolean on) {
        synchronized (this) {
            store.maintenance = on;
        }
    }

    // ---- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null ? ex.getRequestHeaders().getFirst("Host") : url().substring(7));
            if (path.startsWith("/images/") || path.startsWith("/pictures/")) {
                image(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            if (path.endsWith(".html")) {
                html(ex, path, body);
                return;
            }
            Api.Req r = new Api.Req();
            r.method = ex.getRequestMethod();
            r.path = path;
            r.query = ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery();
            r.q = params(r.query);
            r.raw = body;
            r.base = base;
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            if (body.length > 0 && (r.contentType == null || !r.contentType.toLowerCase().startsWith("multipart/"))) {
                try {
                    JsonElement parsed = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                    if (parsed.isJsonObject()) r.body = parsed.getAsJsonObject();
                } catch (RuntimeException notJson) {
                    r.body = null;
                }
            }
            r.sessionId = session(ex);
            Api.Reply reply;
            synchronized (this) {
                reply = answer(r);
            }
            for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
            send(ex, reply.status, "application/json; charset=utf-8", reply.json.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            JsonObject error = new JsonObject();
            error.addProperty("success", false);
            error.addProperty("description", "Internal error: " + e);
            send(ex, 500, "application/json; charset=utf-8", error.toString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Api.Reply answer(Api.Req r) throws Exception {
        if (store.maintenance) {
            JsonObject o = Api.envelope(r);
            JsonObject m = new JsonObject();
            m.addProperty("title", "Maintenance");
            m.addProperty("text", "The service is being maintained. Please try again later.");
            o.add("maintenance", m);
            return new Api.Reply(503, o);
        }
        String route = r.method + " " + r.path;
        Api.Endpoint endpoint = api.routes.get(route);
        if (endpoint == null) return Api.errors(r, 404, "Unknown endpoint " + route + ".");
        Integer userId = r.sessionId == null ? null : store.sessions.get(r.sessionId);
        if (userId != null) {
            long timeout = store.seed.get("session_timeout").getAsLong() * 1000L;
            long used = store.sessionsUsed.getOrDefault(r.sessionId, 0L);
            if (System.currentTimeMillis() - used > timeout || !store.users.containsKey(userId)) {
                store.sessions.remove(r.sessionId);
                store.sessionsUsed.remove(r.sessionId);
                userId = null;
            } else {
                store.sessionsUsed.put(r.sessionId, System.currentTimeMillis());
            }
        }
        r.me = userId == null ? null : store.users.get(userId);
        if (r.me == null && !Api.PUBLIC.contains(route)) return Api.loginRequired(r);
        r.v = new Views(store, r.base);
        return endpoint.handle(r);
    }

    private static String session(HttpExchange ex) {
        String header = ex.getRequestHeaders().getFirst("X-User-Authenticate");
        if (header != null && !header.trim().isEmpty()) return header.trim();
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies == null) return null;
        for (String line : cookies) {
            for (String c : line.split(";")) {
                String[] kv = c.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("sessionid") && !kv[1].isEmpty()) return kv[1].replace("\"", "");
            }
        }
        return null;
    }

    /** /images/NAME.png from the resources; /pictures/CRYPTED(.png) for members' pictures. */
    private void image(HttpExchange ex, String path) throws IOException {
        byte[] data = null;
        String type = "image/png";
        if (path.startsWith("/images/") && path.matches("/images/[a-z0-9_-]+\\.png")) {
            try (InputStream in = BackendServer.class.getResourceAsStream(path)) {
                if (in != null) data = readAll(in);
            }
        } else {
            String crypted = path.substring("/pictures/".length()).replace(".png", "");
            Picture p;
            synchronized (this) {
                p = store.pictureByCrypted(crypted);
            }
            if (p != null && p.data != null) {
                data = p.data;
                type = p.contentType;
            } else if (p != null) {
                try (InputStream in = BackendServer.class.getResourceAsStream("/images/" + p.file + ".png")) {
                    if (in != null) data = readAll(in);
                }
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            ex.getResponseHeaders().add("Cache-Control", "max-age=3600");
            send(ex, 200, type, data);
        }
    }

    private void html(HttpExchange ex, String path, byte[] body) throws IOException {
        Map<String, String> form = params(ex.getRequestURI().getRawQuery() == null ? "" : ex.getRequestURI().getRawQuery());
        if (body.length > 0) form.putAll(params(new String(body, StandardCharsets.UTF_8)));
        String[] page;
        synchronized (this) {
            page = api.web(ex.getRequestMethod(), path, form);
        }
        if (page == null) {
            send(ex, 404, "text/html; charset=utf-8", "<!DOCTYPE html><html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (page[1] != null) ex.getResponseHeaders().add("Location", page[1]);
        send(ex, Integer.parseInt(page[0]), "text/html; charset=utf-8", page[2].getBytes(StandardCharsets.UTF_8));
    }

    static Map<String, String> params(String query) {
        Map<String, String> out = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            out.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
        }
        return out;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }
}
